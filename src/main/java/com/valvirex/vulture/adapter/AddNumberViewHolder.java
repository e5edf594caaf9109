/*
 * Caches the views of one add-number row, looked up once from the inflated item layout, so
 * AddNumberAdapter can rebind recycled rows without repeated lookups.
 */
package com.valvirex.vulture.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirex.vulture.view.DeviceAvatarView;
import com.eldeza.xiaodu.R;

final class AddNumberViewHolder {

    DeviceAvatarView avatarView;
    LinearLayout nameLayout;
    TextView userNameText;
    TextView nemoNameText;
    TextView statusText;
    /**
     * AddNumberAdapter shows line1 on group rows and line2 on member rows, never both on one row.
     */
    View line1;
    View line2;

    public AddNumberViewHolder(View convertView) {
        avatarView = (DeviceAvatarView) convertView.findViewById(R.id.device_avatar);
        nameLayout = (LinearLayout) convertView.findViewById(R.id.lin_title_nemo_name);
        nemoNameText = (TextView) convertView.findViewById(R.id.title_nemo_name);
        userNameText = (TextView) convertView.findViewById(R.id.add_user_name);
        statusText = (TextView) convertView.findViewById(R.id.item_is_add);
        line1 = convertView.findViewById(R.id.add_number_line_1);
        line2 = convertView.findViewById(R.id.add_number_line_2);
    }

}
