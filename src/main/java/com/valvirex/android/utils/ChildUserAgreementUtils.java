/*
 * Decides whether the child user agreement must be signed, shows the agreement dialog, stores the
 * user's choice, and can switch child-related settings off on every device.
 * needsChildUserAgreement walks the device list from CurrentDeviceHolder and checks each device's
 * Config with isOnlyChildrenRecord and hasGuardModeEnabled. The dialog wraps the caller's callback
 * in an AgreementClickListener that holds the call service, and its message carries two
 * AgreementClickableSpan links. updateAllDeviceConfig sends paired keys and values through the
 * service's setExpiry as one JSON payload per device.
 */
package com.valvirex.android.utils;

import android.aidl.INemoCallService;
import android.content.Context;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.activity.CurrentDeviceHolder;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ChildUserAgreementUtils {
    /**
     * Package-private so AgreementClickableSpan logs its clicks through the same logger.
     */
    static final Logger LOGGER = Logger.getLogger(ChildUserAgreementUtils.class.getSimpleName());

    private static final String CHILD_USER_AGREEMENT_KEY = "key_child_user_agreement_agree";

    /**
     * @return 是否已经同意儿童用户协议
     */
    public static boolean isChildUserAgreement() {
        // Defaults to false when the key was never written, so nothing stored counts as not
        // agreed.
        boolean isUserAgreement = PreferenceStore.INSTANCE.getBooleanValue(
                CHILD_USER_AGREEMENT_KEY, false);
        LOGGER.info("isChildUserAgreement# isChildUserAgreement=" + isUserAgreement);
        return isUserAgreement;
    }

    /**
     * @return 是否需要签署儿童用户协议
     * 如果在线的设备中，配置信息有打开看护模式或者存在有且只有儿童拍摄时，需要签署儿童用户协议
     */
    public static boolean needsChildUserAgreement() {
        List<UserDevice> deviceList = CurrentDeviceHolder.getDeviceList();
        // A null or empty device list means no agreement is needed.
        if (deviceList == null || deviceList.size() <= 0) {
            return false;
        }
        for (UserDevice device : deviceList) {
            try {
                Config config = device.getConfig();
                if (config == null) {
                    continue;
                }
                // An online device needs the agreement if it records only children. Otherwise it
                // still falls through to the guard-mode check below.
                boolean isOnline = StaticValueHolder.getValue().isDeviceOnline(device.getId());
                if (isOnline) {
                    if (isOnlyChildrenRecord(config)) {
                        return true;
                    }
                } else {
                    // An offline device is only considered when it belongs to the current user
                    // profile. With no current profile it is skipped.
                    UserProfile profile = StaticValueHolder.getValue().getCurrentProfile();
                    if (profile == null) {
                        continue;
                    }
                    if (profile.getId() != device.getUserProfileID()) {
                        continue;
                    }
                }
                if (hasGuardModeEnabled(config)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /*
     * 判断是否开启了看护模式
     * isKgKidsGuardModeEnable || 日常设备守望开启时长 != 0, || 工作日 || 非工作日
     */
    private static boolean hasGuardModeEnabled(Config config) {
        if (config.isKgKidsGuardModeEnable()) {
            return true;
        }
        // Any distance-warn value other than the string "false", including null, counts as
        // enabled.
        if (!TextUtils.equals(config.getDistanceWarn(), String.valueOf(false))) {
            return true;
        }
        // Likewise, any daily watch duration other than "0", including null, counts as enabled.
        if (!TextUtils.equals(config.getKgwatchDuration(), "0")) {
            return true;
        }
        String workDay = config.getKgKidsProtectWorkDaysWatchDuration();
        // For working days and holidays both "0" and "-1" mean off. Any other value, null
        // included, counts as enabled.
        if (!TextUtils.equals(workDay, "0") && !TextUtils.equals(workDay, "-1")) {
            return true;
        }
        String holidays = config.getKgKidsProtectHolidaysWatchDuration();
        if (!TextUtils.equals(holidays, "0") && !TextUtils.equals(holidays, "-1")) {
            return true;
        }
        return false;
    }

    /*
     * 只有小朋友拍摄时
     */
    private static boolean isOnlyChildrenRecord(Config config) {
        String enableAutoRecord = config.getEnableAutoRecord();
        if (TextUtils.equals(enableAutoRecord, Config.EnableAutoRecordType.ONLY_CHILDREN.getType())) {
            return true;
        }
        return false;
    }

    /*
     * 显示儿童用户协议对话框
     */
    public static CustomAlertDialog showChildUserAgreementDialog(Context context,
                                                                 INemoCallService iServiceAIDL,
                                                                 AlertDialogCallback callback) {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        // Back and outside touches cannot dismiss the dialog, so the user must pick one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        String title = context.getString(R.string.child_user_agreement_title);
        dialog.setTitleText(title);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String message = context.getString(R.string.child_user_agreement_content);
        builder.append(message);
        int textColor = context.getResources().getColor(R.color.color_fa8224);
        // Offsets are fixed, not searched for in the message. The first link covers characters 23
        // to 30 (end 31 is exclusive), and the second starts one past that end, covering 32 to 39
        // with end 40. The message must be at least 40 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        int startIndex = 23, endIndex = startIndex + 8;
        builder.setSpan(new AgreementClickableSpan(AgreementClickableSpan.CHILD_USER_AGREEMENT_TYPE, textColor),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        startIndex = endIndex + 1;
        endIndex = startIndex + 8;
        builder.setSpan(new AgreementClickableSpan(AgreementClickableSpan.CHILD_USER_PRIVACY_TYPE, textColor),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setMessageSpannable(builder);

        String left = context.getString(R.string.child_user_agreement_quit);
        dialog.setLeftText(left);
        String right = context.getString(R.string.child_user_agreement_continue);
        dialog.setRightText(right);
        // The caller's callback is wrapped so the button handling also has the call service. The
        // dialog sees the wrapper, not the original.
        callback = new AgreementClickListener(iServiceAIDL, callback);
        dialog.setCallback(callback);

        dialog.show();

        return dialog;
    }

    /*
     * 设置是否签署儿童用户协议，默认：false
     */
    public static void setChildUserAgreement(boolean isUserAgree) {
        LOGGER.info("setChildUserAgreement# isUserAgreement=" + isUserAgree);
        PreferenceStore.INSTANCE.putBoolean(CHILD_USER_AGREEMENT_KEY, isUserAgree).commit();
    }

    /*
     * 关闭所有设备看护模式、或只有孩子拍摄模式
     */
    static void updateAllDeviceConfig(INemoCallService iServiceAIDL) {
        if (iServiceAIDL == null) {
            LOGGER.info("updateAllDeviceConfig# iServiceAIDL == null !!!");
            return;
        }

        List<UserDevice> deviceList = CurrentDeviceHolder.getDeviceList();
        if (deviceList == null || deviceList.size() <= 0) {
            return;
        }

        // Keys and values are paired by index. Both lists must keep the same order and length, or
        // updateUserDeviceConfigs refuses them.
        List<String> keys = new LinkedList<>();
        keys.add("kgKidsGuardModeEnable");
        keys.add("enableAutoRecord");
        keys.add("kgdistanceWarn");
        keys.add("kgwatchDuration");
        keys.add("kgKidsProtectWorkDaysWatchDuration");
        keys.add("kgKidsProtectHolidaysWatchDuration");

        List<Object> values = new LinkedList<>();
        // Each value is one that hasGuardModeEnabled treats as off: false for guard mode, "false"
        // for the distance warning and "0" for all three durations.
        values.add(false);
        values.add(Config.EnableAutoRecordType.OFF.getType());
        values.add("false");
        values.add("0");
        values.add("0");
        values.add("0");

        // One setExpiry call is made per device. RemoteException is caught inside, so a failure on
        // one device does not stop the others.
        for (UserDevice device : deviceList) {
            updateUserDeviceConfigs(iServiceAIDL, keys, values, device.getId());
        }
    }

    private static void updateUserDeviceConfigs(INemoCallService iServiceAIDL,
                                                List<String> keys, List<Object> values, long deviceId) {
        if (keys == null || values == null) {
            LOGGER.info("updateUserDeviceConfigs keys == null || values == null");
            return;
        }
        if (keys.size() != values.size()) {
            LOGGER.info("updateUserDeviceConfigs keys.length != values.length");
            return;
        }
        // Builds one map per key, for example name kgwatchDuration, value "0", reboot false, then
        // serialises the whole list to JSON for a single call.
        List listExpiry = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            Map<String, Object> expiryMap = new HashMap<>();
            expiryMap.put("name", keys.get(i));
            expiryMap.put("value", values.get(i));
            expiryMap.put("reboot", false);
            listExpiry.add(expiryMap);
        }
        try {
            iServiceAIDL.setExpiry(JsonUtil.toJson(listExpiry), deviceId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
