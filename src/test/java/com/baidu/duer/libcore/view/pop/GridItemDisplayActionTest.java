package com.baidu.duer.libcore.view.pop;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridItemDisplayActionTest {

    @Test
    public void aClickReportsTheIdOfTheItemBuiltFromItsId() {
        Application app = RuntimeEnvironment.getApplication();
        GridItemDisplayAction popup = new GridItemDisplayAction(app);
        final List<Integer> clicked = new ArrayList<>();
        popup.setOnActionItemClickListener(new GridItemDisplayAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(GridItemDisplayAction source, View view, int actionId) {
                clicked.add(actionId);
            }
        });
        popup.addActionItem(new GridItemDisplayAction.ListActionItem(3));
        popup.addActionItem(new GridItemDisplayAction.ListActionItem(8));
        popup.notifyDataSetChanged();

        GridView grid = (GridView) popup.getContentLayout();
        grid.performItemClick(null, 1, grid.getItemIdAtPosition(1));
        assertEquals("[8]", clicked.toString());
    }
}
