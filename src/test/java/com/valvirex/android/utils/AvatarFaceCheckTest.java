package com.valvirex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.eldeza.xiaodu.host.Host;
import com.valvirex.vulture.activity.FaceDetectionActivity;
import com.valvirex.vulture.activity.business.actions.UserProfileActivity;
import com.valvirex.vulture.view.DeviceAvatarView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A picture picked for the user's own avatar goes through the face check (DeviceUtils.startCrop...)
 * and comes back to the profile page as the avatar bytes that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarFaceCheckTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        Host.forgetLogin();
    }

    @Test
    public void pickedPictureIsCheckedAndShownAsTheAvatar() throws Exception {
        File picture = folder.newFile("picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Host host = new Host();
        Activity profile = host.open(UserProfileActivity.class.getName());
        Method result = UserProfileActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(profile, 10000, Activity.RESULT_OK, new Intent().putExtra("key_image_path", picture.getPath()));
        host.settle();

        Activity check = host.current();
        assertEquals(FaceDetectionActivity.class, check.getClass());
        assertEquals("uploadAvatar", check.getIntent().getStringExtra("key_action"));
        assertEquals("type_gallery", check.getIntent().getType());
        host.waitFor(2000);
        host.tap("face_center_button");

        assertSame(profile, host.current());
        Field shown = DeviceAvatarView.class.getDeclaredField("avatarBitmap");
        shown.setAccessible(true);
        Bitmap avatar = (Bitmap) shown.get(profile.findViewById(com.eldeza.xiaodu.R.id.user_profile_picture));
        assertNotNull(avatar);
        // the picked 40x30 picture, at the view's width once a frame has drawn it
        assertEquals(30f / 40f, (float) avatar.getHeight() / avatar.getWidth(), 0.02f);
    }
}
