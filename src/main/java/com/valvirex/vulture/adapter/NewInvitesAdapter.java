/*
 * Lists invitations as UserProfile rows, each with an avatar, an invite message and a phone line
 * built from string resources, the display name, and a state icon. Rows reuse an ImageTextHolder
 * stored in the view tag. setInvites replaces the list reference and rebinds.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.DeviceUtils;
import com.eldeza.xiaodu.R;

import android.utils.image.ImageLoader;

import java.util.List;

public class NewInvitesAdapter extends BaseAdapter {

    private Context context;
    private List<UserProfile> invites = null;
    public ImageLoader helper;
    /**
     * Drawable ids are kept as fields so every bind uses the same resources.
     */
    final int defaultAvatar = R.drawable.ic_contact_detail_user_capture;
    final int checkedIcon = R.drawable.icon_nemo_circle_select_mem_check;
    final int uncheckedIcon = R.drawable.icon_nemo_circle_select_mem_uncheck;

    public NewInvitesAdapter(Context context, List<UserProfile> invites) {
        this.context = context;
        this.invites = invites;
        this.helper = ImageLoader.getInstance();
    }

    public void setInvites(List<UserProfile> invites) {
        this.invites = invites;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // invites must be non-null while the adapter is attached; this dereferences it directly.
        return invites.size();
    }

    @Override
    public Object getItem(int position) {
        return invites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageTextHolder holder;
        if (convertView == null) {
            holder = new ImageTextHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.new_invites_adapter, null);
            holder.leftText = (TextView) convertView.findViewById(R.id.join_nemo_circle);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.head_img);
            holder.rightText = (TextView) convertView.findViewById(R.id.user_name);
            holder.subText = (TextView) convertView.findViewById(R.id.user_phone);
            holder.leftImage = (ImageView) convertView.findViewById(R.id.action_button);
            convertView.setTag(holder);
        } else {
            holder = (ImageTextHolder) convertView.getTag();
        }
        UserProfile deviceItem = invites.get(position);
        // A null or empty picture shows the default drawable. Otherwise DeviceUtils builds the URL
        // and helper loads it with 0 as the last argument.
        if (!TextUtils.isEmpty(deviceItem.getProfilePicture())) {
            helper.loadImage(DeviceUtils.getAvatarUrl(deviceItem.getProfilePicture()), holder.rightImage,
                    0);
        } else {
            holder.rightImage.setImageResource(defaultAvatar);
        }
        // The display name fills the message's format argument; the phone line formats the cell
        // phone the same way.
        holder.leftText.setText(context.getResources().getString(R.string.new_invite_msg, deviceItem.getDisplayName()));
        holder.rightText.setText(deviceItem.getDisplayName());
        holder.subText.setText(context.getResources().getString(R.string.new_invite_phone, deviceItem.getCellPhone()));

        // invite state: 4 accepted, 1 pending
        if (deviceItem.getState() == 4) {
            holder.leftImage.setImageResource(checkedIcon);
        } else if (deviceItem.getState() == 1) {
            // For a state other than 4 or 1 the icon is left unset, so a recycled row keeps its
            // previous icon.
            holder.leftImage.setImageResource(uncheckedIcon);
        }
        return convertView;
    }

}
