/*
 * Entry screen of the account upgrade. The upgrade button works only after the agreement checkbox
 * is ticked; before that it shows an UpgradeGuideDialog, which is created once and reused.
 * upgradeNow disables the button and reads the last login from the AIDL service. With no login it
 * opens UpgradeLoginActivity. Otherwise, if a local credential exists, it fetches user info
 * through GuideUserInfoCallback; if not, it starts account login with GuideLoginCallback. Each
 * forward navigation finishes this screen without a transition animation. The terms and privacy
 * links open as web pages.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.activity.base.BaseViewServiceActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.utils.VersionUtil;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.utils.BdussSDKUtils;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class UpgradeGuideActivity extends BaseViewServiceActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    static final Logger logger = Logger.getLogger("UpgradeGuideActivity#");
    private static final String PRIVACY_URL = "https://legal.example/law/privacy.html";
    private static final String SLA_URL = "https://legal.example/law/terms.html";
    View upgradeNowView;
    private CheckBox agreeCheckBox;
    /**
     * Mirrors the checkbox and starts false, so the first tap on upgrade shows the agreement
     * dialog.
     */
    private boolean isAgree;
    private UpgradeGuideDialog agreementDialog;

    //验证是否绑定过账号
    final void checkBdussValid() {
        logger.info("checkBdussValid");
        // localHasBduss decides between checking the stored credential and starting a fresh login.
        if (UpgradeDuerControler.getIns().localHasBduss()) {
            BdussSDKUtils.getUserInfo(new GuideUserInfoCallback(this));
        } else {
            goBaiduAccountLogin();
            // Within this method the button is re-enabled only on this branch. On the user-info
            // branch it stays disabled here.
            upgradeNowView.setEnabled(true);
        }
    }


    ////验证是否登陆成功
    private void checkLoginValid2() {
        logger.info("checkLoginValid");
        // Sends the app version to UpgradeDuerControler for a login check, with the result going
        // to UpgradeGuideRequestCallback.
        UpgradeDuerControler.getIns().checkLoginValid(VersionUtil.getVersionName(this), new UpgradeGuideRequestCallback(this));
    }

    final void goBaiduAccountLogin() {
        logger.info("goBaiduAccountLoginActivity");
        UpgradeDuerControler.getIns().startBaiduLoginActivity(this, new GuideLoginCallback(this));
    }

    //跳转到账号升级
    final void goUpgradeAccount(GetUserInfoResult result) {
        logger.info("goUpgradeAccountActivity");
        Intent intent = new Intent(this, UpgradeAccountActivity.class);
        // The user info result is passed on as JSON under EXTRA_BAIDU_ACCOUNT_INFO.
        intent.putExtra(UpgradeAccountActivity.EXTRA_BAIDU_ACCOUNT_INFO, JsonUtil.toJson(result));
        startActivity(intent);
        // Passing 0, 0 turns off the transition animation, and finish removes the guide from the
        // back stack.
        overridePendingTransition(0, 0);
        finish();
    }

    ////跳转到可选登陆方式
    final void goUpgradeLogin() {
        logger.info("goUpgradeLoginActivity");
        Intent intent = new Intent(this, UpgradeLoginActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    final void upgradeNow() {
        // Disabled first, so repeated taps cannot start several checks at once.
        upgradeNowView.setEnabled(false);
        logger.info("goUpgradeNow#click#id_agree 同意");
        LoginResponse loginResponse = null;

        // A RemoteException leaves loginResponse null, which leads to the login screen below.
        try {
            loginResponse = getAIDLService().getLastLogin();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (loginResponse == null) {
            logger.info("goUpgradeNow#click#loginResponse is null");
            goUpgradeLogin();
        } else
            checkBdussValid();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        logger.info("onCheckedChanged#isAgree:" + isAgree);
        isAgree = isChecked;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_upgrade_now:
                logger.info("click#id_upgrade_now");
                if (!isAgree) {
                    if (agreementDialog == null) {
                        agreementDialog = new UpgradeGuideDialog(this);
                    }
                    agreementDialog.show();
                    // Leaves the switch without upgrading until the checkbox is ticked.
                    break;
                }
                upgradeNow();
                break;
            case R.id.id_sla:
                logger.info("click#id_sla");
                IntentUtil.openWebPage(this, SLA_URL, getString(R.string.str_sla));
                break;
            case R.id.id_disp:
                logger.info("click#id_disp");
                IntentUtil.openWebPage(this, PRIVACY_URL, getString(R.string.str_disp));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_account_guide);
        logger.info("UpgradeGuideActivity onCreate.");
        findViewById(R.id.id_sla).setOnClickListener(this);
        findViewById(R.id.id_disp).setOnClickListener(this);
        agreeCheckBox = (CheckBox) findViewById(R.id.id_cb_agree);
        // The listener keeps isAgree in step with the checkbox from here on.
        agreeCheckBox.setOnCheckedChangeListener(this);
        upgradeNowView = findViewById(R.id.id_upgrade_now);
        upgradeNowView.setOnClickListener(this);
    }
}
