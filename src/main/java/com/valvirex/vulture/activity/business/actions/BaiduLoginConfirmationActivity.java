/*
 * Asks the user to confirm or cancel a passport login, and posts the choice as an int on the RxBus
 * tag "GO_BDUSS_LOGIN_CONFIRMATION": OPEN_QRLOGIN_CONFIRMATION, GET_QR_CODE or CANCEL. The extras
 * KEY_USERDEVICE and KEY_INVALID fill the header and decide between confirming at once and
 * requesting a QR code. isFirst stops a second choice from being posted. The screen registers on
 * RxBus in onCreate, unregisters in onDestroy, and closes when a "CLOSE_BDUSS" or
 * "GET_BDUSS_TEMP_CODE_PEER" event arrives.
 */
package com.valvirex.vulture.activity.business.actions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valvirex.android.rest.model.PassportPeerMessage;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.utils.BdussSDKUtils;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class BaiduLoginConfirmationActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 跳登录确认
     */
    public static final int OPEN_QRLOGIN_CONFIRMATION = 1;

    /**
     * 跳扫码
     */
    public static final int GET_QR_CODE = 2;

    /**
     * 退出不处理
     */
    public static final int CANCEL = 3;

    public static final String KEY_USERDEVICE = "KEY_USERDEVICE";

    public static final String KEY_INVALID = "KEY_INVALID";

    /**
     * From KEY_INVALID, false when absent; true sends the user to the QR code path.
     */
    private boolean isInvalid;

    private Logger LOGGER = Logger.getLogger("BdussManager-BaiduLoginConfirmationActivity");
    /**
     * Set once a choice is posted, so later clicks and the back key send nothing; only a failed
     * user-info fetch clears it.
     */
    boolean isFirst;

    @Override
    public void onClick(View v) {
        if (isFirst) {
            return;
        }
        switch (v.getId()){
            case R.id.id_commit_btn:
                isFirst = true;
                LOGGER.info("onClick:send ok ==>isInvalid:"+ isInvalid +" BdussSDKUtils.isLogin():"+BdussSDKUtils.isLogin());
                // With an invalid session and a logged-in user, user info is fetched first. Both
                // expired and successful results lead to GET_QR_CODE. After onFailure, isFirst
                // is cleared, so the confirm click can be made again.
                if(isInvalid){
                    // On this path the screen stays open with a loading dialog and waits for a
                    // close event from RxBus.
                    if (BdussSDKUtils.isLogin()){
                        BdussSDKUtils.getUserInfo(new GetUserInfoCallback() {
                            @Override
                            public void onBdussExpired(GetUserInfoResult getUserInfoResult) {
                                RxBus.get().post("GO_BDUSS_LOGIN_CONFIRMATION",GET_QR_CODE);
                            }

                            @Override
                            public void onSuccess(GetUserInfoResult getUserInfoResult) {
                                RxBus.get().post("GO_BDUSS_LOGIN_CONFIRMATION",GET_QR_CODE);
                            }

                            @Override
                            public void onFailure(GetUserInfoResult getUserInfoResult) {
                                AlertUtil.showMessage("\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                                hideDialog();
                                isFirst = false;
                            }

                            @Override
                            public void onStart() {
                                popupDialog(R.string.loading);
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    }else{
                        // Not logged in: the QR code is requested at once, with no user-info
                        // check.
                        RxBus.get().post("GO_BDUSS_LOGIN_CONFIRMATION",GET_QR_CODE);
                        popupDialog(R.string.loading);
                    }
                }else{
                    // A valid session confirms and closes right away.
                    RxBus.get().post("GO_BDUSS_LOGIN_CONFIRMATION",OPEN_QRLOGIN_CONFIRMATION);
                    finish();
                }
                break;
            case R.id.id_cancel_btn:
                isFirst = true;
                RxBus.get().post("GO_BDUSS_LOGIN_CONFIRMATION",CANCEL);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_baidu_login_confirmation);
        findViewById(R.id.id_commit_btn).setOnClickListener(this);
        findViewById(R.id.id_cancel_btn).setOnClickListener(this);
        UserDevice userDevice = getIntent().getParcelableExtra(KEY_USERDEVICE);
        // Registered before any event can arrive; unregistered in onDestroy.
        RxBus.get().register(this);
        isInvalid = getIntent().getBooleanExtra(KEY_INVALID,false);
        LOGGER.info("userDevice IS NULL:"+(userDevice == null));
        if (userDevice != null){
            TextView familyName = (TextView)findViewById(R.id.id_family_name);
            familyName.setText(userDevice.getDisplayName());
            DeviceAvatarView userIcon = (DeviceAvatarView) findViewById(R.id.id_user_icon);
            userIcon.setAvatar(userDevice.getAvatar(), userDevice.getDeviceType());
            LOGGER.info("URL is empty:"+ TextUtils.isEmpty(DeviceUtils.getAvatarUrl(userDevice.getAvatar())));
            userIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open from the QR code path.
        hideDialog();
        RxBus.get().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts CANCEL only if no choice was sent yet; super still handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isFirst) {
            isFirst = true;
            RxBus.get().post("GO_BDUSS_LOGIN_CONFIRMATION",CANCEL);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread and closes the screen, for example after GET_QR_CODE left it open.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("CLOSE_BDUSS")
            }
    )
    public void onRxFinishActivity(RxNullArgs nullArgs){
        LOGGER.info("====> onRxFinishActivity");
        finish();
    }

    /**
     * The peer message also closes the screen; its content is only logged as an arrival.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("GET_BDUSS_TEMP_CODE_PEER")
            }
    )
    public void rluBdussTempCodeByPeer(PassportPeerMessage message){
        LOGGER.info("====> rluBdussTempCodeByPeer");
        finish();
    }
}
