/*
 * Toggles a row's check state: it reads the row's ItemWrapper tag and asks CheckableGroupAdapter
 * to set the opposite of the view's current selected state.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

final class ItemSelectListener implements View.OnClickListener {

    final CheckableGroupAdapter holder;

    ItemSelectListener(CheckableGroupAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ItemWrapper item = (ItemWrapper) v.getTag();
        holder.setItemChecked(item, !v.isSelected());
    }
}
