package com.valvirex.vulture.activity.business.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddNemoActivityTest {

    @Before
    public void setUp() {
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IntentActions.Service.getNemoService());
    }

    @Test
    public void aBlankNumberIsRejectedBeforeAnySearch() {
        AddNemoActivity activity = Robolectric.buildActivity(AddNemoActivity.class).setup().get();
        TextView number = (TextView) activity.findViewById(R.id.text_search_nemo_number);
        TextView search = (TextView) activity.findViewById(R.id.search_phone_button);

        number.setText("   ");
        assertTrue(search.isEnabled());
        search.performClick();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.please_input_nemo_number),
                ((TextView) alert.findViewById(R.id.content)).getText().toString());

        number.setText("");
        assertFalse(search.isEnabled());
    }
}
