package com.valvirex.vulture.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views kept in the convertView tag by AddMemberNemoAdapter.
 */
final class AddMemberNemoHolder {
    // Item title view.
    TextView textView;
    // the select icon
    ImageView imageView;
}
