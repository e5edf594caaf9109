/*
 * Extends a sectioned grid adapter so that each grid item has a checked state and each section
 * header can check or uncheck its whole group, with a limit on how many items can be checked.
 * Every item in mItemWrappters must implement CheckableListItem, because each method here casts to
 * it. Header views share one click listener and item checkboxes share another, and both listeners
 * are built with this adapter. A check that would pass maxCount is refused and reported through
 * onMaxExceeded. Each state change ends with notifyDataSetChanged so that headers and cells
 * rebind.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvirex.vulture.view.ItemHeaderView;
import com.eldeza.xiaodu.R;

public abstract class CheckableGroupAdapter extends SectionedGridAdapter {


    /**
     * Each listener is created once per adapter and shared by every recycled header or cell.
     * ItemHeaderClickListener and ItemSelectListener both receive this adapter.
     */
    View.OnClickListener headerClickListener;
    View.OnClickListener checkboxClickListener;
    /**
     * The cap applies to all sections together, not to each group. It defaults to
     * Integer.MAX_VALUE, so there is no limit until setMaxCount is called.
     */
    protected int maxCount;

    protected CheckableGroupAdapter(Context context) {
        super(context);
        headerClickListener = new ItemHeaderClickListener(this);;
        checkboxClickListener = new ItemSelectListener(this);
        maxCount = Integer.MAX_VALUE;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Membership is tested by reference on the header object. Returns true only if every matching
     * item is checked, so a header with no items counts as fully checked. Each call scans the
     * whole list.
     */
    protected boolean isGroupFullyChecked(SectionHeaderItem target){
        for (ItemWrapper wrapper : mItemWrappters) {
            if (wrapper.header == target) {
                CheckableListItem item = (CheckableListItem) wrapper.item;
                if (!item.isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Counts checked items across every section with a full scan on each call.
     */
    protected int countChecked() {
        int count = 0;
        for (ItemWrapper wrapper : mItemWrappters) {
            CheckableListItem item = (CheckableListItem) wrapper.item;
            if (item.isChecked())
                count++;
        }
        return count;
    }

    /**
     * Checking is refused once the checked count reaches maxCount. For example, with maxCount 9
     * and 9 items already checked, onMaxExceeded(9) fires and the item stays unchecked. Unchecking
     * always goes through. The list refreshes in both cases.
     */
    protected void setItemChecked(ItemWrapper item, boolean isChecked) {
        CheckableListItem checkable = (CheckableListItem) item.item;
        if (isChecked) {
            int count = countChecked();
            if (count >= maxCount) {
                onMaxExceeded(maxCount);
            } else {
                checkable.setChecked(isChecked);
            }
        } else {
            checkable.setChecked(isChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the cap whenever a check request would go past it.
     */
    public abstract void onMaxExceeded(int maxCount);


    /**
     * When checking, the group's unchecked members are checked in order until the global cap is
     * hit. For example, with maxCount 5, 3 items checked elsewhere and 4 unchecked here, two get
     * checked, the third triggers onMaxExceeded, and the group is left partly checked. Unchecking
     * clears every member with no limit.
     */
    protected void setGroupChecked(SectionHeaderItem item, boolean isChecked){
        if (isChecked) {
            // The count starts from the total across all groups and rises with each item checked
            // here, so the cap stays global.
            int count = countChecked();
            for (ItemWrapper wrapper : mItemWrappters) {
                if (wrapper.header == item) {
                    CheckableListItem i = (CheckableListItem) wrapper.item;
                    if (!i.isChecked()){
                       if (count >= maxCount) {
                           onMaxExceeded(maxCount);
                           // Stops after the first refusal, so the callback fires once rather than
                           // once for each remaining item.
                           break;
                       } else {
                           i.setChecked(true);
                           count++;
                       }
                    }
                }
            }
        } else {
            for (ItemWrapper wrapper : mItemWrappters) {
                if (wrapper.header == item) {
                    CheckableListItem i = (CheckableListItem) wrapper.item;
                    i.setChecked(false);
                }
            }
        }

        notifyDataSetChanged();
    }
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A recycled header view already has its select-all listener, so the listener is attached
        // only when a new view is created.
        ItemHeaderView view = (ItemHeaderView) convertView;
        if (view == null) {
            view = new ItemHeaderView(mContext, null);
            view.setSelectAllListener(headerClickListener);
        }
        // The tag and title are rebound on every call because a recycled header view may have
        // shown another group.
        view.setTag(mItemWrappters.get(position).header);
        view.setHeaderText(mItemWrappters.get(position).header.title);
        // The select-all state is recomputed with a full scan each time a header binds.
        view.setSelectAllChecked(isGroupFullyChecked(mItemWrappters.get(position).header));

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckableViewHolder holder = null;

        // New cells inflate the container layout, cache their child views in a holder and attach
        // the shared checkbox listener once.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_checked_container, parent, false);
            holder  = new CheckableViewHolder(this);
            holder.subContainer = (ViewGroup) convertView.findViewById(R.id.item_checked_sub_container);
            holder.checkBox =  (ImageView)  convertView.findViewById(R.id.item_checked_checkbox);
            holder.maskView = convertView.findViewById(R.id.item_checked_image_mask);
            convertView.setTag(holder);
            // The checkbox tag set to the holder here is replaced by the row's ItemWrapper on
            // every bind below.
            holder.checkBox.setTag(holder);
            holder.checkBox.setOnClickListener(checkboxClickListener);
        } else {
            holder  = (CheckableViewHolder) convertView.getTag();
        }

        CheckableListItem item = (CheckableListItem) mItemWrappters.get(position).item;
        holder.item = mItemWrappters.get(position);
        // The checkbox's selected state and the mask overlay both follow the item's checked state.
        holder.checkBox.setSelected(item.isChecked());
        holder.checkBox.setTag(mItemWrappters.get(position));


        holder.maskView.setVisibility(item.isChecked()? View.VISIBLE : View.GONE);

        // The subclass gets the content view it returned last time for this cell, so it can reuse
        // it.
        View child = getChildView(position, holder.contentView, item);

        // The first bind adds the child. A different returned view replaces the old content, and
        // returning the same view leaves the container untouched.
        if (holder.contentView == null) {
            holder.subContainer.addView(child);
            holder.contentView = child;
        } else if(child != holder.contentView) {
            holder.subContainer.removeAllViews();
            holder.subContainer.addView(child);
            holder.contentView = child;
        }

        return convertView;
    }

    /**
     * get children view
     */
    public abstract View getChildView(int position, View convertView, HeaderProvider content);

}
