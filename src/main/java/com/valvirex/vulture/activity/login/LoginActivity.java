/*
 * Drives a phone-account sign-in screen: attemptLogin checks the area code, account and password
 * typed into the form, and doLogin sends them to the bound call service as LoginParams whose
 * identity is "+<area code>-<account>". The area code and account live in static fields, so they
 * outlast one instance and are shared by the country-picker result, the restore path and the login
 * call, while the password is per instance. onCreate must fill these fields before initViews
 * copies them into the inputs. When the service becomes ready, an account and password that
 * arrived in the intent start a login at once; otherwise the last stored identity is split back
 * into the form. setLoading locks every form control while a request is in flight, and
 * onLoginFailure turns error codes into dialogs.
 */
package com.valvirex.vulture.activity.login;

import android.aidl.INemoCallService;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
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
import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.AndroidPermissionUtils;
import com.valvirex.vulture.utils.UpgradeUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class LoginActivity extends BaseActivity  implements View.OnClickListener {

    static final Logger LOGGER = Logger.getLogger("LoginActivity");

    /**
     * Area code digits without the leading "+"; the "+" is added each time the code is shown or
     * sent, and stripped again when a stored identity is restored.
     */
    static String sAreaCode;
    /**
     * Static, so a new instance sees the value left by an earlier one until onCreate overwrites it
     * from EXTRA_ACCOUNT, possibly with null.
     */
    static String sAccount;
    public static final String EXTRA_ACCOUNT = "vulture.android.authenticatordemo.extra.ACCOUNT";
    public static final String EXTRA_PASSWORD = "vulture.android.authenticatordemo.extra.PASSWORD";
    public static final String EXTRA_KICKED_OUT_ALERT = "kicked_out_alert";

    public static final int REQUEST_CODE_COUNTRY = 1;
    /**
     * Set by doLogin just before the service call; public and static, so it can be read without an
     * instance of this screen.
     */
    public static long loginStartTime = 0;

    EditText accountInput;


    private TextView areaCodeView;

    EditText passwordInput;
    TextView signInButton;
    /**
     * Filled once in initViews with the six controls that setLoading enables or disables together.
     */
    private List<View> formViews = new ArrayList<>();
    private View registerButton;
    private View forgetPwdButton;

    int failureCount = 0;
    int selectionCount = 0;

    private String password;
    private String cachedValue;

    private ImageView loadingView;
    private Messenger messenger;
    private RelativeLayout signInLayout;
    private Animation loadingAnimation;
    private UpgradeUtil upgradeUtil;

    /**
     * Creates the UpgradeUtil only on the first call, so later calls reuse the same instance.
     */
    final void checkVersion() {
        if (upgradeUtil == null) {
            upgradeUtil = new UpgradeUtil(this, getFragmentManager());
        }
        upgradeUtil.checkVersion();
    }

    private void afterViewsInit() {
    }

    /**
     * Each CountryCodes entry is read as "<code>,<name>": the trimmed part before the first comma
     * is compared with str, and the untrimmed part after it is returned. Returns null when no
     * entry matches.
     */
    private String getCountryName(Context context, String str) {
        String[] stringArray = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < stringArray.length; i++) {
            String[] split = stringArray[i].split(",");
            if (split[0].trim().equals(str)) {
                return split[1];
            }
        }
        return null;
    }

    private void selectCountryCode() {
        // Request code 1 is the value onActivityResult checks for the country picker, the same as
        // REQUEST_CODE_COUNTRY.
        startActivityForResult(new Intent(this, CountryCodeActivity.class), 1);


    }

    /**
     * Passes the raw account text (not trimmed) and the area code without its "+".
     */
    final void goForgetPassword() {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        intent.putExtra("key_phone_number", accountInput.getText().toString());
        intent.putExtra("key_area_code", sAreaCode);
        startActivity(intent);


    }

    /**
     * This screen finishes after starting registration, so it is not left on the back stack behind
     * it.
     */
    private void goRegister() {


        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("key_back_to_login", true);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        finish();
    }

    /**
     * Does nothing when no view has focus or the input service is unavailable.
     */
    private void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Reads sAreaCode, sAccount and password, so onCreate must set them first. Every clickable
     * control routes to onClick.
     */
    private void initViews() {
        areaCodeView = (TextView) findViewById(R.id.area_code);
        accountInput = (EditText) findViewById(R.id.email);
        passwordInput = (EditText) findViewById(R.id.password);
        signInButton = (TextView) findViewById(R.id.tv_sign_in);
        registerButton = findViewById(R.id.register_button);
        forgetPwdButton = findViewById(R.id.forget_pwd_button);
        loadingView = (ImageView) findViewById(R.id.iv_loading);
        signInLayout = (RelativeLayout) findViewById(R.id.sign_in_layout);

        this.findViewById(R.id.iv_back).setOnClickListener(this);
        this.findViewById(R.id.parent_layout).setOnClickListener(this);

        areaCodeView.setOnClickListener(this);


        signInButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
        formViews.add(areaCodeView);
        formViews.add(accountInput);
        formViews.add(passwordInput);
        formViews.add(signInButton);
        formViews.add(registerButton);
        formViews.add(forgetPwdButton);

        areaCodeView.setText("+" + sAreaCode);

        // Puts the cursor after the prefilled account so typing continues at the end.
        if (sAccount != null) {
            accountInput.setText(sAccount);
            accountInput.setSelection(accountInput.getText().length());
        }


        if (password != null) {
            passwordInput.setText(password);
        }


        accountInput.addTextChangedListener(new EmailTextWatcher(this));

        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));


        afterViewsInit();
    }

    /**
     * Callers must have set sAccount and password. On RemoteException the trace is printed and the
     * loading state is switched off.
     */
    private void doLogin() {
        // Loading is switched on before the remote call. Here only a RemoteException switches it
        // off again, so on success the form stays locked until something else calls
        // setLoading(false).
        setLoading(true);
        // Along with the credentials, the request carries the CPU details, the device id and the
        // last version code.
        CpuInfoPreferences mInfoPreferences = new CpuInfoPreferences(this);
        ActivityMessenger messenger = new ActivityMessenger(this);
        try {
            loginStartTime = System.currentTimeMillis();
            // account identity is sent as "+<area code>-<account>"
            getAIDLService().registerAccount(new LoginParams("+" + sAreaCode + "-" + sAccount, password, mInfoPreferences
                    .getCpuFrequency(), mInfoPreferences.getCpuCoreCount(), mInfoPreferences.getCpuName(),
                    DeviceUtils.getDeviceId(this), 1, messenger.getLastVersionCode()));
        } catch (RemoteException e) {
            e.printStackTrace();
            setLoading(false);
        }
    }

    /**
     * Only logs the message and shows the generic failure alert; it does not leave the loading
     * state.
     */
    final void onLoginException(Exception httpResponseException) {
        L.w(httpResponseException.getMessage());
        AlertUtil.showAlert(R.string.http_connect_failure_exception);
    }

    /**
     * Each known error code shows a single-button dialog with its own string, except 4104, which
     * offers the forgot-password choice. Any other code gets the same generic alert as
     * onLoginException.
     */
    final void onLoginFailure(RestMessage restMessage) {
        switch (restMessage.getErrorCode()) {
            case 2001:
                showAlertDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));


                break;
            case 2002:
                showAlertDialog(getResources().getString(R.string.phone_number_unregist));


                break;

            case 4103:
                showAlertDialog(getResources().getString(R.string.login_failure_4103));


                break;
            case 4104:
                showForgotPasswordDialog(getResources().getString(R.string.login_failure_4104));

                break;
            default:
                AlertUtil.showAlert(R.string.http_connect_failure_exception);
                break;
        }
    }


    /**
     * Shows a dialog with one confirm button, wired to LoginEmptyDialogListener.
     */
    private void showAlertDialog(String str) {
        CustomAlertDialog callback = new CustomAlertDialog(this)
                .setMessage(str)
                .setLeftText(this.getString(R.string.sure))
                .setCallback(new LoginEmptyDialogListener(this));
        callback.show();


    }

    /**
     * Shows a dialog with cancel and forgot-password buttons, wired to LoginRetryDialogListener.
     */
    private void showForgotPasswordDialog(String str) {
        CustomAlertDialog mDialog = new CustomAlertDialog(this).setMessage(str);
        mDialog.setLeftText(getString(R.string.cancel));
        mDialog.setRightText(getString(R.string.action_forgot_password));
        mDialog.setCallback(new LoginRetryDialogListener(this));
        mDialog.show();
    }

    /**
     * true disables all form views, hides the keyboard, empties the sign-in label and starts the
     * rotating icon. false stops and hides the icon and restores the label. Uses formViews,
     * signInButton and loadingView, so it must not be called before initViews.
     */
    final void setLoading(boolean loading) {

        for (View currentView : formViews) {
            currentView.setEnabled(!loading);
        }

        if (loading) {
            hideSoftInput();
            signInButton.setText("");
            loadingView.setVisibility(View.VISIBLE);

            loadingView.setImageResource(R.drawable.icon_login_button_loging);

            loadingView.startAnimation(loadingAnimation);
        } else {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
            signInButton.setText(R.string.action_sign_in);
        }
    }

    /**
     * The account is trimmed and the password is not, so a password made only of spaces still
     * passes. The server host is set again from CommonConfig on every attempt, before the request
     * is built.
     */
    public void attemptLogin() {


        this.accountInput.setError(null);

        this.passwordInput.setError(null);

        sAccount = this.accountInput.getText().toString().trim();
        ServerUris.setServerHost(CommonConfig.getHost());
        password = this.passwordInput.getText().toString();
        int errorRes = 0;
        boolean cancel = false;
        View focusView = null;
        // Example: with only the password empty, the password message is shown and focus stays
        // where it was. With both empty, the account check below replaces the message and moves
        // focus to the account field.
        if (TextUtils.isEmpty(password)) {
            errorRes = R.string.error_invalid_password;
            cancel = true;
        }
        // an empty account takes precedence over an empty password
        if (TextUtils.isEmpty(sAccount)) {
            errorRes = R.string.error_invalid_email;
            cancel = true;
            focusView = this.accountInput;
        }
        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
            AlertUtil.showAlert(errorRes);
        } else {
            doLogin();
        }
    }

    /**
     * Left empty here; kicked-out prompts are shown through super.alertKickedOut in
     * onViewAndServiceReady.
     */
    @Override
    protected void alertKickedOut(String str) {
    }

    /**
     * The messenger is unregistered only if getMessenger created one and the service is still
     * available. A RemoteException is printed, and finishing goes ahead anyway.
     */
    @Override
    public void finish() {
        if (this.messenger != null) {
            if (getAIDLService() != null) {
                try {
                    getAIDLService().unregisterMessenger(this.messenger);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        super.finish();
    }

    /**
     * Created on first use and then reused, so finish unregisters the same Messenger that was
     * handed out.
     */
    @Override
    protected Messenger getMessenger() {
        if (this.messenger == null) {
            this.messenger = new Messenger(new LoginMessageHandler(this));
        }
        return this.messenger;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 1 is the country picker. Both extras must be non-empty,
        // otherwise the area code is kept. The country name is read but unused.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String countryName = intent.getStringExtra("country_name_param_key");
            String countryCode = intent.getStringExtra("country_code_param_key");
            if (TextUtils.isEmpty(countryName) || TextUtils.isEmpty(countryCode)) {
                return;
            }
            sAreaCode = countryCode;
            areaCodeView.setText("+" + sAreaCode);
        }
    }

    /**
     * Behaves the same as the back icon: it finishes with the fade transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public void onClick(View view) {
        // A tap on the background layout only hides the keyboard; any unknown id is ignored.
        switch (view.getId()) {
            case R.id.parent_layout:
                hideSoftInput();
                break;
            case R.id.tv_sign_in:
                attemptLogin();
                break;
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                break;
            case R.id.area_code:
                selectCountryCode();
                break;
            case R.id.forget_pwd_button:
                goForgetPassword();
                break;
            case R.id.register_button:
                goRegister();
                break;
            default:
                break;

        }
    }

    /**
     * Order matters: the account, password and area code must be set before initViews reads them,
     * and the animation must be loaded before any call to setLoading(true).
     */
    @Override     protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LOGGER.info("onCreate");
        setContentView(R.layout.activity_login);
        enableHomeButton(false);
        sAccount = getIntent().getStringExtra(EXTRA_ACCOUNT);
        password = getIntent().getStringExtra(EXTRA_PASSWORD);
        // Reset to the default country code on every creation, replacing any code picked earlier.
        sAreaCode = CountryCodeActivity.getCountryCode(getBaseContext());
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // The linear interpolator keeps the loading icon spinning at a constant speed.
        loadingAnimation.setInterpolator(new LinearInterpolator());
        checkVersion();
        initViews();
        // Paired with the unregister in onDestroy; the screen gets the KEY_CHECK_NEW_VERSION and
        // QUIT_APP events only between the two.
        RxBus.get().register(this);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LOGGER.info("onNewIntent");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // A grantResults[0] of 0 is PackageManager.PERMISSION_GRANTED. An empty result
                // array counts as a refusal and shows the storage prompt.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    LOGGER.info("storage PERMISSION_GRANTED");
                    return;
                } else {
                    PromptDialogFragment.showPromptDialog(getFragmentManager(), getString(R.string.storage_permission2), R.string.dialog_alert_Known);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Subscribe(tags = {@Tag("KEY_CHECK_NEW_VERSION")}, thread = EventThread.MAIN_THREAD)
    public void onRxBusCheckPermission(RxNullArgs rxNullArgs) {
        LOGGER.info("onRxBusCheckPermission#checkPermissionReadAndWriteStorage");
        AndroidPermissionUtils.checkPermissionReadAndWriteStorage(this);
    }


    /**
     * The isFinishing check keeps a screen that is already closing from running finish a second
     * time.
     */
    @Subscribe(tags = {@Tag("QUIT_APP")}, thread = EventThread.MAIN_THREAD)
    public void onRxBusDidQuitApp(RxNullArgs rxNullArgs) {
        if (!isFinishing()) {
            finish();
        }

    }

    /**
     * A kicked_out_alert extra is shown by LoginErrorDialogRunnable one second after the service
     * is ready. A RemoteException is swallowed and leaves the form as it is.
     */
    @Override
    protected void onViewAndServiceReady(INemoCallService iNemoCallService) {
        String stringExtra = getIntent().getStringExtra("kicked_out_alert");
        if (stringExtra != null) {
            new Handler().postDelayed(new LoginErrorDialogRunnable(this, stringExtra), 1000);
        }
        try {
            if (TextUtils.isEmpty(sAccount) || TextUtils.isEmpty(password)) {
                // restore the last login identity ("+<area code>-<account>")
                LoginResponse lastLoginRsp = iNemoCallService.getLoginResponse2();
                if (lastLoginRsp != null) {
                    if (!TextUtils.isEmpty(lastLoginRsp.getIndentity())) {
                        // Example: the identity "+44-12345" splits into "+44" and "12345".
                        // sAreaCode becomes "44", the account field shows "12345" and the area
                        // view shows "+44". The restored account goes only into the field, and
                        // attemptLogin reads it later.
                        String[] loginInfo = lastLoginRsp.getIndentity().split("-");
                        sAreaCode = loginInfo[0].replace("+", "");
                        accountInput.setText(loginInfo[1]);
                        accountInput.setSelection(accountInput.getText().length());
                        areaCodeView.setText(loginInfo[0]);

                    }

                    String kickedOutPrompt = lastLoginRsp.getKickedOutPrompt();
                    if (!TextUtils.isEmpty(kickedOutPrompt)) {
                        // Calls the base implementation directly, because this class overrides
                        // alertKickedOut with an empty body.
                        super.alertKickedOut(kickedOutPrompt);
                    }

                }
            } else {
                doLogin();
            }

        } catch (RemoteException e) {
        }

    }
}
