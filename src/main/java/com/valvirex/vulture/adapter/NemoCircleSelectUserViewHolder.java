package com.valvirex.vulture.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views cached per row by NemoCircleSelectUserAdapter in the convertView tag.
 */
final class NemoCircleSelectUserViewHolder {
    TextView titleText;
    ImageView pictureView;
    ImageView nemoPictureView;
    Button radioButton;
}
