package com.valvirex.vulture.activity.call.view.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentCellTest {

    @Test
    public void theLoadingStateCoversTheCellAndShowsTheSpinnerInItsMiddle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ContentCell cell = new ContentCell(activity);
        parent.addView(cell, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();

        cell.switchToLoadingState();
        shadowOf(Looper.getMainLooper()).idle();

        // switchToLoadingState brings the background, then the spinner, to the front.
        View loadingBg = cell.getChildAt(cell.getChildCount() - 2);
        View spinner = cell.getChildAt(cell.getChildCount() - 1);
        assertEquals(200, loadingBg.getWidth());
        assertEquals(100, loadingBg.getHeight());
        assertEquals(true, spinner.getWidth() > 0 && spinner.getHeight() > 0);
        assertEquals(200, spinner.getLeft() + spinner.getRight());
        assertEquals(100, spinner.getTop() + spinner.getBottom());
    }
}
