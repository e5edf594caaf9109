package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
    public void turningThePhoneKeepsOnePageInEachTab() {
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_smart)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_life_enjoy)).getChildCount());
    }
}
