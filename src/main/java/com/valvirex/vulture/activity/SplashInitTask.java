/*
 * Runs the splash screen's startup checks off the main thread and then routes the user. In the
 * background it saves CPU frequency, core count and hardware name, asks the AIDL service whether
 * login is needed, and keeps a welcome operation only if it is active and its image is a local
 * file. On the main thread, onPostExecute stores the login result on the activity and opens the
 * user guide, the welcome page or the default splash, in that order of priority.
 */
package com.valvirex.vulture.activity;

import android.content.Intent;
import android.log.L;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.utils.CpuInfo;

import com.valvirex.android.prefs.CpuInfoPreferences;
import com.valvirex.android.rest.model.OperationActivity;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.vulture.activity.login.LaunchUserGuideActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class SplashInitTask extends AsyncTask<Void, Void, SplashResult> {
    final SplashActivity splashActivity;

    SplashInitTask(SplashActivity splashactivity) {
        splashActivity = splashactivity;
    }

    protected SplashResult doInBackground(Void... avoid) {
        SplashResult splashresult = new SplashResult(splashActivity);

        // Integer division truncates; for example a max frequency of 1800000 is saved as 18.
        int i = CpuInfo.getMaxFreq() / 100000;
        int k = Runtime.getRuntime().availableProcessors();
        String s = CpuInfo.getHardware();
        CpuInfoPreferences cpuinfopreferences = new CpuInfoPreferences(splashActivity.getApplication());
        cpuinfopreferences.setCpuFrequency(i);
        cpuinfopreferences.setCpuCoreCount(k);
        cpuinfopreferences.setCpuName(s);

        try {
            L.d("SplashActivity, checkNeedLogin");
            boolean flag = splashActivity.getAIDLService().isActive();
            L.d((new StringBuilder()).append("SplashActivity, checkNeedLogin:").append(flag).toString());
            // The stored value is the negation of isActive; if the remote call throws, loggedIn
            // keeps its default of false.
            splashresult.setLoggedIn(!flag);
        } catch (RemoteException remoteexception) {
            remoteexception.printStackTrace();
        }

        WelcomeOperation welcomeoperation = null;
        try {
            welcomeoperation = splashActivity.getAIDLService().getWelcomeOperation();
        } catch (RemoteException remoteexception3) {
            remoteexception3.printStackTrace();
        }
        long nowTime = System.currentTimeMillis();
        // The operation counts only inside its window, with startTime at or before now and
        // expireTime after now.
        if (welcomeoperation != null && welcomeoperation.getStartTime() <= nowTime && welcomeoperation.getExpireTime() > nowTime) {
            boolean hasShowToday = false;
            // For once-a-day operations, a non-zero last show time on today's local date blocks
            // the page; for example shown at 09:00 and checked at 21:00 the same day gives
            // hasShowToday true.
            if (welcomeoperation.getFrequency() == OperationActivity.OperationActivityFrequency.ONE_TIMES_ONE_DAY.getValue()) {
                long lastTime = welcomeoperation.getLastShowTime();
                if (lastTime != 0) {
                    try {
                        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
                        hasShowToday = simpledateformat.format(new Date(lastTime)).equals(simpledateformat.format(new Date()));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
            String imagePath = welcomeoperation.getImage1();
            // Only a locally downloaded image that has not been shown today is used
            if (hasShowToday|| imagePath == null || imagePath.toLowerCase().startsWith("http") || !(new File(imagePath)).exists()) {
            }else{
                splashresult.setOperation(welcomeoperation);
            }
        }
        return splashresult;
    }

    protected void onPostExecute(SplashResult splashresult) {
        boolean logined = splashresult.isLoggedIn();
        // startupReady is set before any branch, so it holds the login result on every path.
        splashActivity.startupReady = Boolean.valueOf(logined);

            // The guide check comes first, so a missing version_4.0 flag opens
            // LaunchUserGuideActivity even when a welcome operation was found.
            if (!splashActivity.getSharedPreferences("splash", 0).getBoolean("version_4.0", false)) {
                Intent i = new Intent(splashActivity, LaunchUserGuideActivity.class);
                splashActivity.startActivity(i);
                splashActivity.finish();
                super.onPostExecute(splashresult);
                return;
            }
            if (splashresult.getOperation() != null) {
                splashActivity.welcomeOperation = splashresult.getOperation();
                // Unlike the default branch, this one returns without calling gotoWhere.
                splashActivity.showWelcomePage();
                return;
            } else {
                splashActivity.showDefaultSplash();
                splashActivity.gotoWhere(logined);
            }

        super.onPostExecute(splashresult);
    }
}
