/*
 * Shows users wrapped with a selection flag, each row giving the user's display name, avatar and a
 * check indicator when that entry is selected. Selection lives in the WrappedUserNemoCircle
 * objects, so flipping it and then calling setUsers or notifyDataSetChanged redraws the indicator.
 * getView reuses rows through a ChangeManagerHolder kept as the view's tag.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.model.WrappedUserNemoCircle;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.eldeza.xiaodu.R;

import android.utils.image.ImageLoader;

import java.util.List;

public class ChangeManagerAdapter extends BaseAdapter {

    private List<WrappedUserNemoCircle> users = null;
    private Context context;
    public ImageLoader imageLoader;

    public ChangeManagerAdapter(Context context, List<WrappedUserNemoCircle> members) {
        this.context = context;
        this.users = members;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Replaces the list reference and triggers a redraw. A null list makes getCount throw on the
     * next layout pass.
     */
    public void setUsers(List<WrappedUserNemoCircle> members) {
        this.users = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    /**
     * Actually fake function.
     * 
     * @param position
     *            position of item
     * @return id of item
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChangeManagerHolder changeManagerHolder;

        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it; the holder then caches the three child views.
        if (convertView == null) {
            changeManagerHolder = new ChangeManagerHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.change_manager_adapter, parent, false);
            changeManagerHolder.avatarView = (DeviceAvatarView) convertView.findViewById(R.id.head_img);
            changeManagerHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            changeManagerHolder.selectionView = (ImageView) convertView.findViewById(R.id.selection_view);
            convertView.setTag(changeManagerHolder);
        } else {
            changeManagerHolder = (ChangeManagerHolder) convertView.getTag();
        }

        WrappedUserNemoCircle userNemoCircle = users.get(position);
        // Both branches set visibility because a recycled row may still carry the previous item's
        // state; GONE also frees the icon's space.
        if (userNemoCircle.isSelected()) {
            changeManagerHolder.selectionView.setVisibility(View.VISIBLE);
        } else {
            changeManagerHolder.selectionView.setVisibility(View.GONE);
        }

        changeManagerHolder.nameView.setText(userNemoCircle.getUserNemoCircle().getUser().getDisplayName());
        // The avatar URL is built from the user's profile picture through DeviceUtils before
        // DeviceAvatarView loads it.
        changeManagerHolder.avatarView.loadAvatar(DeviceUtils.getAvatarUrl(userNemoCircle.getUserNemoCircle().getUser().getProfilePicture()));

        return convertView;
    }
}
