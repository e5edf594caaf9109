package com.valvirex.vulture.activity.business.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.host.Host;
import com.eldeza.xiaodu.host.NewUser;
import com.valvirex.vulture.activity.StaticValueHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.StandIns;

/**
 * A call's recording in a bound device's album, deleted from its page (More, Delete): it leaves the
 * album, and the next device-list sync (binding a second device) does not bring it back from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumVideoDeleteTest {
    /** The device's videos in the album on the phone. */
    private static int videos(long deviceId) {
        try {
            return StaticValueHolder.getValue().getVodFilesFor(deviceId).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the family page's album cell holds the video as the album's favorite (with the id that its delete names). */
    private static boolean shownAsFavorite(Host host) {
        View grid = host.current().findViewById(R.id.main_album_gallery_grid_view);
        List<IAlbumImageItem> items = grid == null ? null : ReflectionHelpers.getField(grid, "items");
        return items != null && items.size() == 1 && items.get(0) instanceof AlbumLoaderTask.VodImageItem
                && ((AlbumLoaderTask.VodImageItem) items.get(0)).getVodFile().getFavoriteId() != 0;
    }

    @Test
    public void aRecordingDeletedFromTheAlbumIsGoneFromTheAlbumAndTheServer() throws Exception {
        try (StandIns standIns = StandIns.start()) {
            Host host = new Host();
            NewUser.logInAndBind(host, "13800000000", "secret1", "600123");
            NewUser.waitUntil(host, () -> standIns.push().heardFromApp());
            host.quiet();
            long deviceId = StaticValueHolder.getValue().getDeviceList().get(0).getId();
            long now = System.currentTimeMillis();
            standIns.recorded(deviceId + "@HARD", 1, now - 60000, now - 50000); // the call engine's part
            host.tap("ll_tab_family");
            // the phone hears of it as the call's file (no favorite id yet), then as the album's favorite: the cell tapped once it holds that
            NewUser.waitUntil(host, () -> shownAsFavorite(host) && host.describe().contains("#album_list_image_item_photo"));
            host.quiet();

            // a sync may redraw the list between the look and the tap: tapped until the detail page opens
            NewUser.waitUntil(host, () -> host.current() instanceof PhotoDetailActivity || host.tap("album_list_image_item_photo"));
            NewUser.waitUntil(host, () -> host.describe().contains("#album_detail_more_btn"));
            assertTrue(host.tap("album_detail_more_btn"));
            assertTrue(host.tap("context_menu_delete"));
            assertTrue(host.tap("right_view")); // the confirmation's Delete
            NewUser.waitUntil(host, () -> videos(deviceId) == 0);

            NewUser.waitUntil(host, () -> { // Back pressed again while the page stays, as a person does
                if (host.current() instanceof PhotoDetailActivity) {
                    host.back();
                }
                return !(host.current() instanceof PhotoDetailActivity);
            });
            NewUser.bindAnother(host, "600456", 2);
            host.quiet(); // the sync's favorites of each device taken
            assertEquals(0, videos(deviceId));
        } finally {
            Host.forgetLogin();
        }
    }
}
