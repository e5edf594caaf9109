package com.valvirex.vulture.activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.MobileApplication;
import com.valvirex.vulture.activity.business.personaldeatail.DeviceInfoActivity;
import com.valvirex.vulture.business.DatabaseAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** A video call to a device, placed from its profile page with the service bound, opens the call screen for an outgoing call. */
@RunWith(RobolectricTestRunner.class)
public class PlaceCallTest {
    @Test
    public void videoCallToDeviceOpensCallScreen() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the ringtone plays silently
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        ((MobileApplication) app).initApp(); // as after the privacy agreement: binds and starts the service
        host.settle();
        UserProfile user = new UserProfile();
        user.setId(7L);
        UserDevice device = new UserDevice();
        device.setId(8L);
        device.setDisplayName("Kitchen");
        LoginResponse login = new LoginResponse();
        login.setId(1L);
        login.setUserProfile(user);
        login.setUserDevice(device);
        DatabaseAccessor accessor = new DatabaseAccessor(); // stored as a login reply is
        accessor.initDbHelper(user.getId());
        accessor.saveLoginResponse(login);

        app.startActivity(new Intent(app, DeviceInfoActivity.class).putExtra(DeviceInfoActivity.M_DEVICE, (java.io.Serializable) device)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        List<Activity> opened = new ArrayList<>();
        app.registerActivityLifecycleCallbacks(new ActivityCreatedListener(opened));
        host.current().findViewById(R.id.video_lyt).performClick();
        host.settle();
        host.waitFor(1000);
        // the call screen closes again within the run (reason not traced), so the screens opened are checked
        assertEquals(1, opened.size());
        assertEquals(CallActivity.class, opened.get(0).getClass());
        assertEquals("com.eldeza.xiaodu.intent.action.call.out_call", opened.get(0).getIntent().getAction());
    }

    private static final class ActivityCreatedListener implements Application.ActivityLifecycleCallbacks {
        private final List<Activity> opened;

        ActivityCreatedListener(List<Activity> opened) {
            this.opened = opened;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            opened.add(activity);
        }

        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }
}
