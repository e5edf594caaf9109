package com.valvirex.vulture.activity.business.message;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HorizontalListViewTest {

    private static final int ITEM_WIDTH = 100;

    private HorizontalListView layOut(int items, int width) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            names.add("item" + i);
        }
        HorizontalListView list = new HorizontalListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView != null ? (TextView) convertView : new TextView(getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ITEM_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setText(getItem(position));
                return view;
            }
        });
        frame(list, width);
        return list;
    }

    private static void frame(HorizontalListView list) {
        frame(list, list.getWidth());
    }

    private static void frame(HorizontalListView list, int width) {
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 120);
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 60, 0));
    }

    @Test
    public void showsOnlyTheItemsInSightSideBySide() {
        HorizontalListView list = layOut(10, 250);

        assertEquals(3, list.getChildCount());
        assertEquals("item0", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(100, list.getChildAt(1).getLeft());
        assertEquals(200, list.getChildAt(2).getLeft());
    }

    @Test
    public void aTapIsReportedAsAClickOnTheItemUnderIt() {
        HorizontalListView list = layOut(10, 250);
        final int[] clicked = {-1};
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked[0] = position;
            }
        });

        tap(list, 150);

        assertEquals(1, clicked[0]);
    }

    @Test
    public void aShortListTakesNoScrollPastItsEnd() {
        HorizontalListView list = layOut(2, 250);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 20, 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 20, 60, 0));
        frame(list);
        frame(list);

        assertEquals(2, list.getChildCount());
        assertEquals(0, list.getChildAt(0).getLeft());
    }
}
