package com.valvirex.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BadgeViewTest {

    @Test
    public void badgeTakesTheTargetsPlaceInItsParentAndStartsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        View before = new View(activity);
        TextView target = new TextView(activity);
        row.addView(before);
        row.addView(target);

        BadgeView badge = new BadgeView(activity, target, false);

        FrameLayout frame = (FrameLayout) row.getChildAt(1);
        assertSame(frame, target.getParent());
        assertSame(frame, badge.getParent());
        assertEquals(View.GONE, badge.getVisibility());

        badge.setText("3");
        badge.show();
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.hide();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void positionSetsWhereTheBadgeSitsInTheFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        TextView target = new TextView(activity);
        row.addView(target);
        BadgeView badge = new BadgeView(activity, target, true);

        badge.setBadgePosition(BadgeView.POSITION_CENTER_RIGHT);
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT,
                ((FrameLayout.LayoutParams) badge.getLayoutParams()).gravity);
        badge.setBadgePosition(BadgeView.POSITION_BOTTOM_LEFT);
        assertEquals(Gravity.BOTTOM | Gravity.LEFT,
                ((FrameLayout.LayoutParams) badge.getLayoutParams()).gravity);
    }
}
