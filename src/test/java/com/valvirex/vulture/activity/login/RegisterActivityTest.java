package com.valvirex.vulture.activity.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The register form lies on a phone's 720x1280 screen over the background that the screen sizes to the window. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterActivityTest {

    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void formLiesInsideTheWindow() throws Exception {
        Host host = new Host();
        Activity register = host.open(RegisterActivity.class.getName());
        host.waitFor(100); // a layout pass
        int window = register.getWindow().getDecorView().getHeight();

        assertTrue(register.findViewById(R.id.tv_bg).getHeight() > window / 2);
        for (int id : new int[] {R.id.et_phone_number, R.id.et_activation_code, R.id.text_input_pwd, R.id.reg_complete_button}) {
            View field = register.findViewById(id);
            int[] at = new int[2];
            field.getLocationInWindow(at);
            assertTrue(field.getHeight() > 0);
            assertTrue(at[1] + field.getHeight() <= window);
        }
    }
}
