package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.eldeza.xiaodu.R;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.vulture.utils.ContextUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyAuthActivityTest {

    /** Receives the privacy choice the screen posts for a member not yet in the circle. */
    public static class PrivacyCatcher {
        Boolean privacy;

        @Subscribe(tags = {@Tag("CHANGE_PRIVACY")})
        public void onPrivacy(Boolean value) {
            privacy = value;
        }
    }

    private final PrivacyCatcher catcher = new PrivacyCatcher();

    @Before
    public void setUp() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
        RxBus.get().register(catcher);
    }

    @After
    public void tearDown() {
        RxBus.get().unregister(catcher);
    }

    private FamilyAuthActivity open(int showType, boolean privacy) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyAuthActivity.class)
                .putExtra(FamilyAuthActivity.TYPE_SHOW, showType)
                .putExtra(FamilyAuthActivity.M_PRIVACY, privacy);
        return Robolectric.buildActivity(FamilyAuthActivity.class, intent).setup().get();
    }

    private static int iconOf(FamilyAuthActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithTheGivenChoiceMarked() {
        FamilyAuthActivity activity = open(FamilyAuthActivity.SHOW_PRIVACY_TYPE, true);

        assertEquals(R.drawable.authority_set_pressed, iconOf(activity, R.id.iv_private));
        assertEquals(R.drawable.authority_set_normal, iconOf(activity, R.id.iv_contact));
        assertNull(catcher.privacy);
    }

    @Test
    public void choosingAnOptionForANewMemberPostsThePrivacyChoice() {
        FamilyAuthActivity activity = open(FamilyAuthActivity.SHOW_PRIVACY_TYPE, false);

        activity.findViewById(R.id.ll_private).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, catcher.privacy);
        assertEquals(R.drawable.authority_set_pressed, iconOf(activity, R.id.iv_private));

        activity.findViewById(R.id.ll_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, catcher.privacy);
        assertEquals(R.drawable.authority_set_pressed, iconOf(activity, R.id.iv_contact));
        assertEquals(R.drawable.authority_set_normal, iconOf(activity, R.id.iv_private));
    }
}
