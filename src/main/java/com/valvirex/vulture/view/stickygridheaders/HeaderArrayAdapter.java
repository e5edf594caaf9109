package com.valvirex.vulture.view.stickygridheaders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import android.utils.image.ImageLoader;

import com.eldeza.xiaodu.R;
import com.valvirex.vulture.activity.business.message.model.ImageMessage;
import com.valvirex.vulture.adapter.HeaderProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter for StickyGridHeadersGridView: neighbouring items with the same header text form
 * one section. The header text of an item is its HeaderProvider text, else its toString. Header
 * and item views are inflated from the given layouts; a TextView root shows the text, and an
 * image message shows its picture in the item's R.id.imageview.
 */
public class HeaderArrayAdapter<T> extends BaseAdapter implements StickyHeaderProvider {
    private final LayoutInflater inflater;
    private final List<T> items;
    private final int headerLayout;
    private final int itemLayout;

    public HeaderArrayAdapter(Context context, List<T> items, int headerLayout, int itemLayout) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<T>(items);
        this.headerLayout = headerLayout;
        this.itemLayout = itemLayout;
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    static String headerText(Object item) {
        return item instanceof HeaderProvider ? ((HeaderProvider) item).getHeaderText() : String.valueOf(item);
    }

    /**
     * Sections are runs of equal header text, numbered from 0, so A, A, B, A gives 0, 0, 1, 2.
     */
    @Override
    public long getHeaderId(int position) {
        long id = 0;
        for (int i = 1; i <= position; i++) {
            String previous = headerText(items.get(i - 1));
            if (previous == null ? headerText(items.get(i)) != null : !previous.equals(headerText(items.get(i)))) {
                id++;
            }
        }
        return id;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(headerLayout, parent, false);
        if (view instanceof TextView) {
            ((TextView) view).setText(headerText(items.get(position)));
        }
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(itemLayout, parent, false);
        if (view instanceof TextView) {
            ((TextView) view).setText(String.valueOf(items.get(position)));
        }
        // An image message shows its picture (local file or server copy) in the cell's image view.
        View image = view.findViewById(R.id.imageview);
        if (image != null && items.get(position) instanceof ImageMessage) {
            ImageLoader.getInstance().display(((ImageMessage) items.get(position)).getPath(), image, R.drawable.default_im_image);
        }
        return view;
    }
}
