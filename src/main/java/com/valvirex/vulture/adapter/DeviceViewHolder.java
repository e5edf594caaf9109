/*
 * Caches the icon and name views of one device row so recycled rows skip findViewById.
 */
package com.valvirex.vulture.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DeviceViewHolder {

    ImageView iconView;
    TextView nameView;
}
