package com.valvirex.vulture.activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.vulture.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

/**
 * A device bound through the server stand-ins calls the phone: the call comes over push to the
 * call module and the engine, and rings on the call screen; answered, it connects; hung up, the
 * screen before comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceCallsPhoneTest {
    @Test
    public void boundDeviceRingsAnswerConnectsHangUpReturns() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            NewUser.waitUntil(host, () -> standIns.push().heardFromApp());

            assertTrue(standIns.ring("600123"));
            NewUser.waitUntil(host, () -> host.current() instanceof CallActivity);
            Activity call = host.current();
            assertEquals("com.eldeza.xiaodu.intent.action.call.incoming_call", call.getIntent().getAction());
            assertEquals("600123", ((TextView) call.findViewById(R.id.conn_mt_dial_from_text)).getText().toString());

            assertTrue(host.tap("conn_mt_answer_btn"));
            NewUser.waitUntil(host, () -> call.findViewById(R.id.endcall_btn_layout).isShown()
                    || host.describe().contains(call.getString(R.string.dialog_alert_Known)));
            while (host.tap(call.getString(R.string.dialog_alert_Known))) { // the camera's and the microphone's tips
                host.settle();
            }
            assertTrue(host.describe(), call.findViewById(R.id.endcall_btn_layout).isShown()); // connected: the in-call toolbar

            assertTrue(host.tap("endcall_btn_layout"));
            NewUser.waitUntil(host, () -> host.current() instanceof Main2Activity);
            assertTrue(call.isFinishing());
        } finally {
            Host.forgetLogin();
        }
    }
}
