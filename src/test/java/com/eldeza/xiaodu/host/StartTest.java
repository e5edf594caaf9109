package com.eldeza.xiaodu.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.eldeza.xiaodu.R;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.Main2Activity;
import com.valvirex.vulture.activity.MobileApplication;
import com.valvirex.vulture.activity.PrivacyActivity;
import com.valvirex.vulture.activity.business.AddPhoneContactActivity;
import com.valvirex.vulture.activity.business.OperationDetailActivity;
import com.valvirex.vulture.activity.business.actions.ScanQrCodeActivity;
import com.valvirex.vulture.activity.business.message.MessageActivity;
import com.valvirex.vulture.business.utils.PhoneContactUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/** The start opens the manifest's launcher screen, and each of its commands reaches what a person or Android would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpens() throws Exception {
        Host host = new Host();
        Activity activity = host.launch();
        assertNotNull("the launcher activity did not open", activity);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(launch.getComponent().getClassName(), activity.getClass().getName());
        assertTrue(host.describe().contains("agreeBtn"));
    }

    @Test
    public void agreeingToPrivacyLeadsOn() throws Exception {
        Host host = new Host();
        host.launch();
        assertTrue(host.tap("agreeBtn"));
        host.waitFor(3000);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("is_privacy_agreed", false));
        assertNotNull(host.current());
        assertNotEquals(PrivacyActivity.class, host.current().getClass());
    }

    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    /** With a stored login the main screen, whose animation runs without end, opens and the next command is answered. */
    @Test
    public void mainScreenOpensWithStoredLogin() throws Exception {
        Host host = new Host();
        storeLogin();
        assertEquals(Main2Activity.class, host.open(Main2Activity.class.getName()).getClass());
        assertTrue(host.tap("main_titlebar_menu"));
    }

    /** A link in the privacy terms opens its page over them; the screen print shows it on top. */
    @Test
    public void privacyLinkOpensItsPage() throws Exception {
        Host host = new Host();
        host.launch();
        assertTrue(host.tap("隐私协议"));
        String screen = host.describe();
        assertTrue(screen, screen.contains("dialog:\n  WebView page https://legal.example/privacy/service.html"));
    }

    /** Signing in with an empty form shows the form's error toast. */
    @Test
    public void emptyFormShowsItsErrorToast() throws Exception {
        Host host = new Host();
        ((MobileApplication) app).initApp();
        host.open("account_upgrade.UpgradeLoginActivity");
        assertTrue(host.tap("tv_sign_in"));
        String screen = host.describe();
        assertTrue(screen, screen.contains("toast: \"" + app.getString(R.string.error_invalid_email) + "\""));
    }

    /** Android's connectivity broadcast reaches the app's network module. */
    @Test
    public void connectivityChangeReachesTheNetworkModule() throws Exception {
        Host host = appStarted();
        assertTrue(host.send(ConnectivityManager.CONNECTIVITY_ACTION, new Bundle())
                .contains("vulture.module.network.NetstateChangeReceiver"));
    }

    /**
     * The scan screen and the chat screen, given its partner by its extras, open with what a phone
     * has; the chat's send button, disabled while the input is blank, sends nothing.
     */
    @Test
    public void scanAndChatScreensOpen() throws Exception {
        Host host = appStarted();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(ScanQrCodeActivity.class, host.open("business.actions.ScanQrCodeActivity").getClass());
        host.back();
        Bundle partner = new Bundle();
        partner.putLong(MessageActivity.TOEPID, 9L);
        partner.putInt(MessageActivity.TOEPTYPE, 1);
        partner.putString(MessageActivity.TONAME, "Ann");
        Activity chat = host.open("business.message.MessageActivity", partner);
        assertEquals(MessageActivity.class, chat.getClass());
        assertFalse(chat.isFinishing());
        assertTrue(host.describe().contains("#title_tv \"Ann\""));
        ListView messages = chat.findViewById(R.id.message_listview);
        int shown = messages.getAdapter().getCount();
        assertTrue(host.tap("message_text")); // from voice to text: the field and its send button show
        assertTrue(host.type("input_et", " "));
        assertTrue(host.tap("input_send"));
        assertEquals(shown, messages.getAdapter().getCount());
        assertTrue(host.type("input_et", "hello"));
        assertTrue(host.tap("input_send"));
        assertEquals(shown + 1, messages.getAdapter().getCount());
    }

    /** A picture put in the gallery can be chosen for the album, once storage is allowed at Android's prompt. */
    @Test
    public void pictureInTheGalleryIsChosenForTheAlbum() throws Exception {
        Host host = appStarted();
        File picture = new File(app.getCacheDir(), "photo.png");
        Bitmap noise = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                noise.setPixel(x, y, 0xff000000 | random.nextInt(0x1000000));
            }
        }
        try (OutputStream out = new FileOutputStream(picture)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.picture(picture.getPath());
        Bundle album = new Bundle();
        album.putLong("nemo_id", 8L);
        album.putString("open_from", "list");
        Activity chooser = host.open("common.ChooseImageActivity", album);
        assertTrue(host.describe().contains("permission asked: " + Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(host.tap("Allow"));
        waitUntil(host, () -> host.describe().contains("item_checked_checkbox"));
        host.tap("activity_photo_choose_send_button"); // nothing chosen yet: the button is disabled
        assertFalse(chooser.isFinishing());
        assertTrue(host.tap("item_checked_checkbox"));
        assertTrue(host.tap("activity_photo_choose_send_button"));
        assertTrue("the chosen picture was not sent to the album", chooser.isFinishing());
    }

    /** A contact put in the phone's contacts shows in the add-phone-contact list, once reading contacts is allowed. */
    @Test
    public void contactShowsInTheAddPhoneContactList() throws Exception {
        Host host = appStarted();
        host.contact("Ann Lee", "139-0000-0000");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        try {
            assertEquals(AddPhoneContactActivity.class, host.open("business.AddPhoneContactActivity").getClass());
            waitUntil(host, () -> host.describe().contains("#name \"Ann Lee\""));
            assertTrue(host.describe().contains("#phone_number \"13900000000\""));
        } finally {
            PhoneContactUtil.userPhoneContact.clear(); // the app's cache, which ends with its process
        }
    }

    /** Contacts in the phone, with both contact permissions, are listed under Discover > Add contact, adding one is answered, and a device's number searched finds it. */
    @Test
    public void phoneContactsAreListedAndAddedUnderAddContact() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            host.contact("Ann Lee", "13900000000");
            host.contact("Bob Stone", "13700000000");
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
            host.tap("ll_tab_discover");
            NewUser.waitUntil(host, () -> host.describe().contains("#add_contact"));
            host.tap("add_contact");
            NewUser.waitUntil(host, () -> host.describe().contains("#name \"Bob Stone\""));
            assertTrue(host.describe().contains("#name \"Ann Lee\""));
            host.tap("btn_add_number");
            NewUser.waitUntil(host, () -> host.describe().contains("#btn_add_number \"" + app.getString(R.string.added) + "\""));
            host.type("text_search_phone", "600123"); // the bound device's number, searched on Enter
            host.enter("text_search_phone");
            NewUser.waitUntil(host, () -> host.current() instanceof OperationDetailActivity);
        } finally {
            PhoneContactUtil.userPhoneContact.clear(); // the app's cache, which ends with its process
        }
    }

    /** An options-menu item, tapped by its title: Skip on the guide leads to the main screen. */
    @Test
    public void menuItemIsTappedByItsTitle() throws Exception {
        Host host = appStarted();
        host.open("login.UserGuideActivity");
        assertTrue(host.tap(app.getString(R.string.skip)));
        assertEquals(Main2Activity.class, host.current().getClass());
    }

    /** A login as an earlier run left it (the start's "login"). */
    private static void storeLogin() {
        UserProfile user = new UserProfile();
        user.setId(1L);
        user.setCellPhone("13800000000");
        UserDevice device = new UserDevice();
        device.setId(2L);
        device.setUserProfileID(1L);
        Host.storeLogin(user, device);
    }

    /** The app with a stored login, as after the privacy agreement. */
    private Host appStarted() throws Exception {
        Host host = new Host();
        storeLogin();
        ((MobileApplication) app).initApp();
        host.settle();
        return host;
    }

    /** Lets time pass until the condition holds, the app's own threads running meanwhile. */
    private static void waitUntil(Host host, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            host.waitFor(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
