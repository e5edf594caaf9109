/*
 * Feeds SettingItem entries to a RecyclerView, showing an icon and title per cell. Clicks on a
 * cell's click layout are forwarded to an ItemClickListener with that cell's position. The adapter
 * itself is the OnClickListener for every cell, and it learns which cell was hit from the position
 * stored as the click layout's tag in onBindViewHolder.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvirex.vulture.activity.main.SettingItem;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * setting items adapter
 */
public class SettingItemAdapter extends RecyclerView.Adapter<SettingItemHolder> implements View.OnClickListener {

    private List<SettingItem> items;

    private Context context;

    private ItemClickListener clickListener = null;

    public SettingItemAdapter(Context context) {
        this.items = new ArrayList<SettingItem>();
        this.context = context;
    }

    /**
     * Positions at or past the end give null instead of throwing.
     */
    public SettingItem getItemAt(int position) {
        if (position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Copies the entries into the adapter's own list, so later edits to the caller's list aren't
     * seen; null clears all items.
     */
    public void setItems(List<SettingItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SettingItemHolder holder, int position) {
        // The tag is set before the bounds check, so every bound cell carries the Integer position
        // that onClick casts.
        holder.clickLayout.setTag(position);
        if (items.size() > position) {
            SettingItem item = items.get(position);
            holder.imageView.setImageResource(item.resId);
            holder.titleView.setText(item.title);

            // c is the number of two-column rows, rounded up: 5 items give c = 3. Positions 4 and
            // 5 have position / 2 + 1 == 3, so that last row hides its divider; with 5 items, only
            // position 4 exists in that row.
            int c = (items.size() + 1) / 2;
            if ((position / 2) + 1 == c) {
                holder.lineView.setVisibility(View.INVISIBLE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public SettingItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item_view, parent, false);
        itemView.findViewById(R.id.click_layout).setOnClickListener(this);
        return new SettingItemHolder(itemView);
    }
}
