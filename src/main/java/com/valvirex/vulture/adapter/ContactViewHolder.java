/*
 * Holds the views of one contact list row, looked up once when the row is inflated and then reused
 * through the row's tag when the row is recycled.
 */
package com.valvirex.vulture.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.view.BadgeView;

final class ContactViewHolder {

    View actionOrContactLayout;
    View nemoCircleLayout;
    View contactFirstLabel;
    View nemoFirstLabel;
    TextView nemoCircleTitle;
    TextView nemoCircleCount;
    ImageView headImage;
    ImageView nemoManagerImage;
    TextView titleView;
    BadgeView badge;

}
