package com.valvirex.android.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Rows of the list picker. Each item is "text::id" (see ListPickerDialog.makeKey): the row shows the
 * text and carries the id as its tag; an item without the delimiter shows as it is and has no tag.
 */
final class SkipWelcomeRunnable extends ArrayAdapter<String> {

    final ListPickerDialog owner;
    private final int padding;

    SkipWelcomeRunnable(ListPickerDialog owner, Context context, int resource, String[] items, int padding) {
        super(context, resource, items);
        this.owner = owner;
        this.padding = padding;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) super.getView(position, convertView, parent);
        String item = getItem(position);
        int split = item.lastIndexOf(ListPickerDialog.DELIMITER);
        if (split >= 0) {
            tv.setText(item.substring(0, split));
            tv.setTag(item.substring(split + ListPickerDialog.DELIMITER.length()));
        } else {
            tv.setText(item);
            tv.setTag(null);
        }
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }
}
