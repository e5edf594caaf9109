package com.valvirex.vulture.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.unicom.MultiAccountChooseActivity;
import com.valvirex.vulture.db.helper.DBManager;
import com.valvirex.vulture.service.NemoAppService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** A start from the operator's app has its authorization verified through the app's service. */
@RunWith(RobolectricTestRunner.class)
public class NemoAppBridgeServiceTest {
    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void theOperatorsAuthorizationGoesToTheServerAndItsRefusalIsShown() throws Exception {
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        AlertUtil.init(app); // as the app's start (MobileApplication.initApp) left it
        DBManager.release(); // databases of this install, where no one has logged in
        // As Android connects it: the bridge binds the service by an intent with both its action and its class.
        Intent bind = IntentActions.Service.createExplicitFromImplicitIntent(app, new Intent(IntentActions.Service.getNemoService()));
        ServiceController<NemoAppService> core = Robolectric.buildService(NemoAppService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), core.get().onBind(bind));
        Intent start = new Intent(app, NemoAppBridgeService.class).putExtra("source", "sdunicom")
                .putExtra("ver", 1L).putExtra("username", "5550100").putExtra("token", "t").putExtra("check_code", "c");
        ServiceController<NemoAppBridgeService> bridge = Robolectric.buildService(NemoAppBridgeService.class, start)
                .create().startCommand(0, 1);
        String shown = null;
        for (int i = 0; i < 100 && shown == null; i++) { // the server is unreachable, so it refuses
            Thread.sleep(20);
            host.waitFor(100);
            shown = ShadowToast.getLatestToast() == null ? null
                    : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
        }
        assertEquals(app.getString(R.string.unicom_verify_fail), shown);
        bridge.destroy();
        core.destroy();
    }

    @Test
    public void aStartForAnotherNumberThanTheLoggedInOneOpensTheAccountChooserWithBoth() throws Exception {
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        UserProfile user = new UserProfile();
        user.setId(7L);
        user.setCellPhone("+86-13800000001");
        Host.storeLogin(user, new UserDevice());
        Intent bind = IntentActions.Service.createExplicitFromImplicitIntent(app, new Intent(IntentActions.Service.getNemoService()));
        ServiceController<NemoAppService> core = Robolectric.buildService(NemoAppService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), core.get().onBind(bind));
        // As the operator's app starts it; the bridge's service knows the stored login, of another number.
        app.startService(new Intent(app, NemoAppBridgeService.class).putExtra("source", "sdunicom")
                .putExtra("ver", 1L).putExtra("username", "13900000002").putExtra("token", "t").putExtra("check_code", "c"));
        host.waitFor(500);
        assertTrue(host.current() instanceof MultiAccountChooseActivity);
        assertEquals("138****0001", ((TextView) host.current().findViewById(R.id.txt_left_phone_number)).getText().toString());
        assertEquals("139****0002", ((TextView) host.current().findViewById(R.id.txt_right_phone_number)).getText().toString());
        core.destroy();
    }

    @Test
    public void aStartWhileTheLoggedInAccountHasNoPhoneNumberOpensTheAccountChooser() throws Exception {
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        UserProfile user = new UserProfile(); // signed in by another account than a phone: no number
        user.setId(7L);
        Host.storeLogin(user, new UserDevice());
        Intent bind = IntentActions.Service.createExplicitFromImplicitIntent(app, new Intent(IntentActions.Service.getNemoService()));
        ServiceController<NemoAppService> core = Robolectric.buildService(NemoAppService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), core.get().onBind(bind));
        app.startService(new Intent(app, NemoAppBridgeService.class).putExtra("source", "sdunicom")
                .putExtra("ver", 1L).putExtra("username", "13900000002").putExtra("token", "t").putExtra("check_code", "c"));
        NewUser.waitUntil(host, () -> host.current() instanceof MultiAccountChooseActivity);
        assertEquals("139****0002", ((TextView) host.current().findViewById(R.id.txt_right_phone_number)).getText().toString());
        core.destroy();
    }
}
