/*
 * Final step of the account upgrade. It shows the new account passed in EXTRA_NEW_ACCOUNT, or a
 * hint to set a phone number when there is none. Tapping complete sends a login to the AIDL
 * service once, using LoginParams built from the controller's credential and device data.
 * getMessenger lazily creates a single Messenger that wraps UpgradeSuccessHandler, and finish
 * unregisters that same Messenger from the service before closing. The navigation helpers and
 * showLoginFailedDialog are package-visible, so other classes in this package can call them.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.activity.base.BaseViewServiceActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.android.prefs.CpuInfoPreferences;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class UpgradeAccountSuccessActivity extends BaseViewServiceActivity implements View.OnClickListener {
    public static final String EXTRA_NEW_ACCOUNT = "UpgradeAccountSuccessActivity_NEW_ACCOUNT";
    public static final String EXTRA_OLD_ACCOUNT = "UpgradeAccountSuccessActivity_OLD_ACCOUNT";

    static final Logger logger = Logger.getLogger("UpgradeAccountSuccess#");

    private TextView msgView, setPhoneHintView, phoneNumberView;
    private View guideline;
    /**
     * Set on the first complete click and cleared here only when the login request cannot be sent,
     * so login is requested at most once per screen instance unless sending it failed.
     */
    boolean completing = false;
    /**
     * Created once and reused, so finish unregisters the same instance that getMessenger handed
     * out.
     */
    private Messenger messenger;

    final void goDownloadActivity() {
        Intent intent = new Intent(this, UpgradeAccountDownloadActivity.class);
        // Marks the download screen as reached from the upgrade, so its later button goes to the
        // main screen instead of just finishing.
        intent.putExtra(UpgradeAccountDownloadActivity.EXTRA_IS_FROM_UPGRADE, true);
        startActivity(intent);
    }

    final void goMainActivityWithDialog() {
        Intent intent = new Intent("com.eldeza.xiaodu.intent.nemo.main.activity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Passes a boolean extra alongside the main-screen action for that screen to read.
        intent.putExtra("SHOW_DOWNLOAD_XIAODU_DIALOG", true);
        startActivity(intent);
    }

    final void goDeviceGuide() {
        startActivity(new Intent(this, UpgradeDeviceGuideActivity.class));
    }

    //小度登录失败对话框
    final void showLoginFailedDialog() {
        new CustomAlertDialog(this)
                .setMessage(getString(R.string.str_upgrade_xiaodu_login_failed))
                .setLeftText(getString(R.string.sure))
                .show();
    }

    @Override
    public void finish() {
        // Skips unregistering when no Messenger was ever created or the service is not connected.
        if (messenger != null && getAIDLService() != null) {
            try {
                getAIDLService().unregisterMessenger(messenger);
                logger.info("UpgradeAccountSuccessActivity finish");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Runs even when unregistering throws RemoteException, because that exception is caught
        // above.
        super.finish();
    }

    @Override
    protected Messenger getMessenger() {
        if (messenger == null)
            messenger = new Messenger(new UpgradeSuccessHandler(this));
        return messenger;
    }

    //点击完成事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_complete_btn:
                if (completing)
                    return;
                // Set before the parameters are built, so repeated taps do nothing while a login
                // is under way.
                completing = true;
                CpuInfoPreferences cpuInfo = new CpuInfoPreferences(this);
                ActivityMessenger activityMessenger = new ActivityMessenger(this);
                // The login uses the credential held by UpgradeDuerControler, plus this device's
                // CPU details and id and the client version.
                LoginParams loginParams = new LoginParams(UpgradeDuerControler.getIns().getBuduss(), cpuInfo.getCpuFrequency(), cpuInfo.getCpuCoreCount(), cpuInfo.getCpuName(), DeviceUtils.getDeviceId(this), 1, activityMessenger.getLastVersionCode());
                try {
                    getAIDLService().loginWithParams(loginParams);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // Cleared only on a send failure, so the user can tap complete again after the
                    // failure dialog.
                    completing = false;
                    showLoginFailedDialog();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("onCreate");
        setContentView(R.layout.activity_upgrade_account_success);
        msgView = (TextView) findViewById(R.id.id_upgrade_account_msg);
        phoneNumberView = (TextView) findViewById(R.id.id_phone_number);
        setPhoneHintView = (TextView) findViewById(R.id.id_set_phone_hint);
        guideline = findViewById(R.id.guideline2);
        findViewById(R.id.id_complete_btn).setOnClickListener(this);
        String newAccount = "";
        // The activity can be started without any extras, in which case newAccount stays empty.
        if (getIntent().getExtras() != null) {
            newAccount = getIntent().getExtras().getString(EXTRA_NEW_ACCOUNT, "");
        }
        // A non-empty account shows the number and removes the hint. GONE rather than INVISIBLE
        // lets the number take the hint's space.
        if (!TextUtils.isEmpty(newAccount)) {
            logger.info("newAccount isEmpty");
            phoneNumberView.setText(newAccount);
            phoneNumberView.setVisibility(View.VISIBLE);
            setPhoneHintView.setVisibility(View.GONE);
        } else {
            phoneNumberView.setVisibility(View.GONE);
            setPhoneHintView.setVisibility(View.VISIBLE);
        }
    }
}
