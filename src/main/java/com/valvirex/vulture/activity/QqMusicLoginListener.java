/*
 * Receives login progress from MusicLoginManager and finishes QqMusicLoginActivity on both failure
 * callbacks and on sign-in success. Authorization failure and sign-in failure each post a message
 * task to the activity's handler before finishing. Sign-in success posts
 * LOGIN_QQ_OR_QQMUSIC_SUCCEED on RxBus with the shared null argument before finishing.
 * Authorization success only logs.
 */
package com.valvirex.vulture.activity;

import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.qqmusic.LoginStatusListener;
import com.hwangjr.rxbus.RxBus;

/**
 * QQ音乐登录监听器
 */
final class QqMusicLoginListener implements LoginStatusListener {
    final QqMusicLoginActivity activity;

    QqMusicLoginListener(QqMusicLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * 授权失败
     * @param callbackLoginType 回调登录类型
     */
    @Override
    public void authorizationFail(int callbackLoginType) {
        QqMusicLoginActivity.logger.info("authorizationFail()===>>>callbackLoginType:" + callbackLoginType);
        // The failure message is posted rather than shown directly, so it runs after this method
        // has already called finish.
        activity.handler.post(new QqLoginAuthFailRunnable(this, callbackLoginType));
        activity.finish();
    }

    /**
     * 授权成功
     * @param callbackLoginType 回调登录类型
     */
    @Override
    public void authorizationSuccess(int callbackLoginType) {
        QqMusicLoginActivity.logger.info("authorizationSuccess()===>>>callbackLoginType:" + callbackLoginType);
    }

    /**
     * 登录百度失败
     * @param callbackLoginType 回调登录类型
     */
    @Override
    public void loginBaiduFail(int callbackLoginType) {
        QqMusicLoginActivity.logger.info("loginBaiduFail()===>>>callbackLoginType:" + callbackLoginType);
        activity.handler.post(new QqLoginBaiduFailRunnable(this, callbackLoginType));
        activity.finish();
    }

    /**
     * 登录百度成功
     * @param callbackLoginType 回调登录类型
     */
    @Override
    public void loginBaiduSuccess(int callbackLoginType) {
        QqMusicLoginActivity.logger.info("loginBaiduSuccess()===>>>callbackLoginType:" + callbackLoginType);
        RxBus.get().post("LOGIN_QQ_OR_QQMUSIC_SUCCEED", RxNullArgs.Instance);
        activity.finish();
    }
}
