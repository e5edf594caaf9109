/*
 * Fills the statistics parameter map handed to addParamsForStatics with an app version, the
 * operating system name and, in developer mode only, a debug flag; a null map is left alone and
 * nothing is added.
 */
package com.baidu.duer.smartmate.base.data;

import android.content.Context;

import com.baidu.duer.libcore.api.BaseApi;
import com.baidu.duer.libcore.util.MobileUtils;
import com.baidu.duer.smartmate.Config;
import com.baidu.duer.smartmate.util.DuUtils;

import java.util.Map;

public abstract class DuerBaseApi extends BaseApi {
    @Override
    protected void addParamsForStatics(Context context, Map<String, String> params) {
        if (params != null) {
            // Outside the com.baidu.duer.smartmate package the version comes from
            // Config.getVersion(); only inside that package is the installed app's own version
            // reported.
            if (!"com.baidu.duer.smartmate".equals(MobileUtils.getAppPackageName(context))) {
                params.put("app_version", Config.getVersion());
            } else {
                params.put("app_version", MobileUtils.getAppVersion(context));
            }
            params.put("operation_system", "android");
            if (DuUtils.isDeveloperMode()) {
                params.put("mode", "debug");
            }
        }
    }
}
