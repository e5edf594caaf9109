/*
 * Looks up the views of one device picker cell once, when the cell is created. NemoSwitchAdapter
 * fills the name, avatar and badge on each bind and resizes rootView and contentLayout.
 * contentLayout's params must be LinearLayout.LayoutParams, because the adapter casts them to that
 * type.
 */
package com.valvirex.vulture.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvirex.vulture.view.DeviceAvatarView;
import com.eldeza.xiaodu.R;

public class NemoSwitchViewHolder extends RecyclerView.ViewHolder {
    TextView nameText;
    DeviceAvatarView avatarView;
    TextView memberCountText;
    View background;

    /**
     * The adapter sets this view's height on every bind; contentLayout also gets its margins and
     * gravity set on every bind.
     */
    View rootView;
    View contentLayout;
    public NemoSwitchViewHolder(View itemView) {
        super(itemView);
        nameText=  (TextView) itemView.findViewById(R.id.nemo_name);
        avatarView = (DeviceAvatarView) itemView.findViewById(R.id.main_nemo_picture);
        memberCountText = (TextView) itemView.findViewById(R.id.main_member_num);
        background = itemView.findViewById(R.id.background);
        rootView = itemView.findViewById(R.id.root_view);
        contentLayout = itemView.findViewById(R.id.content_layout);
    }
}
