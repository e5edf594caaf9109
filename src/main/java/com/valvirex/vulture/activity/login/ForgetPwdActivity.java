/*
 * The phone number field, area code and country name start from the intent extras. When no area
 * code is passed, the SIM-based lookup in CountryCodeActivity fills them instead. Choosing a
 * country goes through onActivityResult with REQUEST_COUNTRY_CODE. Sending the code disables the
 * button until the matching reply arrives in onMessage. That reply either opens the reset page or
 * maps the server's error code to an alert. The resetPageOpened flag makes onMessage ignore
 * replies between opening the reset page and this activity resuming.
 */
package com.valvirex.vulture.activity.login;

import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.vulture.activity.BaseActivity;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * First step of a password reset. It collects the area code and phone number, asks the service to
 * send a code, and opens ResetPwdActivity on a successful
 * BS_SEND_ACTIVATION_CODE_RESET_PWD_RESPONSE reply.
 */
public class ForgetPwdActivity
        extends BaseActivity {

    /**
     * Key for phone number field.
     */
    public static final String KEY_PHONE_NUMBER = "key_phone_number";

    /**
     * Key for area code.
     */
    public static final String KEY_AREA_CODE = "key_area_code";
    /**
     * Request code that onActivityResult checks for the country picker result.
     */
    public static final int REQUEST_COUNTRY_CODE = 1;
    Button nextButton;
    TextView phoneNumberText;
    String phone;
    private String areaCode;
    private String countryName;
    private TextView areaCodeText;
    private TextView areaNameText;
    /**
     * Set true by openResetPwd and cleared in onResume; while true, onMessage returns without
     * handling anything, so a late reply cannot open a second reset page.
     */
    private AtomicBoolean resetPageOpened = new AtomicBoolean(false);

    private void openResetPwd() {
        Intent intent = new Intent(this, ResetPwdActivity.class);
        // The literal keys equal KEY_PHONE_NUMBER and KEY_AREA_CODE, which ResetPwdActivity
        // receives.
        intent.putExtra("key_phone_number", phone);
        intent.putExtra("key_area_code", areaCode);
        startActivity(intent);
        resetPageOpened.set(true);
    }

    final void sendActivationCode(String codeStr) {
        // The button stays disabled and the loading dialog stays up until onMessage handles reply
        // BS_SEND_ACTIVATION_CODE_RESET_PWD_RESPONSE.
        nextButton.setEnabled(false);
        popupDialog(R.string.loading);
        try {

            // Number sent as "+area-phone"; for area "44" and phone "12345" this gives
            // "+44-12345".
            String phoneNumber = "+" + areaCode + "-" + phone;
            getAIDLService().sendCommandTo(phoneNumber, DeviceUtils.getDeviceId(ForgetPwdActivity.this), codeStr);
        } catch (RemoteException localRemoteException) {
            L.w("NEMO_UI", "error while call sendActivationCode", localRemoteException);
        }
    }

    /**
     * Same message text as showAccountNotFoundDialog, plus a title; used for error 2035.
     */
    private void showResetFailedDialog() {
        new CustomAlertDialog(this)
                .setTitleText(getString(R.string.title_forget_pwd_failed))
                .setMessage(getString(R.string.pwd_reset_error_4101))
                .setLeftText(getString(R.string.OK))
                .show();
    }

    private void showAccountNotFoundDialog() {
        new CustomAlertDialog(this)
                .setMessage(getString(R.string.pwd_reset_error_4101))
                .setLeftText(getString(R.string.OK))
                .show();
    }

    /**
     * Returns "" rather than null when nothing matches; a null str never matches, because
     * equals(null) is false.
     */
    public String getCountryNameByCode(String str) {
        String[] arrayOfString = getResources().getStringArray(R.array.CountryCodes);
        for (int j = 0; ; j++) {
            if (j >= arrayOfString.length) {
                return "";
            }
            String[] arrayOfString1 = arrayOfString[j].split(",");
            if (arrayOfString1[0].trim().equals(str)) {
                return arrayOfString1[1];
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent paramIntent) {
        // The picker must return both a name and a code; if either is empty the current selection
        // is kept.
        if ((requestCode == REQUEST_COUNTRY_CODE) && (resultCode == RESULT_OK)) {
            // These keys equal CountryCodeActivity.COUNTRY_NAME_PARAM_KEY and
            // COUNTRY_CODE_PARAM_KEY.
            String name = paramIntent.getStringExtra("country_name_param_key");
            String code = paramIntent.getStringExtra("country_code_param_key");
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)) {
                areaCode = code;
                countryName = name;
                areaCodeText.setText("+" + areaCode);
                areaNameText.setText(countryName);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_forget_pwd);
        areaCodeText = (TextView) findViewById(R.id.text_area_code);
        areaNameText = (TextView) findViewById(R.id.text_area_name);
        phoneNumberText = (TextView) findViewById(R.id.text_phone_number);
        nextButton = (Button) findViewById(R.id.reg_next_step_button);
        phone = getIntent().getStringExtra(ForgetPwdActivity.KEY_PHONE_NUMBER);
        areaCode = getIntent().getStringExtra(ForgetPwdActivity.KEY_AREA_CODE);
        // Resolved from the passed code first; if that code is empty, both values are replaced
        // below from the SIM lookup.
        countryName = getCountryNameByCode(areaCode);
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = CountryCodeActivity.getCountryCode(getBaseContext());
            countryName = CountryCodeActivity.getCountryName(getBaseContext());
        }
        areaCodeText.setText("+" + areaCode);

        areaNameText.setText(countryName);
        if (phone != null) {
            phoneNumberText.setText(phone);
            CharSequence text = phoneNumberText.getText();
            // Puts the cursor after the prefilled number, which works only when the text is
            // Spannable.
            if (phoneNumberText.getText() instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }

        phoneNumberText.addTextChangedListener(new ForgetPwdPhoneWatcher(this));

        // Next starts enabled only when a phone number was passed in.
        nextButton.setEnabled(!TextUtils.isEmpty(phone));
        nextButton.setOnClickListener(new ForgetPwdSmsClickListener(this));
        findViewById(R.id.area_layout).setOnClickListener(new ForgetPwdCountryClickListener(this));
    }

    @Override
    public void onMessage(Message message) {
        if (resetPageOpened.get()) {
            return;
        }
        if (Msg.Business.BS_SEND_ACTIVATION_CODE_RESET_PWD_RESPONSE == message.what) {
            hideDialog();
            nextButton.setEnabled(true);
            // A reply with no payload means the code was sent, so the reset page opens.
            if (message.obj == null) {
                openResetPwd();
                return;
            }
            if ((message.obj instanceof RestMessage)) {
                RestMessage restMessage = (RestMessage) message.obj;
                if (restMessage != null) {
                    // Error codes that are not listed show nothing; the button has already been
                    // re-enabled above.
                    switch (restMessage.getErrorCode()) {
                        case 2031:
                            AlertUtil.showAlert(R.string.phone_code_already_sent);
                            break;
                        case 2036:
                            AlertUtil.showAlert(R.string.invalid_phone_number);
                            break;
                        case 2030:
                            AlertUtil.showAlert(R.string.invalid_phone_format);
                            break;
                        case 4101:
                            showAccountNotFoundDialog();
                            break;
                        case 2035:
                            showResetFailedDialog();
                            break;
                        default:
                            break;
                    }
                }
                nextButton.setEnabled(true);
            } else if (message.obj instanceof Exception) {
                L.e("failure with exception", ((Exception) message.obj).getMessage());
                AlertUtil.showAlert(R.string.http_connect_failure_exception);
            } else if (message.arg1 == HttpURLConnection.HTTP_FORBIDDEN) {
                showAccountNotFoundDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms onMessage after returning, for example from ResetPwdActivity.
        resetPageOpened.set(false);
    }
}
