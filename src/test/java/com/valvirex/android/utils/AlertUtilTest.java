package com.valvirex.android.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.valvirex.android.prefs.CmrPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertUtilTest {

    @Test
    public void addingADeviceOutOfBalanceNamesTheAdministrator() {
        Application app = RuntimeEnvironment.getApplication();
        AlertUtil.contextRef = null; // a fresh start: init keeps this test's application
        AlertUtil.init(app);
        CmrPreferences admin = new CmrPreferences(app);
        admin.setAdminName("Li Lei");
        admin.setAdminPhone("13900000000");

        AlertUtil.showAddMoreFailed("Grandpa", "EN_NEMO_SESSION_EXCEED_LOW_BALANCE");

        assertEquals("Could not add Grandpa: The device has run out of balance. Please contact the administrator Li Lei(13900000000)",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
