/*
 * Screen where the user enters an activation code and a new password for a phone number, and is
 * then logged in. onCreate needs the "key_phone_number" and "key_area_code" extras, builds the
 * "+area-number" form, attaches the listeners and starts the resend countdown. A submit calls
 * setTriple on the AIDL service, and the replies arrive in onMessage. There a successful
 * BS_RESET_PWD_RESPONSE starts registerAccount, and the following BS_LOGIN_RESPONSE either opens
 * the main screen or reports an error. countdown, resendButton, phoneNumber and deviceId are
 * package-visible and are shared with ResetPwdResendListener.
 */
package com.valvirex.vulture.activity.login;

import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import android.aidl.INemoCallService;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.PasswordValidator;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.prefs.CpuInfoPreferences;
import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

public class ResetPwdActivity extends BaseActivity {

    /**
     * Starting value of countdown; each timer step is posted 1000 ms after the previous one.
     */
    private static final int RESEND_INTERVAL = 60;

    //views
    TextView activationCodeText, newPwdText;


    Button nextButton;

    TextView resendButton;
    private TextView ivrChannelText;
    boolean activityVisible;
    String phoneNumber;
    private String areaCode;
    /**
     * Value shown in the resend label through resend_with_timer. ResetPwdResendListener sets it
     * back to 60 before restarting the timer.
     */
    volatile int countdown = RESEND_INTERVAL;
    boolean resumed = true;
    /**
     * Holds the most recently posted countdown task, which is the one onDestroy removes from the
     * resend button.
     */
    private Runnable resendTask;

    @Override
    protected void onClickBackButton() {
        onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Shows the current countdown in the resend label right away, then posts a new
     * ResendCountdownTask on the resend button to run 1000 ms later, replacing resendTask.
     */
    final void startResendTimer() {
        resendButton.setText(getResources().getString(R.string.resend_with_timer, countdown));
        resendTask = new ResendCountdownTask(this);
        resendButton.postDelayed(resendTask, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_activation_code_reset_pwd);

        // Both extras are required. A missing one finishes the activity before any view is looked
        // up, and the return keeps the rest of onCreate from running.
        phoneNumber = getIntent().getStringExtra("key_phone_number");
        if (phoneNumber == null) {
            this.finish();
            return;
        }
        areaCode = getIntent().getStringExtra("key_area_code");
        if (areaCode == null){
            this.finish();
            return;
        }

        // deviceId is static, so the value set here is what ResetPwdResendListener reads when it
        // resends.
        deviceId = DeviceUtils.getDeviceId(this);
        // Rewrites phoneNumber into its combined form: area "86" and number "12345" become
        // "+86-12345". The label, setTriple, registerAccount, sendCommandTo and updateProfile all
        // receive this form.
        phoneNumber = "+" + areaCode + "-" + phoneNumber;

        activationCodeText = (TextView) findViewById(R.id.text_activation_code);
        newPwdText = (TextView) findViewById(R.id.text_new_pwd);

        nextButton = (Button) findViewById(R.id.next_step_button_acia);
        resendButton = (TextView) findViewById(R.id.resent_button);
        ivrChannelText = (TextView) findViewById(R.id.IVR_channel);
        TextView numbertext = (TextView) findViewById(R.id.note_msg_sent);

        numbertext.setText(getResources().getString(R.string.note_msg_sent, phoneNumber));

        activationCodeText.addTextChangedListener(new ActivationCodeTextWatcher(this));
        newPwdText.addTextChangedListener(new NewPasswordTextWatcher(this));

        nextButton.setOnClickListener(new ResetPwdNextStepListener(this));
        resendButton.setOnClickListener(new ResetPwdResendListener(this));
        ivrChannelText.setOnClickListener(new IvrPromptClickListener(this));
        // The countdown starts as soon as the screen opens, at countdown's initial value of 60.
        startResendTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog through onBackPressed; the method returns false for every
        // key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void onMessage(Message msg) {
        if (Msg.Business.BS_RESET_PWD_RESPONSE == msg.what) {
            // On HTTP 200 the loading dialog stays up and loginWithPhone starts a login with the
            // new password; the BS_LOGIN_RESPONSE branch hides the dialog later.
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                loginWithPhone();
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                hideDialog();
                RestMessage ex = (RestMessage) msg.obj;
                if (ex != null) {
                    switch (ex.getErrorCode()) {
                        case 2034:
                            AlertUtil.showAlert(R.string.invalid_activation_code);
                            break;
                        case 2037:
                            showResetFailedDialog();
                            break;
                        case 2014:
                            AlertUtil.showAlert(R.string.prompt_for_new_pwd_invalid);
                            break;
                        case 4101:
                            showResetPwdError();
                            break;
                    }
                }
                nextButton.setEnabled(true);
            } else {
                // Any other status also hides the dialog and re-enables next, so the user can
                // submit again.
                hideDialog();
                nextButton.setEnabled(true);
                L.e("failure with exception, unknown.", (Exception) msg.obj);
            }
        } else if (Msg.Business.BS_LOGIN_RESPONSE == msg.what) {
            // An exception shows the no-network toast, and a LoginResponse shows success and opens
            // the main screen. A RestMessage goes to onRestError, and any other obj is dropped
            // once the dialog is hidden.
            hideDialog();
            Object data = msg.obj;
            if (data instanceof Exception) {
                onLoginException((Exception) data);
            } else if (data instanceof LoginResponse) {
                onResetSucceeded((LoginResponse) data);
            } else if (data instanceof RestMessage) {
                onRestError((RestMessage) data);
            }
        } else if (Msg.Business.BS_SEND_ACTIVATION_CODE_RESPONSE == msg.what) {
            // A null obj gives the same "already sent" alert as error 2031. Codes 2030, 2032 and
            // 4101 get their own alerts, while unlisted codes or a non-RestMessage obj show
            // nothing.
            if (msg.obj == null) {
                AlertUtil.showAlert(R.string.phone_code_already_sent);
            } else if (msg.obj instanceof RestMessage) {
                RestMessage ex = (RestMessage) msg.obj;
                if (ex != null) {
                    switch (ex.getErrorCode()) {
                        case 2031:
                            AlertUtil.showAlert(R.string.phone_code_already_sent);
                            break;
                        case 2030:
                            AlertUtil.showAlert(R.string.invalid_phone_format);
                            break;
                        case 2032:
                            AlertUtil.showAlert(R.string.phone_already_reg);
                            break;
                        case 4101:
                            AlertUtil.showAlert(R.string.reset_password_error_4101);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Offers the IVR channel with cancel on the left and sure on the right;
     * IvrRequestDialogCallback decides what each button does.
     */
    final void showTryIvrDialog() {
        new CustomAlertDialog(this)
                .setMessage(getString(R.string.prompt_try_IVR))
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.sure))
                .setCallback(new IvrRequestDialogCallback(this))
                .show();
    }

    /**
     * Builds LoginParams from UpgradeDuerControler's getBuduss value, the CPU details, the device
     * id and the last version code, then passes them to loginWithParams. A RemoteException is only
     * printed.
     */
    final void loginWithBduss() {
        CpuInfoPreferences cpuInfoPreferences = new CpuInfoPreferences(this);
        ActivityMessenger activityMessenger = new ActivityMessenger(this);
        LoginParams params = new LoginParams(UpgradeDuerControler.getIns().getBuduss(), cpuInfoPreferences.getCpuFrequency(), cpuInfoPreferences.getCpuCoreCount(), cpuInfoPreferences.getCpuName(), DeviceUtils.getDeviceId(this), 1, activityMessenger.getLastVersionCode());
        try {
            getAIDLService().loginWithParams(params);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the Baidu login through UpgradeDuerControler, passing a BaiduLoginSuccessCallback
     * that holds this activity.
     */
    final void startBaiduLogin() {
        UpgradeDuerControler.getIns().startBaiduLoginActivity(this, new BaiduLoginSuccessCallback(this));
    }

    /**
     * Sends the combined phone number and the new password text through registerAccount. On a
     * RemoteException the loading dialog is hidden and the network toast is shown.
     */
    private void loginWithPhone() {
        CpuInfoPreferences cpuInfoPreferences = new CpuInfoPreferences(this);
        ActivityMessenger activityMessenger = new ActivityMessenger(this);
        try {
            // The password is read from the field again at call time, and phoneNumber is in its
            // combined "+area-number" form.
            getAIDLService().registerAccount(new LoginParams(phoneNumber, newPwdText.getText().toString(), cpuInfoPreferences.getCpuFrequency(), cpuInfoPreferences.getCpuCoreCount(), cpuInfoPreferences.getCpuName(), DeviceUtils.getDeviceId(this), 1, activityMessenger.getLastVersionCode()));
        } catch (RemoteException e) {
            hideDialog();
            nextButton.setEnabled(true);
            onLoginException(e);
        }
    }

    /**
     * Validates the new password locally before anything is sent; an invalid one only shows an
     * alert and leaves next enabled. The loading dialog and the disabled next button come after
     * setTriple, so if setTriple throws, neither change happens.
     */
    final void submitPasswordReset() {
        try {
            String pwd = newPwdText.getText().toString();
            if (!PasswordValidator.isValidPasswordString(pwd)) {
                AlertUtil.showAlert(R.string.prompt_for_new_pwd_invalid);
                return;
            }
            getAIDLService().setTriple(phoneNumber, activationCodeText.getText().toString(), pwd);
            this.popupDialog(R.string.loading);
            nextButton.setEnabled(false);
        } catch (RemoteException e) {

        }
    }

    /**
     * Dialog for error 2037, titled as a failed reset, with a single OK button and no callback.
     */
    private void showResetFailedDialog() {
        new CustomAlertDialog(this)
                .setTitleText(getString(R.string.title_forget_pwd_failed))
                .setMessage(getString(R.string.pwd_reset_error_2037))
                .setLeftText(getString(R.string.OK))
                .show();
    }

    /**
     * Dialog for error 4101 with a single OK button and no callback.
     */
    private void showResetPwdError() {
        new CustomAlertDialog(this)
                .setMessage(getString(R.string.prompt_for_reset_pwd_4101))
                .setLeftText(getString(R.string.OK))
                .show();
    }

    /**
     * Shows the given message with a sure button, and UpgradedAccountDialogCallback receives the
     * same message.
     */
    private void showAccountUpgradedDialog(String message) {
        new CustomAlertDialog(this)
                .setMessage(message)
                .setLeftText(getString(R.string.sure))
                .setCallback(new UpgradedAccountDialogCallback(this, message))
                .show();
    }


    /**
     * Sends a reset through updateProfile with the "reset_password" action, the code, the password
     * and the combined number, in that order. It does nothing when the service is null.
     */
    public void resetPasswordViaAidl(String password, String activationCode) {
        INemoCallService service = getAIDLService();
        if (service != null) {
            try {
                service.updateProfile("reset_password", activationCode, password, phoneNumber);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        // resendButton is null when onCreate returned early for a missing extra, hence the check.
        if (resendButton != null) {
            resendButton.removeCallbacks(resendTask);
        }
        super.onDestroy();
    }

    /**
     * Every login exception, whatever its type, shows the same no-network toast.
     */
    public void onLoginException(Exception ex) {
        //network exception
        AlertUtil.showNoNetworkToast();
    }

    public void onRestError(RestMessage error) {
        // Error 2019 opens the account-upgraded dialog; any other code is reported as an account
        // and password mismatch.
        if (error.getErrorCode() == 2019) {
            showAccountUpgradedDialog(getResources().getString(R.string.account_upgraded));
        } else {
            AlertUtil.showAlert(R.string.login_failure_accound_pwd_no_match);
        }
    }

    /**
     * Shows the success alert, then opens the main screen.
     */
    public void onResetSucceeded(LoginResponse response) {
        AlertUtil.showAlert(R.string.pwd_reset_succeed);
        goMainActivity();
    }

    /**
     * Static so that ResetPwdResendListener can read it; it stays null until onCreate sets it.
     */
    static String deviceId = null;

    /**
     * Back never leaves the screen directly: a dialog offers waiting or going back, and
     * ResetPwdExitDialogListener finishes the activity only when okClicked is false.
     */
    @Override
    public void onBackPressed() {
        new CustomAlertDialog(this)
                .setMessage(getString(R.string.prompt_activation_code_tips))
                .setLeftText(getString(R.string.waiting))
                .setRightText(getString(R.string.goback))
                .setCallback(new ResetPwdExitDialogListener(this))
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled, but only the home item opens the exit dialog.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
