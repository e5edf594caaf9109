/*
 * Runs the phone-and-password login screen of the account-upgrade flow, with a third-party account
 * login button, country-code picking and agreement links. Login requests go through the bound AIDL
 * service. Replies arrive as Messages handled by LoginMessageHandler, which calls back into this
 * activity and reads its static countryCode, phoneNumber and loginStartTime. Once both the
 * server-config and device-seen responses are in, handleLoginFinished chooses the next screen: the
 * main screen for an upgraded profile, the upgrade guide when the transfer switch is on, and
 * otherwise an asynchronous switch lookup. RxBus events arrive between onCreate and onDestroy.
 */
package com.valvirex.vulture.activity.account_upgrade;

import android.aidl.INemoCallService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.log.L;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.android.prefs.CpuInfoPreferences;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.android.view.SmallBallLoadingView;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.Main2Activity;
import com.valvirex.vulture.activity.base.BaseViewServiceActivity;
import com.valvirex.vulture.activity.login.CountryCodeActivity;
import com.valvirex.vulture.activity.login.ForgetPwdActivity;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.stat.StatUtil;
import com.valvirex.vulture.utils.AndroidPermissionUtils;
import com.valvirex.vulture.utils.BdussSDKUtils;
import com.valvirex.vulture.utils.UpgradeUtil;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Handles its own clicks: onClick dispatches on the view id for the buttons, area code, root view
 * and agreement links registered in initViews.
 */
public class UpgradeLoginActivity extends BaseViewServiceActivity implements View.OnClickListener {

    /**
     * Package-visible and static so that LoginMessageHandler logs through the same logger.
     */
    static final Logger logger = Logger.getLogger("UpgradeLoginActivity#");
    public static final String KICKED_OUT_ALERT_EXTRA = "kicked_out_alert";
    public static final int REQUEST_COUNTRY_CODE = 1;
    /**
     * login() stores the start timestamp here, and LoginMessageHandler replaces it with the
     * elapsed milliseconds when a LoginResponse arrives. Because the field is static, every
     * instance of the activity shares it.
     */
    public static long loginStartTime = 0;
    private static final String USER_LAW_URL = "https://app.example/law/service.html";
    private static final String CHILD_PRIVACY_URL = "https://app.example/privacylaw/child.html";
    private static final String USER_PRIVACY_URL = "https://app.example/privacylaw/index.html";
    private static final String CHILD_PRIVACY_PROTOCOL_URL = "https://app.example/protocol.html#/protocolConfig?dataSource=https%3A%2F%2Fstatic.example%2Fprotocol%2F儿童用户协议.txt";
    /**
     * Static so that LoginMessageHandler can build the stat label "+" + countryCode + "-" +
     * phoneNumber, such as "+86-5550100". login() sends the account in the same form.
     */
    static String countryCode;
    /**
     * attemptLogin sets this from the trimmed account field before each attempt.
     */
    static String phoneNumber;
    private Animation loadingAnimation;
    private UpgradeUtil upgradeUtil;
    private ImageView loadingImage;
    EditText accountEdit;
    private EditText passwordEdit;
    TextView signInText;
    private TextView areaCodeText;
    private RelativeLayout signInLayout;
    private View forgetPwdButton;
    private SmallBallLoadingView loadingView;
    /**
     * Every view in this list is disabled while a login is in progress and enabled again by
     * showProgress(false).
     */
    private List<View> inputViews = new ArrayList<View>();

    /**
     * Both fields start at 0, and LoginMessageHandler sets each to 200 when its response arrives.
     * handleLoginFinished is called only once the pair condition in the handler holds.
     */
    int serverConfigLoaded = 0;
    int deviceSeenLoaded = 0;
    private boolean isBusy = false;

    private CheckBox agreementCheckBox;

    private TextView userLawText;
    private TextView userPrivacyText;
    private TextView childLawText;
    private TextView childPrivacyText;

    /**
     * getMessenger creates this lazily, and finish() unregisters it from the service.
     */
    private Messenger messenger;
    private String password;

    private String pendingPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logger.info("onCreate#");

        setContentView(R.layout.activity_upgrade_account_login);

        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        // The country code must be read before initViews, which shows "+" + countryCode in the
        // area-code view.
        countryCode = CountryCodeActivity.getCountryCode(getBaseContext());
        // Set up the login form.
        initViews();

        String kickedOutMessage = getIntent().getStringExtra(KICKED_OUT_ALERT_EXTRA);
        // Only when the intent carries the kicked-out extra is its alert posted, with a 1000 ms
        // delay.
        if (kickedOutMessage != null) {
            Handler handler = new Handler();
            handler.postDelayed(new ShowLoginAlertRunnable(this, kickedOutMessage), 1000);
        }

        // Registering lets the @Subscribe methods below receive events; onDestroy unregisters.
        RxBus.get().register(this);
        // The same check runs again when LoginMessageHandler sees an HTTP 410 login reply.
        checkNewVersion();
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("KEY_CHECK_NEW_VERSION_NO_FORCE")
            }
    )
    public void onRxBusCheckPermission(final RxNullArgs mEvent) {
        //升级没强制升级
        //权限
        logger.info("onRxBusCheckPermission#checkPermissionReadAndWriteStorage");
        AndroidPermissionUtils.checkPermissionReadAndWriteStorage(this);
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("QUIT_APP")}
    )
    public void onRxBusDidQuitApp(final RxNullArgs rtbvArgs) {
        // The isFinishing check keeps a repeated QUIT_APP event from running finish(), and with it
        // the messenger unregistration, a second time.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * With a locally stored bduss, user info is fetched directly. Otherwise the login screen opens
     * with the callback that collects the account info.
     */
    private void checkBaiduUserInfo() {
        if (UpgradeDuerControler.getIns().localHasBduss()) {
            BdussSDKUtils.getUserInfo(new UpgradeLoginUserInfoCallback(this));
        } else {
            startBaiduLoginForUserInfo();
        }
    }

    private boolean isLoginAllowed() {
        return true;
    }

    final void checkNewVersion() {
        // The UpgradeUtil is created once and reused for every later check.
        if (upgradeUtil == null) {
            upgradeUtil = new UpgradeUtil(this, getFragmentManager());
        }
        upgradeUtil.checkVersion();
    }

    /**
     * Logs in with the stored bduss from UpgradeDuerControler in place of a phone number and
     * password, plus the same CPU, device-id and version fields that login() sends. A
     * RemoteException only stops the loading view; no alert is shown.
     */
    final void loginByBduss() {
        loadingView.startLoading();
        CpuInfoPreferences cpuInfo = new CpuInfoPreferences(this);
        ActivityMessenger messenger = new ActivityMessenger(this);
        LoginParams loginParams = new LoginParams(UpgradeDuerControler.getIns().getBuduss(),
                cpuInfo.getCpuFrequency(), cpuInfo.getCpuCoreCount(), cpuInfo.getCpuName(), DeviceUtils.getDeviceId(this),
                1, messenger.getLastVersionCode());
        try {
            getAIDLService().loginWithParams(loginParams);
        } catch (RemoteException e) {
            e.printStackTrace();
            loadingView.stopLoading();
        }
    }

    /**
     * Differs from startBaiduLogin only in its callback: LoginAccountInfoCallback here,
     * UpgradeLoginCallback there.
     */
    final void startBaiduLoginForUserInfo() {
        UpgradeDuerControler.getIns().startBaiduLoginActivity(this, new LoginAccountInfoCallback(this));
    }

    private void startBaiduLogin() {
        UpgradeDuerControler.getIns().startBaiduLoginActivity(this, new UpgradeLoginCallback(this));
    }

    private void selectCountryCode() {
        startActivityForResult(new Intent(this, CountryCodeActivity.class), REQUEST_COUNTRY_CODE);
    }

    final void goForgetPwdActivity() {
        Intent next = new Intent(this, ForgetPwdActivity.class);
        // Passes the account field as typed, untrimmed, together with the current country code,
        // for the next screen to use.
        next.putExtra("key_phone_number", accountEdit.getText().toString());
        next.putExtra("key_area_code", countryCode);
        startActivity(next);
    }

    /**
     * Serializes the user-info result to JSON under BAIDU_ACCOUNT_INFO and starts the confirmation
     * screen with no transition animation. It then finishes this screen, so Back does not return
     * to the login form.
     */
    final void goUpgradeAccountActivity(GetUserInfoResult result) {
        // 跳去 升级信息确认界面
        Intent intent = new Intent(UpgradeLoginActivity.this, UpgradeAccountActivity.class);
        intent.putExtra("BAIDU_ACCOUNT_INFO", JsonUtil.toJson(result));
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Both this method and gotoMainActivity fade to the next screen and finish this one, which
     * removes the login form from the back stack.
     */
    final void goUpgradeGuideActivity() {
        logger.info("goUpgradeGuideActivity");
        startActivity(new Intent(this, UpgradeGuideActivity.class));
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        finish();
    }

    public void gotoMainActivity() {
        logger.info("gotoMainActivity");
        Intent mainIntent = new Intent(this, Main2Activity.class);
        startActivity(mainIntent);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        finish();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and with no focused view there is no window token to
        // hide the keyboard from.
        if (imm != null) {
            View view = this.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Only the five views added to inputViews are toggled by showProgress. The agreement links,
     * the checkbox and the third-party login button stay enabled during a login.
     */
    private void initViews() {
        accountEdit = (EditText) findViewById(R.id.email);
        passwordEdit = (EditText) findViewById(R.id.password);

        signInText = (TextView) findViewById(R.id.tv_sign_in);
        forgetPwdButton = findViewById(R.id.forget_pwd_button);

        areaCodeText = (TextView) findViewById(R.id.area_code);

        loadingView = (SmallBallLoadingView) findViewById(R.id.loading);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        signInLayout = (RelativeLayout) findViewById(R.id.sign_in_layout);

        // A click on the root view only hides the keyboard, so tapping outside the fields
        // dismisses it.
        findViewById(R.id.id_baidu_login_btn).setOnClickListener(this);
        findViewById(R.id.id_root_view).setOnClickListener(this);
        areaCodeText.setOnClickListener(this);
        signInText.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
        inputViews.add(areaCodeText);
        inputViews.add(accountEdit);
        inputViews.add(passwordEdit);
        inputViews.add(signInText);
        inputViews.add(forgetPwdButton);

        areaCodeText.setText("+" + countryCode);

        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

        agreementCheckBox = findViewById(R.id.check_box);

        userLawText = findViewById(R.id.tv_user_law);
        userPrivacyText = findViewById(R.id.tv_user_privacylaw);
        childLawText = findViewById(R.id.tv_child_law);
        childPrivacyText = findViewById(R.id.tv_child_privacylaw);

        userLawText.setOnClickListener(this);
        userPrivacyText.setOnClickListener(this);
        childLawText.setOnClickListener(this);
        childPrivacyText.setOnClickListener(this);

    }

    /**
     * Sends "+" + countryCode + "-" + phoneNumber with the password and device details through
     * registerAccount, and the reply arrives later as BS_LOGIN_RESPONSE. Progress is shown first
     * and is undone here only when the remote call itself throws.
     */
    private void login() {
        showProgress(true);
        CpuInfoPreferences cpuInfo = new CpuInfoPreferences(this);
        ActivityMessenger messenger = new ActivityMessenger(this);
        try {
            // The timestamp is set just before the call, so the handler's elapsed time covers the
            // whole round trip.
            loginStartTime = System.currentTimeMillis();
            getAIDLService().registerAccount(new LoginParams("+" + countryCode + "-" + phoneNumber,
                    password, cpuInfo.getCpuFrequency(),
                    cpuInfo.getCpuCoreCount(), cpuInfo.getCpuName(),
                    DeviceUtils.getDeviceId(this), 1, messenger.getLastVersionCode()));

        } catch (RemoteException re) {
            re.printStackTrace();
            showProgress(false);
            AlertUtil.showAlert(R.string.http_connect_failure_exception);
        }
    }

    final void onLoginException(Exception ex) {
        // This method only logs and alerts; LoginMessageHandler hides the progress after calling
        // it.
        L.w(ex.getMessage());
        AlertUtil.showAlert(R.string.http_connect_failure_exception);
    }

    /**
     * Maps server error codes to dialogs. Codes 2002, 2001, 4103 and 2019 get a one-button dialog,
     * 4104 gets a dialog with a forgot-password button, and any other code gets a generic
     * connection alert. For example, 4104 shows login_failure_4104 with cancel and forgot-password
     * buttons.
     */
    final void onLoginFail(RestMessage restMessage) {
        logger.info("onLoginFail# message.getErrorCode():" + restMessage.getErrorCode());
        switch (restMessage.getErrorCode()) {
            case 2002:
                showAlertDialog(getResources().getString(R.string.phone_number_unregist));
                break;
            case 2001:
                showAlertDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 4103:
                showAlertDialog(getResources().getString(R.string.login_failure_4103));
                break;
            case 4104:
                showAlertSwitchLoginDialog(getResources().getString(R.string.login_failure_4104));
                break;
            case 2019:
                showAlertDialog(getResources().getString(R.string.account_upgraded));
                break;
            default:
                AlertUtil.showAlert(R.string.http_connect_failure_exception);
        }
        // The loading view is stopped after every code, the default included.
        loadingView.stopLoading();
    }

    /**
     * 显示出错信息
     */
    private void showAlertDialog(String text) {

        String message = text;
        String leftText = getString(R.string.sure);
        // The button label is chosen by comparing the message text with the account_upgraded
        // string, so only that message gets the alternative label.
        if (message.equals(getResources().getString(R.string.account_upgraded))) {
            leftText = "知道了";
        }
        CustomAlertDialog alertDialog = new CustomAlertDialog(this)
                .setMessage(message)
                .setLeftText(leftText)
                .setCallback(new UpgradeLoginNoopListener(this));
        alertDialog.show();
    }


    /**
     * 显示带有忘记密码按钮的出错信息
     */
    private void showAlertSwitchLoginDialog(String alertText) {

        String message = alertText;
        // UpgradeLoginAlertListener receives the button choice of this two-button dialog.
        CustomAlertDialog alertDialog = new CustomAlertDialog(this)
                .setMessage(message)
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.action_forgot_password))
                .setCallback(new UpgradeLoginAlertListener(this));
        alertDialog.show();
    }

    /**
     * Toggles every entry in inputViews and swaps the sign-in label for a spinning image. true
     * disables the form, hides the keyboard and starts the animation; false clears the animation,
     * hides the image and restores the label.
     */
    final void showProgress(boolean inProgress) {
        logger.info("showProgress show:" + inProgress);
        Iterator<View> iterator = inputViews.iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            view.setEnabled(!inProgress);
        }
        if (inProgress) {
            // Hide the keyboard.
            hideSoftInput();
            signInText.setText("");
            // Show loading animation
            loadingImage.setVisibility(View.VISIBLE);
            loadingImage.setImageResource(R.drawable.icon_login_button_loging);
            loadingImage.startAnimation(loadingAnimation);
        } else {
            loadingImage.clearAnimation();
            loadingImage.setVisibility(View.GONE);
            signInText.setText(R.string.action_sign_in);
        }
    }

    /**
     * Reads the last login from the service and records its profile id for stats, then picks the
     * next screen. An upgraded profile goes to the main screen, a profile whose transfer switch is
     * on goes to the upgrade guide, and any other profile asks the server for the switch. An
     * exception, such as a null login or profile, is only printed and leaves the screen as it is.
     */
    final void handleLoginFinished() {
        try {
            LoginResponse response = getAIDLService().getLastLogin();
            long userProfileId = response.getUserProfile().getId();

            StatUtil.setUserProfileId(userProfileId);

            // 检查本地账号是否已经升级成功
            boolean isUpgrade = UpgradeDuerControler.getIns().isUserProfileUpgrade(userProfileId);
            if (isUpgrade) {
                // 走Main2界面
                gotoMainActivity();
            } else {
                boolean transferSwitch = UpgradeDuerControler.getIns().isAccountTransferSwitch(userProfileId);
                if (transferSwitch) {
                    // 走用户引导界面
                    goUpgradeGuideActivity();
                } else {
                    checkAccountTransferSwitch(userProfileId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The switch is fetched asynchronously with the profile id and the device id, and
     * AccountTransferCallback is given the profile id to act on the reply.
     */
    private void checkAccountTransferSwitch(final long userProfileId) {
        logger.info("checkAccountTransferSwitch >>> userProfileId: " + userProfileId);
        String deviceId = DeviceUtils.getDeviceId(this);

        UpgradeDuerControler.getIns().getAccountTransferSwitch(userProfileId, deviceId, new AccountTransferCallback(this, userProfileId));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_baidu_login_btn:
                if (!isLoginAllowed()) {
                    return;
                }

                startBaiduLogin();

                break;
            case R.id.tv_sign_in:
                if (!isLoginAllowed()) {
                    return;
                }
                this.attemptLogin();
                break;
            case R.id.area_code:
                selectCountryCode();
                break;
            case R.id.forget_pwd_button:
                if (!isLoginAllowed()) {
                    return;
                }
                goForgetPwdActivity();
                break;
            case R.id.id_root_view:
                hideSoftInput();
                break;
            // Each agreement link opens its web page under its own title; none of them goes
            // through isLoginAllowed.
            case R.id.tv_user_law:
                IntentUtil.openWebPage(UpgradeLoginActivity.this, USER_LAW_URL, "《服务协议》");
                break;
            case R.id.tv_user_privacylaw:
                IntentUtil.openWebPage(UpgradeLoginActivity.this, USER_PRIVACY_URL, "《隐私协议》");
                break;
            case R.id.tv_child_law:
                IntentUtil.openWebPage(UpgradeLoginActivity.this, CHILD_PRIVACY_URL, "《儿童用户协议》");
                break;
            case R.id.tv_child_privacylaw:
                IntentUtil.openWebPage(UpgradeLoginActivity.this, CHILD_PRIVACY_PROTOCOL_URL, "《儿童隐私协议》");
                break;
        }

    }

    /**
     * The Messenger wraps LoginMessageHandler, so messages sent to it are handled there. It is
     * created once and kept so that finish() can unregister it.
     */
    @Override
    protected Messenger getMessenger() {
        if (messenger == null) {
            messenger = new Messenger(new LoginMessageHandler(this));
        }
        return messenger;
    }

    /**
     * Once the service connects, the phone number of a previous login whose profile is not yet
     * upgraded is prefilled into the account field. A null last login leaves the field unchanged,
     * and any exception is only printed.
     */
    @Override
    protected void onServiceConnected(INemoCallService service) {
        super.onServiceConnected(service);


        try {
            LoginResponse response = getAIDLService().getLastLogin();
            if (response != null && !UpgradeDuerControler.getIns().isUserProfileUpgrade(response.
                    getUserProfile().getId())) {
                // 拿手机号
                String number = response.getUserProfile().getCellPhone();
                String deviceNumber = "";
                // When the number contains "+", everything up to the first "-" is dropped. For
                // example, "+86-5550100" becomes "5550100".
                if (number.contains("+")) {
                    // If the number has "+" but no "-", indexOf returns -1 and substring starts at
                    // 0, so the whole number is kept, plus sign included.
                    deviceNumber = number.substring(number.indexOf("-") + 1, number.length());
                } else {
                    deviceNumber = number;
                }
                accountEdit.setText(deviceNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void finish() {
        // The messenger is unregistered only if it was created and the service is available, and
        // this happens before the activity finishes.
        if (messenger != null && getAIDLService() != null) {
            try {
                getAIDLService().unregisterMessenger(messenger);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        RxBus.get().unregister(this);
    }


    /**
     * Reads and validates the form, then calls login(). With both fields empty, cancel is set
     * twice and the account check wins because it runs last: focus goes to the account field and
     * error_invalid_email is shown. With only the password empty, error_invalid_password is shown
     * and no field is focused.
     */
    public void attemptLogin() {
        accountEdit.setError(null);
        passwordEdit.setError(null);
        phoneNumber = accountEdit.getText().toString().trim();
        // The server host is reset from CommonConfig on every attempt, even one that then fails
        // validation.
        ServerUris.setServerHost(CommonConfig.getHost());
        password = passwordEdit.getText().toString();

        View focusView = null;
        boolean cancel = false;
        int errorRes = 0;

        if (TextUtils.isEmpty(password)) {
            cancel = true;
            errorRes = R.string.error_invalid_password;
        }

        // Check for an account number.
        if (TextUtils.isEmpty(phoneNumber)) {
            focusView = accountEdit;
            errorRes = R.string.error_invalid_email;
            cancel = true;
        }

        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
            AlertUtil.showAlert(errorRes);
        } else {
            login();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_COUNTRY_CODE:
                // Only a RESULT_OK reply carrying both a country name and a code replaces
                // countryCode; if either value is empty, the previous code stays.
                if (resultCode == RESULT_OK) {
                    final String countryName = data.getStringExtra("country_name_param_key");
                    final String tempCountryCode = data.getStringExtra("country_code_param_key");
                    if (!TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(tempCountryCode)) {
                        countryCode = tempCountryCode;
                        areaCodeText.setText("+" + countryCode);
                    }
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // An empty grantResults array, as on an interrupted request, shows nothing, while a
            // denial shows the storage_permission2 prompt.
            case 1://READ_WRITE_EXTERNAL_STORAGE
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    logger.info("storage PERMISSION_GRANTED");
                } else if (grantResults.length > 0) {
                    PromptDialogFragment.showPromptDialog(getFragmentManager(),
                            getString(R.string.storage_permission2),
                            R.string.dialog_alert_Known);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

}
