package com.valvirex.vulture.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.MediaStore;

import com.eldeza.xiaodu.host.Host;
import com.valvirex.vulture.activity.MobileApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking album photos: a photo checked in the viewer is sent from there to the device album. */
@RunWith(RobolectricTestRunner.class)
public class ChooseImageActivityTest {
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
        app.startActivity(new Intent(app, ChooseImageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(ChooseImageActivity.KEY_NEMO_ID, 7L)
                .putExtra(ChooseImageActivity.KEY_OPEN_FROM, ChooseImageActivity.VALUE_LIST));
        host.settle();
        ChooseImageActivity chooser = (ChooseImageActivity) host.current();
        MatrixCursor photos = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATA});
        photos.addRow(new Object[]{11, "1500000000", "/sdcard/DCIM/a.jpg"});
        chooser.onLoadFinished(null, photos);

        chooser.openDetail(0);
        host.settle();
        assertEquals(ChooseImageDetailActivity.class, host.current().getClass());
        assertTrue(host.tap("check_imageview"));
        assertTrue(host.tap("send_tv"));
        assertTrue("the chooser sent the photo and closed", chooser.isFinishing() || chooser.isDestroyed());
    }
}
