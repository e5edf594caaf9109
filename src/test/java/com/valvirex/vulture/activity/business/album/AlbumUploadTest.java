package com.valvirex.vulture.activity.business.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.vulture.activity.StaticValueHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import standin.StandIns;

/** Two gallery pictures uploaded to a bound device's album come back in its album at the next sync. */
@RunWith(RobolectricTestRunner.class)
public class AlbumUploadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A camera-sized picture (the chooser lists pictures over 50 KB). */
    public static String picture(TemporaryFolder folder, String name) throws Exception {
        BufferedImage image = new BufferedImage(240, 180, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(name.hashCode());
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        File file = folder.newFile(name);
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** Two pictures put in the gallery, chosen from the family page's Add photo and sent to the bound device's album. */
    static void uploadTwoPictures(Host host, TemporaryFolder folder) throws Exception {
        host.picture(picture(folder, "red.png"));
        host.picture(picture(folder, "blue.png"));
        host.tap("ll_tab_family");
        NewUser.waitUntil(host, () -> host.describe().contains("Add photo"));
        assertTrue(host.tap("Add photo"));
        host.tap("Allow");
        chooseEveryPicture(host);
    }

    /** On the picture chooser: each picture of the gallery ticked, then the choice sent. */
    public static void chooseEveryPicture(Host host) throws Exception {
        NewUser.waitUntil(host, () -> host.describe().contains("#item_checked_checkbox"));
        ViewGroup grid = host.current().findViewById(R.id.activity_photo_choose_gridview);
        for (int i = 0; i < grid.getChildCount(); i++) { // a finger on each picture's check box
            View checkBox = grid.getChildAt(i).findViewById(R.id.item_checked_checkbox);
            if (checkBox != null) {
                checkBox.performClick();
            }
        }
        assertTrue(host.tap("activity_photo_choose_send_button"));
    }

    @Test
    public void twoPicturesUploadedAreInTheAlbumAfterTheSync() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            uploadTwoPictures(host, folder);

            UserDevice device = StaticValueHolder.getValue().getDeviceList().get(0);
            NewUser.waitUntil(host, () -> {
                try {
                    return !StaticValueHolder.getValue().getAlbums(device.getId()).isEmpty();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            List<Album> albums = StaticValueHolder.getValue().getAlbums(device.getId());
            assertEquals(1, albums.size()); // one upload, from the server's list
            assertEquals(2, albums.get(0).getCount());
            assertTrue(StaticValueHolder.getValue().getUploadFiles2(device.getId()).isEmpty()); // none left pending
        } finally {
            Host.forgetLogin();
        }
    }
}
