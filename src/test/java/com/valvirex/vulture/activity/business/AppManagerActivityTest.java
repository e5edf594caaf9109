package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.eldeza.xiaodu.R;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.vulture.utils.ContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppManagerActivityTest {

    @Before
    public void setUp() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
    }

    @Test
    public void theTabsSwitchBetweenTheTwoAppPages() {
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        View puzzles = activity.findViewById(R.id.fragment_smart);
        View life = activity.findViewById(R.id.fragment_life_enjoy);

        assertEquals(View.VISIBLE, puzzles.getVisibility());
        assertEquals(View.GONE, life.getVisibility());

        activity.findViewById(R.id.rl_tab_life_enjoy).performClick();
        assertEquals(View.GONE, puzzles.getVisibility());
        assertEquals(View.VISIBLE, life.getVisibility());

        activity.findViewById(R.id.rl_tab_puzzle).performClick();
        assertEquals(View.VISIBLE, puzzles.getVisibility());
        assertEquals(View.GONE, life.getVisibility());
    }

    @Test
    public void aQuickFlingUpKeepsTheBannerHidden() throws InterruptedException {
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        View reload = activity.findViewById(R.id.btn_reload);
        for (int i = 0; i < 600 && !reload.isShown(); i++) { // no server here: the list's load fails
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(reload.isShown());
        reload.performClick(); // loading again: the layout takes the drags over the banner
        View root = activity.findViewById(R.id.ll_scroll_root);
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 300, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 100, 280, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 100, 280, 0));

        int bannerHeight = activity.getWindowManager().getDefaultDisplay().getWidth()
                * AppManagerActivity.BannerConfig.height / AppManagerActivity.BannerConfig.width;
        assertEquals(bannerHeight, root.getScrollY());
    }

    @Test
    public void turningThePhoneKeepsOnePageInEachTab() {
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_smart)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_life_enjoy)).getChildCount());
    }
}
