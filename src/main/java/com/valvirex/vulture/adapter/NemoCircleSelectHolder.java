package com.valvirex.vulture.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views kept in the convertView tag by NemoCircleSelectAdapter.
 */
final class NemoCircleSelectHolder {
    // User avatar view.
    ImageView avatarView;
    // Nemo avatar view.
    ImageView nemoAvatarView;
    // Item title view.
    TextView titleView;
    // Item is selected or not.
    Button radioButton;
}
