/*
 * Shows the current account's name, masked phone number and avatar, and drives merging it into the
 * account from the last login. On creation it asks BdussSDKUtils for user info, and once the AIDL
 * service connects it reads the last LoginResponse and starts a registration through
 * UpgradeDuerControler; if no login response can be had, it jumps to the upgrade login screen. The
 * duerRegisterRequesting and duerRegisterDone flags decide what the upgrade button does: transfer
 * once registration is done, or start a registration if none is in flight. Dialogs are posted to a
 * Handler so they run on the thread that created this activity.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.activity.base.BaseViewServiceActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.VersionUtil;
import android.view.View;
import android.widget.TextView;

import android.aidl.INemoCallService;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.stat.StatUtil;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.utils.BdussSDKUtils;
import com.valvirex.vulture.utils.DialogUtils;
import com.valvirex.vulture.utils.XiaoduRegexUtil;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class UpgradeAccountActivity extends BaseViewServiceActivity implements View.OnClickListener {
    public static final String EXTRA_BAIDU_ACCOUNT_INFO = "BAIDU_ACCOUNT_INFO";

    Logger logger = Logger.getLogger("UpgradeAccountActivity#");
    TextView nameView, numberView;
    DeviceAvatarView avatarView;
    /**
     * userProfile is the source account for the transfer, and targetUserProfile is the account
     * from the last login, which requestDuerRegister fills in.
     */
    UserProfile userProfile = null;
    UserProfile targetUserProfile = null;
    /**
     * Read by showMaskedPhoneNumber; while it is empty or not a mobile number, the number view
     * stays hidden.
     */
    String phoneNumber = "";
    /**
     * Set to true just before a registration is sent; while it is true, the upgrade button will
     * not start another one.
     */
    boolean duerRegisterRequesting = false;
    boolean duerRegisterDone = false;

    private Handler handler = new Handler();

    //duer用户注册
    final void requestDuerRegister(boolean requestFailShowDialog) {
        // Reset on every attempt, so a new registration is never taken as already done.
        duerRegisterDone = false;
        logger.info("duerRegister >>> requestFailShowDialog: " + requestFailShowDialog);
        // Falls back to the login page unless a login response was obtained
        boolean unlawMode = true;

        // With no service, or when getLastLogin throws RemoteException, unlawMode stays true and
        // the user is sent to the login page.
        if (getAIDLService() != null) {
            try {
                LoginResponse loginResponse = getAIDLService().getLastLogin();

                if (loginResponse != null) {
                    unlawMode = false;
                    targetUserProfile = loginResponse.getUserProfile();

                    // Set before duerRegister is called, so a click that arrives while the request
                    // is pending does not send a second one.
                    duerRegisterRequesting = true;
                    UpgradeDuerControler.getIns().duerRegister(targetUserProfile, VersionUtil.getVersionName(this), new DuerRegisterCallback(this, requestFailShowDialog));
                } else {
                    unlawMode = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        if (unlawMode)
            goUpgradeLogin();

    }

    //进行账号转移
    private void transferDuerAccount() {
        // Returns silently until a last login has supplied the target account.
        if (targetUserProfile == null)
            return;
        UpgradeDuerControler.getIns().duerTransfer(userProfile, targetUserProfile, new MergeAccountCallback(this));
    }

    //跳转到登录页面
    private void goUpgradeLogin() {
        Intent intent = new Intent("com.eldeza.xiaodu.intent.nemo.login.UpgradeLoginActivity");
        // NEW_TASK together with CLEAR_TASK makes the login screen replace the whole task stack,
        // this activity included.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    final void goUpgradeAccountSuccess(String newAccount, String oldAccount) {
        Intent intent = new Intent(this, UpgradeAccountSuccessActivity.class);
        // Only newAccount is passed on; the success screen reads it under EXTRA_NEW_ACCOUNT.
        intent.putExtra(UpgradeAccountSuccessActivity.EXTRA_NEW_ACCOUNT, newAccount);
        startActivity(intent);
    }

    //设置账号
    final void showSetMobileNumberDialog(DialogUtils.SetMoberNumberDialogDelegate delegate) {
        handler.post(new SetMoberNumberDialogTask(this, delegate));
    }

    final void showRetryDialog() {
        handler.post(new UpgradeFailedRetryTask(this));
    }

    final void showLoginDialog() {
        handler.post(new UpgradeFailedDialogTask(this));
    }

    final void showMaskedPhoneNumber() {
        String phoneNumber = this.phoneNumber;
        if (TextUtils.isEmpty(phoneNumber) || !XiaoduRegexUtil.isMobileNum(phoneNumber)) {
            // INVISIBLE rather than GONE, so the layout keeps the number's space.
            numberView.setVisibility(View.INVISIBLE);
            return;
        }
        // Keeps the first three digits and everything from index 7 on. For example, 13812345678
        // becomes "138 **** 5678".
        String maskedPhoneNumber = phoneNumber.substring(0, 3) + " **** " + phoneNumber.substring(7, phoneNumber.length());
        numberView.setVisibility(View.VISIBLE);
        numberView.setText(maskedPhoneNumber);
    }

    public void updateUserInfo() {
        logger.info("updateUserInfo#");
        // 获取用户信息
        BdussSDKUtils.getUserInfo(new AccountUserInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_upgrade:
                logger.info("R.id.id_upgrade >>> duerRegisterDone: " + duerRegisterDone + ", duerRegisterRequesting: " + duerRegisterRequesting);
                // Transfer only after registration has finished. Otherwise a new registration
                // starts only if none is running, and it shows a dialog if it fails.
                if (duerRegisterDone)
                    transferDuerAccount();
                else if (!duerRegisterRequesting) {
                    requestDuerRegister(true);
                }

                break;
            case R.id.id_other_login:
                UpgradeDuerControler.getIns().startBaiduLoginActivity(this, new BaiduLoginSuccessCallback(this));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration on RxBus is paired with the unregister call in onDestroy.
        RxBus.get().register(this);

        setContentView(R.layout.activity_upgrade_account);
        nameView = (TextView) findViewById(R.id.id_upgrade_account_name);
        numberView = (TextView) findViewById(R.id.id_upgrade_account_number);
        avatarView = (DeviceAvatarView) findViewById(R.id.id_upgrade_account_avatar);
        numberView.setVisibility(View.INVISIBLE);
        findViewById(R.id.id_upgrade).setOnClickListener(this);
        findViewById(R.id.id_other_login).setOnClickListener(this);
        updateUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onServiceConnected(INemoCallService service) {
        super.onServiceConnected(service);
        // Registration starts automatically each time the service connects, before any click.
        requestDuerRegister(true);
        StatUtil.statError("UPGRADE_APP_OPEN_MERGE_ACCOUNT_PAGE_OK");
    }
}
