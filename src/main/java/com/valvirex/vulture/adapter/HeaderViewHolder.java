/*
 * Holder for header rows that finds the title text and the title layout by id; if the item view
 * lacks those ids, both fields are null.
 */
package com.valvirex.vulture.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout titleLayout;
    public TextView titleText;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.tv_header);
        titleLayout = (LinearLayout) itemView.findViewById(R.id.ll_title);
    }
}
