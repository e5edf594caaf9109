/*
 * Row holder for the app list that finds the name, icon, size and delete views once at creation,
 * so binding can set them without repeated searches. A view missing from the layout leaves its
 * field null.
 */
package com.valvirex.vulture.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

class AppViewHolder extends RecyclerView.ViewHolder {
    public View deleteButton;
    public ImageView iconView;
    public TextView nameText;
    public TextView sizeText;

    public AppViewHolder(View itemView) {
        super(itemView);
        this.nameText = (TextView) itemView.findViewById(R.id.tv_app_name);
        this.iconView = (ImageView) itemView.findViewById(R.id.iv_app_icon);
        this.deleteButton = itemView.findViewById(R.id.iv_app_del);
        this.sizeText = (TextView) itemView.findViewById(R.id.tv_app_size);
    }
}
