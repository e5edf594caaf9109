package com.valvirex.vulture.activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.valvirex.android.rest.model.SysConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.MobileApplication;
import com.valvirex.vulture.activity.business.personaldeatail.DeviceInfoActivity;
import com.valvirex.vulture.business.DatabaseAccessor;
import com.valvirex.vulture.business.SyncConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;

import standin.PushServerStandIn;

/**
 * A video call to a device, placed from its profile page once the app's push connection is up,
 * is taken by the service's call module, and the call screen stays open for the outgoing call until
 * the caller cancels it. (The engine's stand-in gives the call an index and then stays silent, so
 * the call does not connect.)
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceCallTest {
    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void videoCallToDeviceIsTakenByTheCallModuleAndCanBeCancelled() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the ringtone plays silently
        try (PushServerStandIn push = new PushServerStandIn(InetAddress.getLoopbackAddress())) {
            Application app = RuntimeEnvironment.getApplication();
            Host host = new Host();
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            UserProfile user = new UserProfile();
            user.setId(7L);
            UserDevice device = new UserDevice();
            device.setId(8L);
            device.setDisplayName("Kitchen");
            DatabaseAccessor accessor = Host.storeLogin(user, device); // the databases as an earlier run left them: a login, and a server-config reply naming the push server
            SysConfig accessServer = new SysConfig();
            accessServer.setGrpName(SyncConfigManager.KEY_SERVERINFOSGRP);
            accessServer.setCkey("accessServer");
            accessServer.setValue(push.address());
            accessor.getDao(SysConfig.class).create(accessServer);

            ((MobileApplication) app).initApp(); // as after the privacy agreement: binds and starts the service
            host.settle();
            app.startActivity(new Intent(app, DeviceInfoActivity.class).putExtra(DeviceInfoActivity.M_DEVICE, (java.io.Serializable) device)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            host.settle();
            for (int i = 0; i < 200 && !push.heardFromApp(); i++) { // the app registers once its push connection is up
                Thread.sleep(20);
                host.waitFor(100);
            }
            assertTrue("the app did not connect to its push server", push.heardFromApp());

            assertTrue(host.tap("video_lyt"));
            for (int i = 0; i < 20; i++) { // a refusal from the call module would close the call screen meanwhile
                Thread.sleep(20);
                host.settle();
            }
            Activity call = host.current();
            assertEquals(CallActivity.class, call.getClass());
            assertEquals("com.eldeza.xiaodu.intent.action.call.out_call", call.getIntent().getAction());
            assertFalse(call.isFinishing());
            assertEquals("Kitchen", ((TextView) call.findViewById(R.id.conn_mt_dial_to_text)).getText().toString());

            assertTrue(host.tap("conn_mt_cancelcall_btn")); // the caller cancels: back to the device's page
            host.waitFor(1000);
            assertEquals(DeviceInfoActivity.class, host.current().getClass());
        }
    }
}
