package com.valvirex.vulture.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.valvirex.shared.Msg;

/**
 * 启动Splash处理器
 */
final class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only BS_INIT_DONE is handled, and it starts the startup task. Other codes are ignored.
        switch (msg.what) {
            case Msg.Business.BS_INIT_DONE:
                SplashActivity.logger.info("startup Task from Message ");
                activity.startStartupTask();
                break;
        }
    }
}
