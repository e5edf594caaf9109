/*
 * Base callback that turns request failures into UI reactions on a BaseActivity and leaves success
 * handling to subclasses. The activity is held weakly, so a pending request does not keep it
 * alive.
 */
package com.valvirex.vulture.business.appmanager;

import android.app.Activity;

import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.BaseActivity;
import com.eldeza.xiaodu.R;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;

public abstract class BaseResponseCall implements ResponseCall {
    private WeakReference<BaseActivity> weakReference;

    public BaseResponseCall(Activity act) {
        // Any other Activity type leaves the reference null, so every error is silently ignored.
        if (act instanceof BaseActivity) {
            weakReference = new WeakReference<>((BaseActivity) act);
        }
    }

    @Override
    public void callThrowable(Throwable r) {
        BaseActivity activity = weakReference == null ? null : weakReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // No network shows a toast, HTTP 401 asks the user to log in again, and 410 forces an
        // update. Other errors, including BusinessError, produce nothing here.
        if (r instanceof UnknownHostException) {
            AlertUtil.showNoNetworkToast(); // 没有网络
        } else if (r instanceof NetError) {

            NetError netError = (NetError) r;
            if (netError.code == 401) { // 没有登录
                activity.alertKickedOut(R.string.dialog_kicked_out_security_key_invalid);
            } else if (netError.code == 410) { // 升级
                activity.alartMustUpdate();
            }

        }
    }

}
