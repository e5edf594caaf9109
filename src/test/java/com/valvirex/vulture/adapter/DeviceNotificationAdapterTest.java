package com.valvirex.vulture.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.eldeza.xiaodu.R;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.vulture.utils.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceNotificationAdapterTest {

    private static Notification notice(String title, long time) {
        Notification notification = new Notification();
        notification.setType("UNLOCK_MESSAGE");
        notification.setTitle(title);
        notification.setTimestamp(time);
        return notification;
    }

    @Test
    public void anOlderNoticeTenMinutesBeforeTheNewestShowsItsTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MobileApplication does this at start; the row's time label reads it.
        ContextUtil.setContext(activity.getApplication());
        long now = System.currentTimeMillis();
        DeviceNotificationAdapter adapter = new DeviceNotificationAdapter(activity, null);
        adapter.setNotifications(Arrays.asList(notice("Unlocked", now - 600000), notice("Locked", now)));
        FrameLayout parent = new FrameLayout(activity);

        View newest = adapter.getView(0, null, parent);
        View older = adapter.getView(1, null, parent);

        assertEquals(View.VISIBLE, newest.findViewById(R.id.time_tv).getVisibility());
        assertEquals(View.VISIBLE, older.findViewById(R.id.time_tv).getVisibility());
    }
}
