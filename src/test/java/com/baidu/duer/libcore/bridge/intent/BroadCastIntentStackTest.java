package com.baidu.duer.libcore.bridge.intent;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.duer.libcore.bridge.model.BroadCastModuleBundler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BroadCastIntentStackTest {

    @Test
    public void aRegisteredReceiverGetsTheBroadcastsOfItsAction() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> received = new ArrayList<>();
        BroadCastIntentStack stack = new BroadCastIntentStack();
        stack.setAction("com.example.DEVICE_CHANGED");
        stack.setBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        });
        BroadCastModuleBundler register = new BroadCastModuleBundler();
        register.setSourceContext(app);
        register.setBroadCastType(BroadCastModuleBundler.BroadCastType.register);
        stack.intentTo(null, register);

        app.sendBroadcast(new Intent("com.example.DEVICE_CHANGED"));
        ShadowLooper.idleMainLooper();
        assertEquals("[com.example.DEVICE_CHANGED]", received.toString());
    }
}
