/*
 * Caches the icon and title views of one circle row.
 */
package com.valvirex.vulture.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NemoCircleViewHolder3 {
    ImageView icon;
    TextView title;
}
