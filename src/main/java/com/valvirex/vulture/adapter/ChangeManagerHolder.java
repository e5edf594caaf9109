package com.valvirex.vulture.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.vulture.view.DeviceAvatarView;

/**
 * Row views kept in the convertView tag by ChangeManagerAdapter.
 */
final class ChangeManagerHolder {
    // User avatar view.
    DeviceAvatarView avatarView;
    // Item title view.
    TextView nameView;
    // the selection indicate icon
    ImageView selectionView;
}
