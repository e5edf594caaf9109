package com.valvirex.vulture.view.stickygridheaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.valvirex.vulture.adapter.HeaderProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickyGridHeadersGridViewTest {

    static final class Photo implements HeaderProvider {
        final String day;

        Photo(String day) {
            this.day = day;
        }

        @Override
        public String getHeaderText() {
            return day;
        }
    }

    @Test
    public void sectionsStartOnNewRowsAndClicksReportTheAdaptersOwnPositions() {
        StickyGridHeadersGridView grid = new StickyGridHeadersGridView(RuntimeEnvironment.getApplication());
        grid.setNumColumns(3);
        Photo a1 = new Photo("Mon"), a2 = new Photo("Mon"), b1 = new Photo("Tue");
        HeaderArrayAdapter<Photo> adapter = new HeaderArrayAdapter<Photo>(RuntimeEnvironment.getApplication(),
                Arrays.asList(a1, a2, b1), android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_1);
        grid.setAdapter(adapter);

        ListAdapter cells = grid.getAdapter();
        // Mon header + 2 fillers, 2 photos + 1 filler, Tue header + 2 fillers, 1 photo.
        assertEquals(10, cells.getCount());
        assertEquals(a2, cells.getItem(4));
        assertNull(cells.getItem(5));
        assertEquals(b1, cells.getItem(9));

        final List<Integer> clicked = new ArrayList<Integer>();
        final List<Long> headers = new ArrayList<Long>();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicked.add(position);
            }
        });
        grid.setOnHeaderClickListener(new OnHeaderClickListener() {
            @Override
            public void onHeaderClick(AdapterView<?> parent, View view, long id) {
                headers.add(id);
            }
        });
        grid.performItemClick(null, 9, 9);
        grid.performItemClick(null, 6, 6);
        grid.performItemClick(null, 5, 5);

        assertEquals(Arrays.asList(2), clicked);
        assertEquals(Arrays.asList(1L), headers);

        adapter.addItem(new Photo("Tue"));
        assertEquals(11, grid.getAdapter().getCount());
    }
}
