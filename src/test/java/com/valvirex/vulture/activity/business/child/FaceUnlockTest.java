package com.valvirex.vulture.activity.business.child;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.vulture.activity.FaceDetectionActivity;
import com.valvirex.vulture.activity.business.album.AlbumUploadTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

/** A face added for the child protection's face unlock, from a gallery picture with a name, is in the device's face list when the list is opened again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FaceUnlockTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFaceAddedIsListed() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            host.picture(AlbumUploadTest.picture(folder, "leo.png"));
            host.tap("ll_tab_discover");
            host.tap("Child protection");
            NewUser.waitUntil(host, () -> host.current() instanceof ChildProtectionActivity);
            host.swipe("up");
            host.tap("face_unlock");
            host.tap("face_unlock_parent_list");
            host.tap("add_face");
            host.tap("Allow");
            host.tap("picking_way_gallery");
            host.tap("image_view");
            host.type("et_input_name", "Leo");
            host.tap("sure_button");
            NewUser.waitUntil(host, () -> host.current() instanceof FaceDetectionActivity
                    && host.current().findViewById(R.id.face_center_button).isEnabled());
            host.tap("face_center_button"); // use the photo
            host.back(); // the face list again, from the server
            host.tap("face_unlock_parent_list");
            NewUser.waitUntil(host, () -> host.current() instanceof ChildrenSelectionActivity && host.describe().contains("\"Leo\""));
        } finally {
            Host.forgetLogin();
        }
    }
}
