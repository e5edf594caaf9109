package com.valvirex.vulture.activity.business.album;

import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.android.rest.model.Album;
import com.valvirex.vulture.activity.StaticValueHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandIns;

/** Of two pictures uploaded to a bound device's album, one deleted from its detail page: the album then holds one. */
@RunWith(RobolectricTestRunner.class)
public class AlbumItemDeleteTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The count of the device's one album record, from the server's list (-1: not one record). */
    private static long count(long deviceId) {
        try {
            List<Album> albums = StaticValueHolder.getValue().getAlbums(deviceId);
            return albums.size() == 1 ? albums.get(0).getCount() : -1;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void deletingOneOfTwoUploadedPicturesLeavesOne() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            AlbumUploadTest.uploadTwoPictures(host, folder);
            long deviceId = StaticValueHolder.getValue().getDeviceList().get(0).getId();
            NewUser.waitUntil(host, () -> count(deviceId) == 2 && host.describe().contains("#album_list_image_item_photo"));
            // until the list is loaded again from the synced album, its cells are the uploads in hand, whose delete stays on the phone
            for (int step = 0; step < 2; step++) { // the sync's notice starts that load, which runs in the background
                host.quiet();
                host.waitFor(100);
            }

            // a sync may redraw the list between the look and the tap: tapped until the detail page opens
            NewUser.waitUntil(host, () -> host.current() instanceof PhotoDetailActivity || host.tap("album_list_image_item_photo"));
            NewUser.waitUntil(host, () -> host.describe().contains("#album_detail_more_btn"));
            assertTrue(host.tap("album_detail_more_btn"));
            assertTrue(host.tap("context_menu_delete"));
            assertTrue(host.tap("right_view")); // the confirmation's Delete
            NewUser.waitUntil(host, () -> { // Back closes the page from its shown picture once loaded: pressed again while it stays
                if (host.current() instanceof PhotoDetailActivity && host.describe().contains("#album_photo_page")) {
                    host.back();
                }
                return !(host.current() instanceof PhotoDetailActivity);
            });
            NewUser.waitUntil(host, () -> host.describe().contains("#main_album_photo_count \"1\""));
            NewUser.waitUntil(host, () -> { // the album's next sync, once the server has taken the delete
                try {
                    StaticValueHolder.getValue().loadAlbum(deviceId);
                    host.quiet(); // its answer taken: the album is not read while a sync rewrites it
                } catch (RemoteException | InterruptedException e) {
                    throw new AssertionError(e);
                }
                return count(deviceId) == 1;
            });
        } finally {
            Host.forgetLogin();
        }
    }
}
