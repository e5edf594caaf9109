package com.valvirex.vulture.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.utils.AlertUtil;
import com.eldeza.xiaodu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputChangedPwdActivityTest {

    private InputChangedPwdActivity activity;

    @Before
    public void setUp() {
        // MobileApplication.initApp does this in the app
        AlertUtil.init(RuntimeEnvironment.getApplication());
        // the call service is not part of these checks: binding it fails as on a device without it
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputChangedPwdActivity.class);
        intent.putExtra(InputChangedPwdActivity.KEY_OLD_PWD, "old-secret");
        activity = Robolectric.buildActivity(InputChangedPwdActivity.class, intent).setup().get();
    }

    private static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String found = text(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void submit(String password, String confirmation) {
        ((EditText) activity.findViewById(R.id.text_input_pwd)).setText(password);
        ((EditText) activity.findViewById(R.id.text_confirm_pwd)).setText(confirmation);
        activity.findViewById(R.id.complete_button).performClick();
    }

    @Test
    public void passwordShorterThanSixCharactersIsRejected() {
        submit("12345", "12345");

        assertEquals(activity.getString(R.string.prompt_for_new_pwd_invalid), text(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void differentConfirmationIsRejected() {
        submit("123456", "123457");

        assertEquals(activity.getString(R.string.prompt_for_check_duplicate_input), text(ShadowToast.getLatestToast().getView()));
        assertTrue(activity.completeButton.isEnabled());
    }
}
