package com.eldeza.xiaodu.host;

import static org.junit.Assert.assertTrue;

import com.eldeza.xiaodu.R;
import com.valvirex.vulture.activity.Main2Activity;
import com.valvirex.vulture.activity.StaticValueHolder;

import java.util.function.BooleanSupplier;

/** What a new user does from the start, for the tests that follow a job from there with the server stand-ins running. */
public final class NewUser {
    private NewUser() {
    }

    /** Lets time pass until the condition holds (the stand-ins answer on their own threads); fails with the screen if it never does. */
    public static void waitUntil(Host host, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            host.waitFor(100);
        }
        assertTrue(host.describe(), condition.getAsBoolean());
    }

    /**
     * Agrees to the privacy terms, goes through the guide, logs in with that phone and password,
     * binds a device by its code and accepts its child policy: the main screen shows the device.
     */
    public static void logInAndBind(Host host, String phone, String password, String code) throws InterruptedException {
        logIn(host, phone, password);
        host.tap("tv_input_nemo_number");
        host.type("text_search_nemo_number", code);
        host.tap("search_phone_button");
        waitUntil(host, () -> host.describe().contains("#right_view")); // the child policy to accept
        host.tap("right_view");
    }

    /**
     * From the main screen, binds one more device by its number (More > Add device > by number):
     * returns once the synced device list holds that many devices.
     */
    public static void bindAnother(Host host, String code, int devices) throws InterruptedException {
        host.tap("main_titlebar_menu");
        host.tap("action_item_addnemo");
        host.tap("scan_view_button");
        host.type("text_search_nemo_number", code);
        host.tap("search_phone_button");
        waitUntil(host, () -> {
            try {
                return StaticValueHolder.getValue().getDeviceList().size() == devices;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Agrees to the privacy terms, goes through the guide and logs in with that phone and
     * password: the main screen offers to add a device.
     */
    public static void logIn(Host host, String phone, String password) throws InterruptedException {
        host.launch();
        host.tap("agreeBtn");
        waitUntil(host, () -> host.current().findViewById(R.id.iv_start) != null);
        for (int i = 0; i < 10 && !host.current().findViewById(R.id.iv_start).isShown(); i++) {
            host.swipe("left");
        }
        host.tap("iv_start");
        host.type("email", phone);
        host.type("password", password);
        host.tap("tv_sign_in");
        waitUntil(host, () -> host.current() instanceof Main2Activity
                && host.describe().contains("#tv_input_nemo_number")); // shown: a tap before that does nothing
    }
}
