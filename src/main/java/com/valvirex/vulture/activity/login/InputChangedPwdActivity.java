/*
 * A password change is checked locally for validity and a matching confirmation before it is sent
 * through the AIDL service's setPair. The loading dialog and the disabled button mark the request
 * as pending until onMessage handles the reply.
 */
package com.valvirex.vulture.activity.login;

import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Button;
import android.widget.EditText;

import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.PasswordValidator;
import com.valvirex.vulture.activity.BaseActivity;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

/**
 * Sets a new password. The old password comes in the KEY_OLD_PWD extra, and the outcome arrives as
 * message BS_CHANGE_PWD_RESPONSE.
 */
public class InputChangedPwdActivity extends BaseActivity {

    /**
     * Passed by the caller; onCreate reads the same literal string.
     */
    public static final String KEY_OLD_PWD = "InputChangedPwdActivity.KEY_OLD_PWD";
    Button completeButton;
    private String oldPwd;
    private EditText confirmPwdText;
    private EditText inputPwdText;

    /**
     * Checks run in order: the password rule first, then equality with the confirmation. The first
     * failure shows its alert and stops, so nothing is sent.
     */
    final void submitNewPassword() {
        String input = inputPwdText.getText().toString();
        if (!(PasswordValidator.isValidPasswordString(input))) {
            AlertUtil.showAlert(R.string.prompt_for_new_pwd_invalid);
            return;
        }
        if (!(input.equals(confirmPwdText.getText().toString()))) {
            AlertUtil.showAlert(R.string.prompt_for_check_duplicate_input);
            return;
        }
        try {
            // setPair runs before the dialog and the button change, so when it throws neither
            // happens and the button stays usable.
            getAIDLService().setPair(oldPwd, input);
            popupDialog(R.string.loading);
            completeButton.setEnabled(false);
            return;
        } catch (RemoteException localRemoteException) {
            L.e("failed to set new password.", localRemoteException);
            AlertUtil.showNoNetworkToast();
        }
    }

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_input_changed_password);
        inputPwdText = ((EditText) findViewById(R.id.text_input_pwd));
        confirmPwdText = ((EditText) findViewById(R.id.text_confirm_pwd));
        completeButton = ((Button) findViewById(R.id.complete_button));
        oldPwd = getIntent().getStringExtra("InputChangedPwdActivity.KEY_OLD_PWD");
        // The watcher is attached before the oldPwd check, so it is registered even when onCreate
        // then throws.
        inputPwdText.addTextChangedListener(new InputPwdTextWatcher(this));

        // Precondition: without the extra, onCreate throws and the activity cannot start.
        if (oldPwd == null) {
            throw new IllegalStateException("you must set oldPwd.");
        }
        completeButton.setOnClickListener(new InputChangedPwdClickListener(this));
    }

    @Override
    public void onMessage(Message message) {
        if (message.what != Msg.Business.BS_CHANGE_PWD_RESPONSE)
            return;
        hideDialog();
        // 200 shows success and closes the screen; the button is not re-enabled on this path.
        if (message.arg1 == HttpURLConnection.HTTP_OK) {
            AlertUtil.showAlert(R.string.prompt_for_changed_pwd_succeed);
            finish();
        } else if (message.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
            // On 400 the payload is cast to RestMessage; codes other than 2014 and 4101 show no
            // alert.
            RestMessage restMessage = (RestMessage) message.obj;
            if (restMessage != null) {
                if (restMessage.getErrorCode() == 2014)
                    AlertUtil.showAlert(R.string.prompt_for_new_pwd_invalid);
                else if (restMessage.getErrorCode() == 4101)
                    AlertUtil.showAlert(R.string.prompt_for_new_pwd_4101);
            }
        } else if (message.obj instanceof Exception) {
            L.e("failure with exception, unknown.", (Exception) message.obj);
            // Only this exception branch re-enables the button for another try.
            completeButton.setEnabled(true);
        }
    }
}
