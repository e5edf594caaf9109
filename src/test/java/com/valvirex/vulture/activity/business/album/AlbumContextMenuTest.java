package com.valvirex.vulture.activity.business.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumContextMenuTest {

    @Test
    public void onlyTheOfferedActionsShowAndATapReachesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<Integer> tapped = new ArrayList<>();
        AlbumContextMenu menu = new AlbumContextMenu(activity, container, v -> tapped.add(v.getId()));

        menu.enableButton(Arrays.asList(AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_FRIEND, AlbumContextMenu.BUTTON_DELETE));

        assertEquals(View.VISIBLE, menu.findViewById(R.id.share_to_weixin_friend).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.share_to_weibo).getVisibility());
        LinearLayout bottom = (LinearLayout) menu.findViewById(R.id.context_menu_bottom_container);
        assertEquals(R.id.context_menu_delete, bottom.getChildAt(0).getId());
        assertEquals(View.VISIBLE, bottom.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.context_menu_save).getVisibility());

        menu.findViewById(R.id.context_menu_delete).performClick();
        menu.findViewById(R.id.context_menu_cancel).performClick();
        assertEquals(Arrays.asList(R.id.context_menu_delete), tapped);
        assertTrue(menu.findViewById(R.id.context_menu_save_to_nemo_album).getVisibility() != View.VISIBLE);
    }
}
