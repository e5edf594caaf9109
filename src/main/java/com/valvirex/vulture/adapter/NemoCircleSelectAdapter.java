/*
 * Lists a mix of users and nemo devices for selection, choosing per row which avatar view and name
 * source to use from the model's type. Each row holds two avatar ImageViews, one for users and one
 * for nemos, and shows only the one that matches the type. Every bind gives the row's button a new
 * ModelCallbackClickListener bound to that row's model, so recycled rows report the item they
 * currently show. The SelectCallback passed in is kept in a field for those listeners.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.utils.DeviceUtils;
import com.eldeza.xiaodu.R;

import android.utils.image.AvatarLoader;
import android.utils.image.ImageLoader;

import java.util.List;

/**
 * Adapter for nemo circle member select .
 */
public class NemoCircleSelectAdapter extends BaseAdapter {

    /**
     * These default drawables are handed to the image loaders for user and nemo avatars.
     */
    final int nemoIconRes = R.drawable.ic_nemo_circle_nemo;
    final int userIconRes = R.drawable.ic_contact_detail_user_capture;
    final int  checkedIconRes = R.drawable.icon_nemo_circle_select_mem_check;
    final int  uncheckedIconRes = R.drawable.icon_nemo_circle_select_mem_uncheck;

    private List<NemoCircleCollModel> members = null;
    private Context context;
    SelectCallback callback;
    public ImageLoader imageLoader;
    private AvatarLoader avatarLoader;

    public NemoCircleSelectAdapter(Context context, List<NemoCircleCollModel> members, SelectCallback callback) {
        this.context = context;
        this.members = members;
        this.callback = callback;
        imageLoader = ImageLoader.getInstance();
        avatarLoader = AvatarLoader.getInstance();
    }

    /**
     * Replaces the list reference and redraws; getCount and getView read this list directly, so it
     * has to be non-null.
     */
    public void setMembers(List<NemoCircleCollModel> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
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
        NemoCircleSelectHolder selectHolder;
        // Get the contact item to show.
        NemoCircleCollModel modelItem = members.get(position);

        if (convertView == null) {
            selectHolder = new NemoCircleSelectHolder();

            // Inflating with a null root means the layout's root layout_* attributes are not
            // applied against the list, unlike the other adapters here, which pass the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.nemo_circle_select_mem_adapter, null);
            selectHolder.avatarView = (ImageView) convertView.findViewById(R.id.select_picture);
            selectHolder.nemoAvatarView = (ImageView) convertView.findViewById(R.id.select_picture_nemo);
            selectHolder.titleView = (TextView) convertView.findViewById(R.id.select_title);
            selectHolder.radioButton = (Button) convertView.findViewById(R.id.select_radio);

            convertView.setTag(selectHolder);
        } else {
            selectHolder = (NemoCircleSelectHolder) convertView.getTag();
        }

        // A type that is neither USER nor NEMO matches neither branch, so the recycled row keeps
        // its previous avatar and title.
        NemoCircleCollModel.Type type = modelItem.getType();

        // Users load from a URL built by DeviceUtils into avatarView, falling back to userIconRes.
        // The nemo view is hidden so a recycled nemo row doesn't show its old image.
        if (type == NemoCircleCollModel.Type.USER) {
            // Set user profile picture.
            selectHolder.nemoAvatarView.setVisibility(View.GONE);
            selectHolder.avatarView.setVisibility(View.VISIBLE);
            imageLoader.displayImageUrl(DeviceUtils.getAvatarUrl(modelItem.getUserProfile().getProfilePicture()), selectHolder.avatarView, userIconRes);
            // Set user display name.
            selectHolder.titleView.setText(modelItem.getUserProfile().getDisplayName());
        } else if (type == NemoCircleCollModel.Type.NEMO) {
            // Set nemo display picture if it already has.
            avatarLoader.displayAvatar(context, modelItem.getUserDevice().getAvatar(), selectHolder.nemoAvatarView,
                    nemoIconRes, nemoIconRes);
            // The nemo avatar goes through avatarLoader with the device's avatar value, using
            // nemoIconRes for both fallbacks; avatarView is hidden in turn.
            selectHolder.nemoAvatarView.setVisibility(View.VISIBLE);
            selectHolder.avatarView.setVisibility(View.GONE);

            // Set nemo display name.
            selectHolder.titleView.setText(modelItem.getUserDevice().getDisplayName());
        }

        // Add listener for radio button.
        selectHolder.radioButton.setOnClickListener(new ModelCallbackClickListener(this, modelItem));

        return convertView;
    }
}
