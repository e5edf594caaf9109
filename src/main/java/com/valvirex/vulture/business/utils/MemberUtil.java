/*
 * Caches a membership flag per nemoId in a shared-preferences store and reads it back. Both
 * methods use the store "is_member_sp" and the key "is_member_key_" plus the nemoId, so
 * setMemberInfo must run for an id before isMember reflects anything but the default.
 */
package com.valvirex.vulture.business.utils;

import android.text.TextUtils;

import com.valvirex.android.rest.model.MemberInfo;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.vulture.utils.SharePreferencesUtils;

import java.util.logging.Logger;

public class MemberUtil {

    private static Logger LOGGER = Logger.getLogger(MemberUtil.class.getSimpleName());

    public static boolean isMember(String nemoId) {
        // Falls back to false when nothing was stored for this id.
        boolean isMember = (boolean) SharePreferencesUtils.getSharePreferences("is_member_sp", "is_member_key_" + nemoId, false);
        LOGGER.info("get nemoId: " + nemoId + ", isMember: " + isMember);
        return isMember;
    }

    //获取会员信息，存储到缓存中
    public static void setMemberInfo(String nemoId, String deviceModel, MemberInfo memberInfo) {
        // device type 2 is the puffer device
        if (!TextUtils.isEmpty(deviceModel) && UserDevice.getDeviceType(deviceModel) == 2) {

            // For a type-2 model the flag is true only for non-null info reporting VIP; null info
            // stores false.
            if (memberInfo != null && memberInfo.isVIPMember()) {
                LOGGER.info("puffer is member, nemoId: " + nemoId + ", deviceModel: " + deviceModel);
                SharePreferencesUtils.setSharePreferences("is_member_sp", "is_member_key_" + nemoId, true);
            } else {
                LOGGER.info("puffer is not member, nemoId: " + nemoId + ", deviceModel: " + deviceModel);
                SharePreferencesUtils.setSharePreferences("is_member_sp", "is_member_key_" + nemoId, false);
            }
        } else {
            // Any other model, including a null or empty deviceModel, stores true whatever
            // memberInfo holds.
            LOGGER.info("no puffer, nemoId: " + nemoId + ", deviceModel: " + deviceModel);
            SharePreferencesUtils.setSharePreferences("is_member_sp", "is_member_key_" + nemoId, true);
        }
    }


}
