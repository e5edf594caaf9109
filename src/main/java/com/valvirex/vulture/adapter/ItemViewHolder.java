/*
 * Plain holder for one list row's views: an avatar, icons, texts and five action layouts. It is
 * cached so a row can be rebound without new lookups, and it holds no logic.
 */
package com.valvirex.vulture.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ItemViewHolder {
  
   ImageView avatar;
    ImageView icon;
   ImageView badge;
   TextView titleText;

    LinearLayout bottomContainer;
    RelativeLayout actionLayout1;
    RelativeLayout actionLayout2;

    RelativeLayout actionLayout3;
   ImageView thumbnail;
   RelativeLayout topContainer;
   TextView subtitleText;
   TextView detailText;
   ImageView statusIcon;
    RelativeLayout actionLayout4;
    RelativeLayout actionLayout5;
}
