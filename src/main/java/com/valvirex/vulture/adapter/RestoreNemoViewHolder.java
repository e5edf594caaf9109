/*
 * Looks up the avatar, name, description, bind-time and restore views of one restore row once,
 * when the holder is created, so RestoreNemoAdapter.onBindViewHolder only sets their content. Each
 * cast assumes the id in item_restore_nemo_view refers to a view of that type.
 */
package com.valvirex.vulture.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvirex.vulture.view.DeviceAvatarView;
import com.eldeza.xiaodu.R;

/**
 * 恢复智能硬件的ViewHolder
 */

public class RestoreNemoViewHolder extends RecyclerView.ViewHolder {

    public DeviceAvatarView avatar;

    public TextView nameText;

    public TextView bindTimeText;

    public TextView restoreText;


    public TextView descText;

    public RestoreNemoViewHolder(View itemView) {
        super(itemView);
        this.avatar = (DeviceAvatarView) itemView.findViewById(R.id.iv_icon);
        this.nameText = (TextView) itemView.findViewById(R.id.tv_name);
        this.descText = (TextView) itemView.findViewById(R.id.tv_desc);
        this.bindTimeText = (TextView) itemView.findViewById(R.id.tv_bind_time);
        this.restoreText = (TextView) itemView.findViewById(R.id.tv_restore_now);
    }
}
