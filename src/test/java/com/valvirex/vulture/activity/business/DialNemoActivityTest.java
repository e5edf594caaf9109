package com.valvirex.vulture.activity.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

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
public class DialNemoActivityTest {

    @Before
    public void setUp() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        com.valvirex.android.utils.PreferenceStore.INSTANCE.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
    }

    @Test
    public void theDialPadTypesTheNumber() {
        DialNemoActivity activity = Robolectric.buildActivity(DialNemoActivity.class).setup().get();
        TextView digits = (TextView) activity.findViewById(R.id.digits);

        activity.findViewById(R.id.one).performClick();
        activity.findViewById(R.id.two).performClick();
        activity.findViewById(R.id.zero).performLongClick();
        activity.findViewById(R.id.period).performClick();
        assertEquals("12+*", digits.getText().toString());

        activity.findViewById(R.id.deleteButton).performClick();
        activity.findViewById(R.id.period).performLongClick();
        assertEquals("12+.", digits.getText().toString());

        activity.findViewById(R.id.deleteButton).performLongClick();
        assertEquals("", digits.getText().toString());
    }
}
