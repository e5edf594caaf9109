/*
 * Singleton bridge to NemoSdk. init sends a JSON settings payload through the initSDK call, and
 * each log line goes through uilog.
 */
package com.valvirex.android.utils;

import android.log.ISdkLog;
import android.log.LogLevel;
import android.log.LogSettings;
import android.os.Build;
import android.os.Environment;

import com.valvirex.json.JsonUtil;
import com.obvovik.NemoSdk;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SdkLogger implements ISdkLog{

    private static SdkLogger INSTANCE = new SdkLogger();

    private SdkLogger(){

    }

    private String buildInitParams(String versionName){
        File logFolder = Environment.getExternalStoragePublicDirectory(LogSettings.getFolderName());
        // The folder is created if missing. The SDK log file and both debug folders all sit inside
        // it.
        if (!logFolder.exists()) {
            logFolder.mkdirs();
        }
        File logFile = new File(logFolder, LogSettings.getFileName());
        Map<String,Object> params = new HashMap<>();
        params.put("sysType","SYS_TYPE_ANDROID_APP");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("swVersion",versionName);
        // Brand and model are joined with no separator.
        params.put("deviceModel",Build.BRAND+Build.MODEL);
        params.put("logPath",logFile.getAbsolutePath());
        params.put("logLevel", LogLevel.LogLevel_Debug);
        params.put("mpDebugFolder",logFolder.getAbsolutePath());
        params.put("sdkFolder",logFolder.getAbsolutePath());
        params.put("logEchoToConsole",true);
        return JsonUtil.toJson(params);
    }

    public static SdkLogger getInstance() {
        return INSTANCE;
    }

    public void init(String appVersionName) {
        NemoSdk.invokeSdk("initSDK",buildInitParams(appVersionName));
    }

    @Override
    public void log(LogLevel level, String s) {
        // The payload is the level's numeric value, a comma and the message: value 2 and "ready"
        // become "2,ready".
        NemoSdk.invokeSdk("uilog", "" + level.getValue()+","+s);
    }


}
