package com.valvirex.vulture.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectPositionItemTest {

    @Test
    public void aPresetGivesItsResourceIndexAndTypedTextReplacesItAsValueSix() {
        Application app = RuntimeEnvironment.getApplication();
        final int[] saves = {0};
        SelectPositionItem item = new SelectPositionItem(app, new FrameLayout(app), null, true, false,
                new GuidePageListener() {
                    @Override
                    public void onSaveRequested() {
                        saves[0]++;
                    }
                });
        TextView preset = (TextView) item.getView().findViewById(R.id.position_3);
        EditText input = (EditText) item.getView().findViewById(R.id.et_input_position);
        TextView next = (TextView) item.getView().findViewById(R.id.next_button);
        List<String> names = Arrays.asList(app.getResources().getStringArray(R.array.nemo_position));
        assertFalse(next.isEnabled());

        preset.performClick();
        assertEquals(preset.getText().toString(), item.getSelectPosition());
        assertEquals(String.valueOf(names.indexOf(item.getSelectPosition())), item.getSelectValue());
        assertTrue(preset.isSelected());
        assertTrue(next.isEnabled());

        input.setText("  Balcony ");
        assertEquals("Balcony", item.getSelectPosition());
        assertEquals("6", item.getSelectValue());
        assertFalse(preset.isSelected());

        next.performClick();
        assertEquals(1, saves[0]);
        assertEquals("Balcony", item.getView().getTag());

        input.setText("");
        assertFalse(next.isEnabled());
    }
}
