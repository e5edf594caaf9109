/*
 * Describes a remote-control entry as an icon drawable resource plus a ControlType, and builds the
 * ordered list of entries for a caller. The list depends on whether the user is an admin and on a
 * skill-store switch read through BaiduDuerSkillStoreUtil.
 */
package com.valvirex.android.rest.model;

import android.content.Context;

import com.valvirex.vulture.utils.BaiduDuerSkillStoreUtil;
import com.eldeza.xiaodu.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ControlRemote implements Serializable {

    public int imgResource;

    public ControlType type;

    public enum ControlType {
        ENLARGE_CONTROL, CONTROL, APP_MANAGER, CHILD_PROTECTION, NEMO_SETTING, BAIDU_DUER_WEB_PAGE,
    }

    public ControlRemote(int imgResource, ControlType type) {
        this.imgResource = imgResource;
        this.type = type;
    }

    /**
     * Order is APP_MANAGER and CHILD_PROTECTION for admins, then NEMO_SETTING for everyone, then
     * BAIDU_DUER_WEB_PAGE for admins when the switch is on. A non-admin gets one entry; an admin
     * gets three, or four with the switch on. Because of the short-circuit &&, the switch is
     * queried only for admins.
     */
    public static List getControlRemote(Context context, boolean isAdmin, boolean isOldDuerApk) {
        ControlRemote controlRemote0 = new ControlRemote(R.drawable.btn_app_manager, ControlType.ENLARGE_CONTROL);
        ControlRemote controlRemote = new ControlRemote(R.drawable.btn_app_manager, ControlType.CONTROL);
        ControlRemote controlRemote1 = new ControlRemote(R.drawable.btn_app_manager, ControlType.APP_MANAGER);
        ControlRemote controlRemote2 = new ControlRemote(R.drawable.btn_child_protection, ControlType.CHILD_PROTECTION);
        ControlRemote controlRemote3 = new ControlRemote(R.drawable.btn_nemo_setting, ControlType.NEMO_SETTING);
        List orderControlRemote = new ArrayList();
        if (isAdmin) {
            orderControlRemote.add(controlRemote1);
            orderControlRemote.add(controlRemote2);
        }
        orderControlRemote.add(controlRemote3);
        if (isAdmin && BaiduDuerSkillStoreUtil.getInstance(context).getBaiduDuerSkillStoreAppSwitch()) {
            // isOldDuerApk only picks which drawable this entry uses; its type is the same either
            // way.
            ControlRemote controlRemote4 = new ControlRemote((isOldDuerApk) ? R.drawable.btn_baidu_old_duer_web_page : R.drawable.btn_baidu_duer_web_page, ControlType.BAIDU_DUER_WEB_PAGE);
            orderControlRemote.add(controlRemote4);
        }
        return orderControlRemote;
    }

}
