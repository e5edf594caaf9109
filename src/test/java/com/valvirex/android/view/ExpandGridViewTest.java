package com.valvirex.android.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** With a blank-space listener set, a tap on an item clicks that item and leaves the listener alone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandGridViewTest {

    @Test
    public void aTapOnAnItemClicksItAndNotTheBlankSpace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandGridView grid = new ExpandGridView(activity);
        grid.setNumColumns(2);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"Mum", "Dad", "Amy"}));
        final List<String> touched = new ArrayList<>();
        grid.setOnTouchBlankPositionListener(new ExpandGridView.OnTouchBlankPositionListener() {
            @Override
            public boolean onTouchBlankPosition() {
                touched.add("blank");
                return true;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> touched.add((String) parent.getItemAtPosition(position)));
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();

        View dad = grid.getChildAt(1);
        float x = dad.getLeft() + dad.getWidth() / 2f;
        float y = dad.getTop() + dad.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();

        assertEquals(Collections.singletonList("Dad"), touched);
    }
}
