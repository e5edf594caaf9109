package com.valvirex.vulture.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.vulture.activity.MobileApplication;
import com.valvirex.vulture.activity.business.album.AlbumUploadTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking album photos: a photo checked in the viewer is sent from there to the device album. */
@RunWith(RobolectricTestRunner.class)
public class ChooseImageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void sendFromTheViewerUploadsToTheAlbum() throws Exception {
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        ((MobileApplication) app).initApp(); // as after the privacy agreement: binds and starts the service
        host.settle();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.picture(AlbumUploadTest.picture(folder, "a.png"));
        app.startActivity(new Intent(app, ChooseImageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(ChooseImageActivity.KEY_NEMO_ID, 7L)
                .putExtra(ChooseImageActivity.KEY_OPEN_FROM, ChooseImageActivity.VALUE_LIST));
        host.settle();
        ChooseImageActivity chooser = (ChooseImageActivity) host.current();
        NewUser.waitUntil(host, () -> cells(host) == 1);

        chooser.openDetail(0);
        host.settle();
        assertEquals(ChooseImageDetailActivity.class, host.current().getClass());
        assertTrue(host.tap("check_imageview"));
        assertTrue(host.tap("send_tv"));
        assertTrue("the chooser sent the photo and closed", chooser.isFinishing() || chooser.isDestroyed());
    }

    @Test
    public void aPictureTakenWhileChoosingShowsOnceAndTheCheckedOneStaysChecked() throws Exception {
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        ((MobileApplication) app).initApp();
        host.settle();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.picture(AlbumUploadTest.picture(folder, "a.png"));
        host.picture(AlbumUploadTest.picture(folder, "b.png"));
        app.startActivity(new Intent(app, ChooseImageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(ChooseImageActivity.KEY_NEMO_ID, 7L)
                .putExtra(ChooseImageActivity.KEY_OPEN_FROM, ChooseImageActivity.VALUE_LIST));
        NewUser.waitUntil(host, () -> cells(host) == 2);
        assertTrue(host.tap("item_checked_checkbox"));

        host.picture(AlbumUploadTest.picture(folder, "c.png")); // the gallery's loader reads it again

        NewUser.waitUntil(host, () -> cells(host) == 3); // not 5: the earlier two once each
        assertEquals("the checked picture's mask", 1, host.describe().split("#item_checked_image_mask").length - 1);
    }

    /** The picture cells that the grid shows. */
    private static int cells(Host host) {
        return host.describe().split("#item_checked_checkbox").length - 1;
    }
}
