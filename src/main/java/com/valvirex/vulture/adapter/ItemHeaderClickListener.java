package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.vulture.view.ItemHeaderView;

/**
 * Flips a group's checked state from the header view's current selection.
 */
final class ItemHeaderClickListener implements View.OnClickListener {

    final CheckableGroupAdapter holder;

    ItemHeaderClickListener(CheckableGroupAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The view must be an ItemHeaderView tagged with a SectionHeaderItem, or the casts throw.
        boolean checked = ((ItemHeaderView) v).isSelected();
        SectionHeaderItem item = (SectionHeaderItem) v.getTag();
        // Passes the opposite of the current state, so each tap toggles the group.
        holder.setGroupChecked(item, !checked);
    }
}
