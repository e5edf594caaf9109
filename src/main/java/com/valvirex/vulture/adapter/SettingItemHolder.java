/*
 * Holds the title, icon, divider and clickable area of one setting cell. They are looked up once
 * when the holder is built, so SettingItemAdapter's binds reuse them without searching the view
 * tree again.
 */
package com.valvirex.vulture.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

public class SettingItemHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    ImageView imageView;
    View lineView;
    View clickLayout;

    public SettingItemHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title_view);
        imageView = (ImageView) itemView.findViewById(R.id.image_view);
        lineView = itemView.findViewById(R.id.line_view);
        clickLayout = itemView.findViewById(R.id.click_layout);
    }
}
