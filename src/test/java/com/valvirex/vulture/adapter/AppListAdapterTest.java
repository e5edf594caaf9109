package com.valvirex.vulture.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.valvirex.vulture.rest.model.resp.AppListResp;
import com.valvirex.vulture.view.adapter.HeaderRecyclerAdapter;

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
public class AppListAdapterTest {

    private static AppListResp.ApplistBean app(String name) {
        AppListResp.ApplistBean bean = new AppListResp.ApplistBean();
        bean.name = name;
        return bean;
    }

    private static HeaderItem header(String title) {
        HeaderItem item = new HeaderItem();
        item.title = title;
        return item;
    }

    @Test
    public void sectionsPutEachHeaderBeforeItsAppsAndRemovalKeepsTheHeader() {
        AppListAdapter adapter = new AppListAdapter(RuntimeEnvironment.getApplication(), null);
        AppListResp.ApplistBean clock = app("clock");
        List<List<AppListResp.ApplistBean>> data = new ArrayList<List<AppListResp.ApplistBean>>();
        data.add(new ArrayList<AppListResp.ApplistBean>(Arrays.asList(clock)));
        data.add(new ArrayList<AppListResp.ApplistBean>(Arrays.asList(app("paint"), app("story"))));
        adapter.setSections(Arrays.asList(header("desk"), header("more")), data);

        assertEquals(5, adapter.getItemCount());
        int[] expected = {HeaderRecyclerAdapter.TYPE_HEADER, HeaderRecyclerAdapter.TYPE_ITEM,
                HeaderRecyclerAdapter.TYPE_HEADER, HeaderRecyclerAdapter.TYPE_ITEM, HeaderRecyclerAdapter.TYPE_ITEM};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("position " + i, expected[i], adapter.getItemViewType(i));
        }

        adapter.removeApp(clock);

        assertEquals(4, adapter.getItemCount());
        assertEquals(HeaderRecyclerAdapter.TYPE_HEADER, adapter.getItemViewType(0));
        assertEquals(HeaderRecyclerAdapter.TYPE_HEADER, adapter.getItemViewType(1));
        assertEquals(HeaderRecyclerAdapter.TYPE_ITEM, adapter.getItemViewType(2));
    }

    @Test
    public void bindingShowsTheAppsOfTheRightSection() {
        AppListAdapter adapter = new AppListAdapter(RuntimeEnvironment.getApplication(), null);
        List<List<AppListResp.ApplistBean>> data = new ArrayList<List<AppListResp.ApplistBean>>();
        data.add(Arrays.asList(app("clock")));
        data.add(Arrays.asList(app("paint")));
        adapter.setSections(Arrays.asList(header("desk"), header("more")), data);
        android.widget.FrameLayout parent = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, HeaderRecyclerAdapter.TYPE_ITEM);
        adapter.onBindViewHolder(holder, 3);

        assertEquals("paint", ((AppViewHolder) holder).nameText.getText().toString());
    }

    @Test
    public void formatSizeCountsFromKilobytesWithFewerDecimalsForLargerValues() {
        assertEquals("0.50KB", AppListAdapter.formatSize(512));
        assertEquals("1.50KB", AppListAdapter.formatSize(1536));
        assertEquals("12.0KB", AppListAdapter.formatSize(12 * 1024));
        assertEquals("100.0KB", AppListAdapter.formatSize(100 * 1024));
        assertEquals("512KB", AppListAdapter.formatSize(512 * 1024));
        assertEquals("2.00MB", AppListAdapter.formatSize(2097152));
        assertEquals("3.00GB", AppListAdapter.formatSize(3L * 1024 * 1024 * 1024));
    }
}
