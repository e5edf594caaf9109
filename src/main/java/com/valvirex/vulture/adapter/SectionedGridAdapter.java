/*
 * Base for grid adapters whose items are grouped under sticky section headers. Each grid position
 * maps to an ItemWrapper, and the header for a position is that wrapper's SectionHeaderItem.
 * Subclasses draw the items and call setGridItemList to supply new data, and the grouping of that
 * data runs on a background task.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvirex.vulture.view.ItemHeaderView;
import com.valvirex.vulture.view.stickygridheaders.StickyHeaderProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionedGridAdapter extends BaseAdapter implements StickyHeaderProvider {

    protected Context mContext;
    protected List<SectionHeaderItem> mHeaderItems = new ArrayList<>();
    protected List<ItemWrapper> mItemWrappters = new ArrayList<>();
    AsyncTask<List, Void, List> mAsyncTask;

    protected SectionedGridAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItemWrappters.size();
    }

    @Override
    public Object getItem(int i) {
        return mItemWrappters.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public abstract View getView(int i, View convertView, ViewGroup viewGroup);

    @Override
    public long getHeaderId(int position) {
        // NOTE: it may return -1 if mHeaderItems doesn't contain this item.
        return mHeaderItems.indexOf(mItemWrappters.get(position).header);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ItemHeaderView itemHeaderView = (ItemHeaderView) convertView;
        if (itemHeaderView == null) {
            // A recycled header view is reused; a new one is created only when none is given.
            itemHeaderView = new ItemHeaderView(mContext, null);
        }
        itemHeaderView.setHeaderText(mItemWrappters.get(position).header.title);
        itemHeaderView.setSelectAllVisible(false);

        return itemHeaderView;
    }

    protected void setGridItemList(List<? extends HeaderProvider> items) {
        if (mAsyncTask != null) {
            // Requests cancellation, with interruption allowed, of a task still running from an
            // earlier call before a task is started for the new list.
            mAsyncTask.cancel(true);
        }

        List inputItems = new ArrayList();
        inputItems.addAll(items);
        ArrayList headerItems = new ArrayList<>();
        ArrayList itemWrappers = new ArrayList<>();

        // send to thread to fetch data async.
        mAsyncTask = new SectionLoadTask(this, headerItems, itemWrappers, inputItems).execute(new List[]{items});
    }

}
