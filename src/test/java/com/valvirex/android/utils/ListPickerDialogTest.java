package com.valvirex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListPickerDialogTest {

    private Activity activity;
    private final List<Integer> selected = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ListPickerDialog show(String... items) {
        return new ListPickerDialog(activity, items, new ItemSelectListener() {
            @Override
            public void onSelect(int index) {
                selected.add(index);
            }
        }, null);
    }

    private static TextView row(ListView list, int position) {
        return (TextView) list.getAdapter().getView(position, null, list);
    }

    private static ListView findList(ListPickerDialog picker) {
        return findListIn(picker.dialog.getWindow().getDecorView());
    }

    private static ListView findListIn(android.view.View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findListIn(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tappingARowReportsTheIdAfterTheDelimiterAndCloses() {
        ListPickerDialog picker = show(ListPickerDialog.makeKey("Camera", 1), ListPickerDialog.makeKey("Gallery", 2));
        ListView list = findList(picker);

        TextView second = row(list, 1);
        assertEquals("Gallery", second.getText().toString());
        list.performItemClick(second, 1, 1);
        ShadowLooper.idleMainLooper();

        assertEquals(1, selected.size());
        assertEquals(2, (int) selected.get(0));
        assertFalse(picker.dialog.isShowing());
    }

    @Test
    public void aRowWithoutAnIdIsIgnoredAndTheDialogStaysOpen() {
        ListPickerDialog picker = show("Plain");
        ListView list = findList(picker);

        TextView only = row(list, 0);
        assertEquals("Plain", only.getText().toString());
        assertNull(only.getTag());
        list.performItemClick(only, 0, 0);

        assertTrue(selected.isEmpty());
        assertTrue(picker.dialog.isShowing());
    }
}
