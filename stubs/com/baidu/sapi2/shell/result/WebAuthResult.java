/* Stand-in for the Baidu passport SDK (sapi2, not served): the passport pages show nothing; a sign-in that the app starts succeeds as if confirmed there, with a fresh account. */
package com.baidu.sapi2.shell.result;

import android.app.Activity;

import com.baidu.sapi2.result.SapiResult;

/** Result of a passport login page; activity is that page, if one was shown. */
public class WebAuthResult extends SapiResult {
    public Activity activity;

    public void finishActivity() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
