/*
 * Plain field holder that caches the views of one detail row and holds no logic; whoever fills it
 * assigns each field, and fields it does not assign stay null.
 */
package com.valvirex.vulture.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DetailViewHolder {

    TextView text1;
    TextView text2;
    LinearLayout row2;
    ImageView icon;
    TextView label1;
    TextView label2;
    TextView label3;
    TextView label4;
    LinearLayout row1;
    LinearLayout row3;
    LinearLayout row4;
    LinearLayout row6;
    ImageView image2;
    TextView text3;
    LinearLayout row5;
    RelativeLayout container;
    ImageView avatar;
    View divider3;
    View divider2;
    View divider;
}
