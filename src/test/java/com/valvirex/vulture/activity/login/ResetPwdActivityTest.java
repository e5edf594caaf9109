package com.valvirex.vulture.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.valvirex.vulture.activity.MobileApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After the code was sent, the person types it and a new password; only then can the reset go on. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {
    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void typedCodeAndPasswordEnableTheReset() throws Exception {
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        ((MobileApplication) app).initApp(); // as after the privacy agreement: binds and starts the service
        host.settle();
        app.startActivity(new Intent(app, ResetPwdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(ForgetPwdActivity.KEY_PHONE_NUMBER, "5550100")
                .putExtra(ForgetPwdActivity.KEY_AREA_CODE, "86"));
        host.settle();
        ResetPwdActivity reset = (ResetPwdActivity) host.current();
        assertTrue(((TextView) reset.findViewById(R.id.note_msg_sent)).getText().toString().contains("+86-5550100"));
        assertTrue("the code and the password can be typed",
                reset.activationCodeText.onCheckIsTextEditor() && reset.newPwdText.onCheckIsTextEditor());
        host.type("text_activation_code", "123456");
        assertFalse(reset.nextButton.isEnabled());
        host.type("text_new_pwd", "abc12345");
        assertTrue(reset.nextButton.isEnabled());
    }

    @Test
    public void afterABriefLeaveTheVoiceCallIsStillOffered() throws Exception {
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        ((MobileApplication) app).initApp();
        host.settle();
        app.startActivity(new Intent(app, ResetPwdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(ForgetPwdActivity.KEY_PHONE_NUMBER, "5550100")
                .putExtra(ForgetPwdActivity.KEY_AREA_CODE, "86"));
        host.settle();
        ResetPwdActivity reset = (ResetPwdActivity) host.current();
        host.open("login.CountryCodeActivity"); // the person looks elsewhere and comes back
        host.back();
        assertEquals(reset, host.current());

        String offer = reset.getString(R.string.prompt_try_IVR);
        for (int i = 0; i < 60 && reset.countdown > 29; i++) { // the code has not come within 30 s
            host.waitFor(1000);
        }
        String screen = host.describe();
        assertTrue(screen, screen.contains("dialog:") && screen.substring(screen.indexOf("dialog:")).contains(offer));
    }
}
