package com.valvirex.vulture.activity.business.personaldeatail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionManagerActivityTest {

    @Before
    public void setUp() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
    }

    @Test
    public void turningPrivacyOffIsReturnedAndClearsTheChecks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionManagerActivity.class)
                .putExtra(PermissionManagerActivity.HAS_PRIVATE, true);
        PermissionManagerActivity activity = Robolectric.buildActivity(PermissionManagerActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.call_check).getVisibility());

        activity.findViewById(R.id.slip_button).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(PermissionManagerActivity.RESULT_CODE, shadow.getResultCode());
        assertFalse(shadow.getResultIntent().getBooleanExtra(PermissionManagerActivity.HAS_PRIVATE, true));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.call_check).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.record_check).getVisibility());

        activity.findViewById(R.id.slip_button).performClick();
        assertTrue(shadow.getResultIntent().getBooleanExtra(PermissionManagerActivity.HAS_PRIVATE, false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.call_check).getVisibility());
    }
}
