/*
 * Drives phone-number registration as a chain of asynchronous requests to a bound service: request
 * a code, check it, register, then log in. Each request goes through getAIDLService(), and its
 * reply comes back to onMessage, which routes it by message type to a handler. That handler either
 * starts the next request or shows an error and re-enables the button it had disabled. The
 * complete button is enabled only when phone, code, a valid password and license acceptance are
 * all present, and the send-code button stays off while the resend countdown runs. fullPhoneNumber
 * is built when a code is requested and reused by the check, registration and login requests, so a
 * code request has to come first for those requests to carry a number.
 */
package com.valvirex.vulture.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.ServerAddressStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.android.prefs.CpuInfoPreferences;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.android.utils.PasswordValidator;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.shared.RxNullArgs;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Handles clicks on its own views through onClick, and is registered on RxBus between onCreate and
 * onDestroy so it can receive the quit event.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Uses java.util.logging for informational traces, while errors are logged through L.e.
     */
    private static final Logger logger = Logger.getLogger("RegisterActivity");

    /**
     * Request code for the country picker; onActivityResult acts only on results that carry this
     * code.
     */
    public static final int REQUEST_COUNTRY_CODE = 1;
    /**
     * Length of the resend wait, in seconds; onCodeSent sets resendCountdown to this after each
     * successful send.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Remaining seconds before a new code may be requested; zero means no countdown has been
     * started, and onCodeSent uses that to decide whether to post a new runnable.
     */
    volatile int resendCountdown = 0;
    /**
     * Starts true and is set false in onPause.
     */
    boolean visible = true;
    /**
     * Set by startCountdown; while it is true, the error paths in handleSmsResult keep the
     * send-code button disabled even when a phone number is entered.
     */
    boolean countdownRunning = false;
    EditText phoneNumberInput;
    TextView sendCodeButton;
    /**
     * Set when the IVR prompt is shown, before the user answers it.
     */
    boolean ivrRequested;
    /**
     * Intent extra read in onCreate; when true, back navigation opens LoginActivity instead of
     * simply finishing.
     */
    public static final String BACK_TO_LOGIN_KEY = "key_back_to_login";
    private TextView completeButton;
    private TextView licenseContentView;
    private TextView ivrChannelView;
    private TextView areaCodeView;
    private EditText activationCodeInput;
    private EditText passwordInput;
    /**
     * Built by requestActivationCode as "+<countryCode>-<number>". It is reused for the code
     * check, registration, login and every statistics event posted here.
     */
    private String fullPhoneNumber;
    /**
     * Taken from CountryCodeActivity.getCountryCode at startup and replaced only when the picker
     * returns a non-empty code.
     */
    private String countryCode;
    private boolean backToLogin = false;
    private View acceptLicenseLayout;
    private ImageView licenseCheckImage;
    /**
     * Starts true, so the license box begins checked; taps on acceptLicenseLayout toggle it, and
     * updateSubmitButton requires it.
     */
    private boolean licenseAccepted = true;
    /**
     * Read from ActivityMessenger.getLastVersionCode in onCreate and passed in both RegisterParams
     * and LoginParams.
     */
    private int clientId;
    private TextView userAgreementView;
    private TextView privacyPolicyView;

    /**
     * Asks whether to try IVR; the user's answer is handled by RegisterRetryDialogListener, which
     * receives this activity.
     */
    final void confirmTryIvr() {
        new CustomAlertDialog(this, null, getString(R.string.prompt_try_IVR), getString(R.string.cancel), getString(R.string.sure), new RegisterRetryDialogListener(this)
        ).show();
    }

    /**
     * Marks ivrRequested before the dialog appears, so the flag is set whether or not the user
     * confirms; RegisterIvrDialogListener handles the answer.
     */
    private void showIvrPrompt() {
        ivrRequested = true;
        new CustomAlertDialog(this, null, getString(R.string.IVR_prompt), getString(R.string.cancel), getString(R.string.sure), new RegisterIvrDialogListener(this)).show();
    }

    /**
     * Shows the current resendCountdown on the send button and schedules RegisterCountdownRunnable
     * one second later. The caller must set resendCountdown first, because the text is read at
     * call time. For example, onCodeSent sets 60, so the button shows the resend text with 60
     * before the first tick.
     */
    final void startCountdown() {
        countdownRunning = true;
        sendCodeButton.setText(getResources().getString(R.string.resend_with_time, resendCountdown));
        sendCodeButton.postDelayed(new RegisterCountdownRunnable(this), 1000);
    }

    /**
     * Handles the complete button: it disables the button and sends the phone and entered code to
     * the service. The reply arrives as BS_CHECK_ACTIVATION_CODE_RESPONSE in handleVerifyResult,
     * which re-enables the button on failure.
     */
    private void verifyActivationCode() {
        try {
            popupDialog(R.string.loading);
            completeButton.setEnabled(false);
            getAIDLService().setAccountCredentials(fullPhoneNumber, activationCodeInput.getText().toString());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the background image to the height of the window's visible display frame, which leaves
     * out areas covered by system decorations such as the status bar.
     */
    private void adjustBackgroundHeight() {
        ImageView bgImage = (ImageView) findViewById(R.id.tv_bg);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int height = frame.height();
        LinearLayout.LayoutParams mLayoutParams_bg = (LinearLayout.LayoutParams) bgImage.getLayoutParams();
        mLayoutParams_bg.height = height;
    }

    /**
     * Last step of the chain, started by handleActivationResult once registration succeeds. It
     * sends the phone, the typed password, CPU details from CpuInfoPreferences, the device id and
     * clientId; the reply comes back as BS_LOGIN_RESPONSE.
     */
    private void sendLoginRequest() {

        popupDialog(R.string.loading);
        CpuInfoPreferences cpuInfoPrefs = new CpuInfoPreferences(this);
        try {
            LoginParams loginParams = new LoginParams(
                    fullPhoneNumber,
                    passwordInput.getText().toString(),
                    cpuInfoPrefs.getCpuFrequency(),
                    cpuInfoPrefs.getCpuCoreCount(),
                    cpuInfoPrefs.getCpuName(),
                    DeviceUtils.getDeviceId(this),
                    1, clientId);
            // The loading dialog is hidden here only on RemoteException; otherwise
            // handleLoginResult hides it when the reply arrives.
            getAIDLService().registerAccount(loginParams);

        } catch (RemoteException e) {
            e.printStackTrace();
            hideDialog();
        }
    }

    /**
     * Opens the country picker through an implicit intent action; its result comes back to
     * onActivityResult under REQUEST_COUNTRY_CODE.
     */
    private void openCountryCodePicker() {
        Intent openCodeSelect = new Intent("com.eldeza.xiaodu.intent.nemo.activity.countryCodeActivity");
        startActivityForResult(openCodeSelect, REQUEST_COUNTRY_CODE);
    }

    /**
     * Opens LoginActivity with a fade and finishes this screen, so back does not return here.
     */
    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        finish();
    }

    private void openUrl(String uri) {
        IntentUtil.openWebPage(this, uri, null);
    }

    /**
     * Copies each friend request into a UserProfile, keeping the message id in the extend field.
     * The list goes to InviteMsgActivity under "invitation_list", and then this screen finishes.
     * It is never given an empty list, because onFriendRequestsReceived checks the size first.
     */
    private void openInviteList(List<FriendReqData> friendReqInfo) {
        Intent invitationIntent = new Intent(this, InviteMsgActivity.class);
        ArrayList<UserProfile> inviteList = new ArrayList<>();
        for (FriendReqData req : friendReqInfo) {
            UserProfile prof = new UserProfile();
            prof.setId(req.getId());
            prof.setCellPhone(req.getCellPhone());
            prof.setDisplayName(req.getDisplayName());
            prof.setProfilePicture(req.getProfilePicture());
            prof.setExtend(req.getMsgId());
            inviteList.add(prof);
        }
        invitationIntent.putParcelableArrayListExtra("invitation_list", inviteList);
        startActivity(invitationIntent);
        finish();
    }

    /**
     * Handles the code-check reply, with the HTTP status in arg1. On 200 the loading dialog stays
     * up and registration starts at once. On 400 the RestMessage error code picks the alert, e.g.
     * 2034 shows invalid_activation_code. Any other status treats obj as an Exception.
     */
    private void handleVerifyResult(Message message) {
        if (message.arg1 == HttpURLConnection.HTTP_OK) {
            submitRegistration();
        } else if (message.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
            RxBus.get().post(new StatEvent("10247", new String[]{fullPhoneNumber, "1"}));
            hideDialog();
            RestMessage returnMessage = (RestMessage) message.obj;
            // A 400 reply without a RestMessage shows no alert, but the button is still re-enabled
            // below.
            if (returnMessage != null) {
                switch (returnMessage.getErrorCode()) {
                    case 2030:
                        AlertUtil.showAlert(R.string.invalid_phone_format);
                        break;
                    case 2033:  // phoneCode not vaild
                        AlertUtil.showAlert(R.string.invalid_phone_code);
                        break;
                    case 2034:
                        AlertUtil.showAlert(R.string.invalid_activation_code);
                        break;
                    case 2037:
                        showAccountErrorDialog();
                        break;
                    case 2050:  //phoneNumber's lack of 0
                        AlertUtil.showAlert(R.string.reg_error_phonenumber_lack_0);
                        break;
                    default:
                        AlertUtil.showAlert(R.string.http_connect_failure_exception);
                        break;
                }
            }
            completeButton.setEnabled(true);
        } else {
            RxBus.get().post(new StatEvent("10247", new String[]{fullPhoneNumber, "1"}));
            hideDialog();
            AlertUtil.showAlert(R.string.http_connect_failure_exception);
            L.e("failure with exception, unknown.", (Exception) message.obj);
            completeButton.setEnabled(true);
        }
    }

    /**
     * Handles the login reply by the type of obj. An Exception shows the no-network toast and a
     * RestMessage shows the account/password mismatch alert. Only a LoginResponse leaves the
     * button disabled and moves on to onLoginResponse.
     */
    private void handleLoginResult(Message message) {
        hideDialog();

        Object msg = message.obj;
        if (msg instanceof Exception) {
            handleLoginException((Exception) msg);
            completeButton.setEnabled(true);
        } else if (msg instanceof RestMessage) {
            handleLoginError((RestMessage) msg);
            completeButton.setEnabled(true);
        } else if (msg instanceof LoginResponse) {
            onLoginResponse((LoginResponse) msg);
        }
    }

    /**
     * Handles the registration reply; a null obj means success, and login then starts at once with
     * the same phone and password. A RestMessage maps known codes to alerts and leaves any other
     * code silent, while an Exception is only logged.
     */
    private void handleActivationResult(Message message) {
        hideDialog();
        if (message.obj == null) {
            RxBus.get().post(new StatEvent("10246", new String[]{fullPhoneNumber, "1"}));
            sendLoginRequest();
            completeButton.setEnabled(true);
        } else if (message.obj instanceof RestMessage) {
            RestMessage retMessage = (RestMessage) message.obj;
            if(retMessage != null){
                RxBus.get().post(new StatEvent("10247", new String[]{fullPhoneNumber, "1"}));
                switch (retMessage.getErrorCode()) {
                    case 2030:
                        AlertUtil.showAlert(R.string.invalid_phone_format);
                        break;
                    case 2033: //invalid phoneCode
                        AlertUtil.showMessage(" the format of activationCode is wrong");
                        break;
                    case 2034:
                        AlertUtil.showAlert(R.string.invalid_activation_code);
                        break;
                    case 4102:
                        AlertUtil.showAlert(R.string.prompt_for_new_pwd_4101);
                        break;
                    default:
                        break;
                }

            }
            completeButton.setEnabled(true);
        } else if (message.obj instanceof Exception) {
            RxBus.get().post(new StatEvent("10247", new String[]{fullPhoneNumber, "1"}));
            L.e("failure with exception, unknown.", (Exception) message.obj);
            completeButton.setEnabled(true);
        }
    }

    /**
     * Handles the send-code reply: a null obj means the code was sent, which starts or restarts
     * the countdown. Each failure path re-enables the send button only if a phone number is
     * entered and no countdown is running. For example, empty input gives false whatever the
     * countdown state.
     */
    private void handleSmsResult(Message message) {

        hideDialog();
        if (message.obj == null) {
            onCodeSent();
        } else if (message.obj instanceof RestMessage) {
            RestMessage retMessage = (RestMessage) message.obj;
            if(retMessage != null){
                RxBus.get().post(new StatEvent("10247", new String[]{fullPhoneNumber, "1"}));
                switch (retMessage.getErrorCode()) {
                    case 2030:
                        AlertUtil.showAlert(R.string.invalid_phone_format);
                        break;
                    case 2031:
                        AlertUtil.showAlert(R.string.phone_code_already_sent);
                        break;
                    case 2032:
                        AlertUtil.showAlert(R.string.phone_already_reg);
                        break;
                    case 2035:
                        showSendLimitDialog();
                        break;
                    case 2050:
                        AlertUtil.showAlert(R.string.reg_error_phonenumber_lack_0);
                        break;
                    case 4102:
                        showRegisterErrorDialog();
                    default:
                        break;
                }
            }
            sendCodeButton.setEnabled((!TextUtils.isEmpty(phoneNumberInput.getText()) ? !countdownRunning : false));
        } else if (message.obj instanceof Exception) {
            RxBus.get().post(new StatEvent("10247", new String[]{fullPhoneNumber, "1"}));
            L.e("failure with exception ", ((Exception) message.obj).getMessage());
            AlertUtil.showAlert(R.string.http_connect_failure_exception);
            sendCodeButton.setEnabled((!TextUtils.isEmpty(phoneNumberInput.getText()) ? !countdownRunning : false));
        } else if (message.arg1 == HttpURLConnection.HTTP_FORBIDDEN) {
            RxBus.get().post(new StatEvent("10247", new String[]{fullPhoneNumber, "1"}));
            showRegisterErrorDialog();
            sendCodeButton.setEnabled((!TextUtils.isEmpty(phoneNumberInput.getText()) ? !countdownRunning : false));
        }
    }

    /**
     * getCurrentFocus returns null when no view in the window has focus, and then there is no
     * window token to hide the keyboard from.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if(view == null){
            logger.info("hideKeyboard view is null");
            return;
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS
        );
    }

    /**
     * The exception itself is not inspected; every login exception gets the same toast.
     */
    private void handleLoginException(Exception exception) {
        AlertUtil.showNoNetworkToast();
    }

    private void handleLoginError(RestMessage message) {
        AlertUtil.showAlert(R.string.login_failure_accound_pwd_no_match);
    }

    /**
     * After a successful login the service is told to reset its call state; a RemoteException is
     * only printed.
     */
    private void onLoginResponse(LoginResponse loginResponse) {
        try {
            getAIDLService().resetCallState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the registration request from the password and code fields, passing fullPhoneNumber
     * twice along with clientId. The reply comes back as BS_REGISTRATION_RESPONSE.
     */
    private void submitRegistration() {
        String pwd = passwordInput.getText().toString();
        String activationCode = activationCodeInput.getText().toString();
        RegisterParams regParams = new RegisterParams(
                fullPhoneNumber,
                pwd,
                activationCode,
                "",
                fullPhoneNumber,
                null,
                clientId);
        try {
            getAIDLService().registerDevice(regParams);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the send button before calling the service, and handleSmsResult decides when it
     * comes back. channel is "sms" when this is called from requestActivationCode.
     */
    final void requestVerificationCode(String channel) {
        try {
            sendCodeButton.setEnabled(false);
            getAIDLService().sendCommand(fullPhoneNumber, DeviceUtils.getDeviceId(this), channel);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void requestActivationCode() {
        // Input of the form "<phone>@@<server>" also switches the server address
        String[] phoneWithServer = phoneNumberInput.getText().toString().split("@@");
        if (phoneWithServer != null && phoneWithServer.length == 2) {
            fullPhoneNumber = "+" + countryCode + "-" + phoneWithServer[0];
            String serverAddress = phoneWithServer[1];
            if (serverAddress != null) {
                try {
                    // URI.create throws on malformed syntax; the catch below turns that into a
                    // message and returns before any request is sent.
                    URI.create(serverAddress);
                    ServerUris.setServerHost(serverAddress);
                    ServerAddressStore.saveServerAddress(serverAddress);
                } catch (Exception e) {
                    AlertUtil.showMessage("Server address is not valid.");
                    return;
                }
            }
        } else {
            ServerAddressStore.resetServerAddress(this);
            ServerAddressStore.saveServerAddress("");
            ServerUris.setServerHost(CommonConfig.getHost());
            fullPhoneNumber = "+" + countryCode + "-" + phoneNumberInput.getText().toString();
        }

        // The loading dialog appears only after the number and host are settled; handleSmsResult
        // hides it.
        popupDialog(R.string.loading);
        requestVerificationCode("sms");
    }

    /**
     * A zero count means no countdown has started, so one is begun. Otherwise the count is only
     * put back to 60, and no second runnable is posted. The IVR option is made visible on each
     * successful send.
     */
    private void onCodeSent() {
        if (resendCountdown == 0) {
            resendCountdown = COUNTDOWN_SECONDS;
            startCountdown();
        } else {
            resendCountdown = COUNTDOWN_SECONDS;
        }
        ivrChannelView.setVisibility(View.VISIBLE);
    }

    /**
     * Called from the text watchers and the license toggle. The button is enabled only when phone
     * and code are non-empty, PasswordValidator accepts the password and the license is accepted.
     */
    final void updateSubmitButton() {
        boolean phoneFilled = !TextUtils.isEmpty(phoneNumberInput.getText());
        boolean codeFilled = !TextUtils.isEmpty(activationCodeInput.getText());
        boolean pwdFilled = PasswordValidator.isValidPassword(passwordInput.getText());
        completeButton.setEnabled((phoneFilled && codeFilled && pwdFilled) ? licenseAccepted : false);
    }

    /**
     * Single-button failure dialog shown for send-code error 2035.
     */
    private void showSendLimitDialog() {
        new CustomAlertDialog(
                this,
                getString(R.string.title_register_failed),
                getString(R.string.pwd_reset_error_2035),
                getString(R.string.OK),
                null,
                null).show();
    }

    /**
     * Single-button failure dialog shown for code-check error 2037.
     */
    private void showAccountErrorDialog() {
        new CustomAlertDialog(
                this,
                getString(R.string.title_register_failed),
                getString(R.string.pwd_reset_error_2037),
                getString(R.string.OK),
                null,
                null).show();
    }

    /**
     * Untitled single-button dialog shown for send-code error 4102 and for a 403 send-code reply.
     */
    private void showRegisterErrorDialog() {
        new CustomAlertDialog(
                this,
                null,
                getString(R.string.register_error_4102),
                getString(R.string.OK),
                null,
                null).show();
    }

    /**
     * Receives the invite sync result from onMessage: a non-empty list opens the invitation
     * screen, and an empty one goes to the main screen.
     */
    public void onFriendRequestsReceived(List<FriendReqData> friendRequests) {
        if (friendRequests.size() > 0) {
            openInviteList(friendRequests);
        } else {
            goMainActivity();
        }
    }

    /**
     * Binds the views, picks the license text from CommonConfig's product check, and fills in the
     * area code. Both buttons start disabled until the text watchers and updateSubmitButton enable
     * them.
     */
    public void initViews() {
        areaCodeView = (TextView) findViewById(R.id.tv_area_code);
        phoneNumberInput = (EditText) findViewById(R.id.et_phone_number);
        acceptLicenseLayout = findViewById(R.id.accept_license_ly);
        licenseCheckImage = (ImageView) findViewById(R.id.iv_check_accept_license);
        licenseContentView = (TextView) findViewById(R.id.license_content);
        userAgreementView = (TextView) findViewById(R.id.dueros_user_agreement);
        privacyPolicyView = (TextView) findViewById(R.id.dueros_privacy_policy);
        // Only in this configuration are the two agreement links shown and given click handling.
        if(CommonConfig.isXiaoduProduct()){
            licenseContentView.setText(R.string.xiaodu_register_license);
            userAgreementView.setVisibility(View.VISIBLE);
            privacyPolicyView.setVisibility(View.VISIBLE);
            userAgreementView.setOnClickListener(this);
            privacyPolicyView.setOnClickListener(this);
        }else {
            licenseContentView.setText(R.string.nemo_register_license);
        }
        activationCodeInput = (EditText) findViewById(R.id.et_activation_code);
        sendCodeButton = (TextView) findViewById(R.id.tv_activation_code);
        ivrChannelView = (TextView) findViewById(R.id.IVR_channel);
        passwordInput = (EditText) findViewById(R.id.text_input_pwd);
        completeButton = (TextView) findViewById(R.id.reg_complete_button);

        countryCode = CountryCodeActivity.getCountryCode(getBaseContext());
        areaCodeView.setText("+" + countryCode);
        sendCodeButton.setEnabled(false);
        completeButton.setEnabled(false);

        findViewById(R.id.parent_layout).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        areaCodeView.setOnClickListener(this);
        licenseContentView.setOnClickListener(this);
        ivrChannelView.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        acceptLicenseLayout.setOnClickListener(this);
        phoneNumberInput.addTextChangedListener(new PhoneTextWatcher(this));
        activationCodeInput.addTextChangedListener(new CodeTextWatcher(this));
        passwordInput.addTextChangedListener(new RegisterPasswordTextWatcher(this));
        adjustBackgroundHeight();
    }

    /**
     * Ignores cancelled results and any result missing either the name or the code extra, so the
     * current country code is kept.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_COUNTRY_CODE &&
                resultCode == RESULT_OK) {
            String countryName = intent.getStringExtra("country_name_param_key");
            String code = intent.getStringExtra("country_code_param_key");
            if (!TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(code)) {
                countryCode = code;
                areaCodeView.setText("+" + countryCode);
            }
        }
    }

    /**
     * backToLogin comes from the launching intent; without it the screen just closes with a fade.
     */
    @Override
    public void onBackPressed() {
        if (backToLogin) {
            goToLogin();
        } else {
            finish();
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }
    }

    /**
     * Dispatches clicks for every view registered in initViews; tapping the background only hides
     * the keyboard.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.IVR_channel:
                showIvrPrompt();
                break;
            case R.id.parent_layout:
                hideKeyboard();
                break;
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                break;
            case R.id.tv_area_code:
                openCountryCodePicker();
                break;
            case R.id.tv_activation_code:
                requestActivationCode();
                break;
            case R.id.reg_complete_button:
                verifyActivationCode();
                break;
            // Toggles acceptance, swaps the check icon and recomputes the complete button, so
            // unchecking disables it at once.
            case R.id.accept_license_ly:
                licenseAccepted = !licenseAccepted;
                if (licenseAccepted) {
                    licenseCheckImage.setImageResource(R.drawable.message_choose_icon);
                } else {
                    licenseCheckImage.setImageResource(R.drawable.message_unchoose_icon);
                }
                updateSubmitButton();
                break;
            case R.id.license_content:
                // Opens the terms page given by ServerUris.tosUri.
                openUrl(ServerUris.tosUri().toString());
                break;
            case R.id.dueros_user_agreement:
                openUrl("https://cdn.example/html/user_agreement.html");
                break;
            case R.id.dueros_privacy_policy:
                openUrl("https://cdn.example/html/privacy_policy.html");
                break;
        }
    }

    /**
     * Reads the back-to-login flag and clientId before initViews, then registers on RxBus;
     * onDestroy undoes that registration.
     */
    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        backToLogin = getIntent().getBooleanExtra(BACK_TO_LOGIN_KEY, false);

        ActivityMessenger activityMessenger = new ActivityMessenger(this);
        clientId = activityMessenger.getLastVersionCode();

        initViews();

        RxBus.get().register(this);

    }


    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * Single entry point for service replies, routed by what. Message types not listed are
     * ignored, as are invite replies whose obj is not a List.
     */
    @Override
    public void onMessage(Message message) {
        logger.info("onMessage msg : " + message.toString());
        switch (message.what) {
            case Msg.Business.BS_REGISTRATION_RESPONSE:
                handleActivationResult(message);
                break;
            case Msg.Business.BS_SYNC_INVITE_FREND_RESPONSE:
                Object obj = message.obj;
                if (obj instanceof List) {
                    onFriendRequestsReceived((List) obj);
                }
                break;
            case Msg.Business.BS_LOGIN_RESPONSE:
                handleLoginResult(message);
                break;
            case Msg.Business.BS_SEND_ACTIVATION_CODE_RESPONSE:
                handleSmsResult(message);
                break;
            case Msg.Business.BS_CHECK_ACTIVATION_CODE_RESPONSE:
                handleVerifyResult(message);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    /**
     * Runs on the main thread for the QUIT_APP tag; the isFinishing check keeps finish from being
     * called on a screen that is already closing.
     */
    @Subscribe(
            tags = {
                    @Tag(value = "QUIT_APP")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onRxBusDidQuitApp(RxNullArgs nullArgs) {
        if(!isFinishing()) {
            finish();
        }
    }
}
