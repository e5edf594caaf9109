package com.valvirex.vulture.activity.call.whiteboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.eldeza.xiaodu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WhiteBoardCellTest {

    @Test
    public void clearingTheBoardAsksTheCallScreenAndClearsTheOtherSideToo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WhiteBoardCell cell = new WhiteBoardCell(activity);
        activity.setContentView(cell);
        final List<String> sent = new ArrayList<>();
        final List<String> asked = new ArrayList<>();
        cell.setBoardListener(sent::add);
        cell.setWhiteBoardListener(() -> asked.add("clear"));

        cell.findViewById(R.id.whiteboard_cell_clear).performClick();
        cell.findViewById(R.id.clear_white_board_confirm_button).performClick();

        assertEquals(1, asked.size());
        assertEquals(1, sent.size());
        assertEquals("{\"type\":2}", sent.get(0));
        assertEquals(View.GONE, cell.findViewById(R.id.white_board_clear_all_confirm_view).getVisibility());
    }
}
