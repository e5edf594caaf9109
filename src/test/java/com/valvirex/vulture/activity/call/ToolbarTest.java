package com.valvirex.vulture.activity.call;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.eldeza.xiaodu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolbarTest {
    private final List<Integer> actions = new ArrayList<>();

    private Toolbar showToolbar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Toolbar toolbar = new Toolbar(activity);
        activity.setContentView(toolbar);
        toolbar.setCallback(new CallControlListener() {
            @Override
            public void onUserAction(int actionType, Bundle params) {
                actions.add(actionType);
            }
        });
        toolbar.setLayoutStatus(CallSourceType.SVC_OR_HARD);
        return toolbar;
    }

    @Test
    public void hangUpAndMuteReachTheCallAndThreeLongPressesOnMuteRevealTheDebugButtons() {
        Toolbar toolbar = showToolbar();
        View mute = toolbar.findViewById(R.id.mic_mute_view);

        mute.performLongClick();
        mute.performLongClick();
        mute.performClick();
        mute.performLongClick();
        mute.performLongClick();
        assertEquals(View.GONE, toolbar.findViewById(R.id.stats_btn).getVisibility());
        mute.performLongClick();
        toolbar.findViewById(R.id.endcall_btn_layout).performClick();

        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.stats_btn).getVisibility());
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.roster_btn).getVisibility());
        assertEquals(Arrays.asList(6, 3), actions);
    }

    @Test
    public void turningTheCameraFromPanToTiltStopsThePanFirst() {
        Toolbar toolbar = showToolbar();

        toolbar.setToolbarState(12);
        toolbar.setToolbarState(20);
        toolbar.setToolbarState(13);

        assertEquals(Arrays.asList(12, 14, 20, 24, 13), actions);
    }

    @Test
    public void setBottomVisibleHidesAndShowsTheBottomBar() {
        Toolbar toolbar = showToolbar();
        View bottom = toolbar.findViewById(R.id.toolbar_bottom_layout);

        toolbar.setBottomVisible(false);
        assertEquals(View.INVISIBLE, bottom.getVisibility());
        toolbar.setBottomVisible(true);
        assertEquals(View.VISIBLE, bottom.getVisibility());
    }
}
