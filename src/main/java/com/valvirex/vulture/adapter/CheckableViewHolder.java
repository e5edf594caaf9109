/*
 * Caches the views of one checkable grid cell, together with the row wrapper and the subclass
 * content view last bound into it.
 */
package com.valvirex.vulture.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CheckableViewHolder {
    final CheckableGroupAdapter adapter;
    ViewGroup subContainer;
    ImageView checkBox;
    View maskView;
    /**
     * Reassigned on every getView.
     */
    ItemWrapper item;
    /**
     * Null until the first bind, which tells getView to add rather than replace.
     */
    View contentView;

    protected CheckableViewHolder(CheckableGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
