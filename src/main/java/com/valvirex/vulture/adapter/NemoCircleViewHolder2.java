package com.valvirex.vulture.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views cached per row by NemoCircleAdapter2 in the convertView tag.
 */
final class NemoCircleViewHolder2 {
    TextView titleText;
    ImageView pictureView;
    ImageView nemoPictureView;
    Button radioButton;
}
