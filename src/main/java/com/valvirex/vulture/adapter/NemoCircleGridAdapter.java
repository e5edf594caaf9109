/*
 * Binds a grid of NemoCircleCollModel cells of three kinds. USER cells show a profile photo and
 * name, NEMO cells a device avatar and name, and ACTION cells an add or delete icon with a label.
 * Each bind switches between the item and action sub-layouts and colors manager names with the
 * main color. It attaches a click listener chosen by type (select, remove, open), built with this
 * adapter and the model. Per-model remove and privacy flags decide the overlay icons, which are
 * never shown for manager models.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.NemoCircleCollModel.ActionType;
import com.valvirex.android.rest.model.NemoCircleCollModel.Type;
import com.valvirex.android.utils.DeviceUtils;
import com.eldeza.xiaodu.R;

import android.utils.image.AvatarLoader;
import android.utils.image.ImageLoader;

import java.util.List;

public class NemoCircleGridAdapter extends BaseAdapter {

    private Context context;
    private List<NemoCircleCollModel> models = null;
    /**
     * Two loaders serve different cells: helper fetches USER photos by URL, imageLoader shows NEMO
     * device avatars.
     */
    private ImageLoader helper;
    private AvatarLoader imageLoader;
    /**
     * Both colors are resolved once in the constructor, so binds do no resource lookups for them.
     */
    private int mainColor;
    private int blackColor;
    NemoCircleGridListener listener;
    final int launcherIcon = R.drawable.ic_launcher;
    final int addIcon = R.drawable.ic_nemo_circle_action_add;
    final int deleteIcon = R.drawable.ic_nemo_circle_action_delete;
    final int addLabel = R.string.nemo_circle_action_add;
    final int deleteLabel = R.string.nemo_circle_action_delete;

    public NemoCircleGridAdapter(Context context, List<NemoCircleCollModel> models) {
        this.context = context;
        this.models = models;
        this.helper = ImageLoader.getInstance();
        this.imageLoader = AvatarLoader.getInstance();
        this.mainColor = context.getResources().getColor(R.color.nemo_main_color);
        this.blackColor = context.getResources().getColor(R.color.nemo_black_70);
    }

    public void setListener(NemoCircleGridListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the reference as given; getCount dereferences it directly, so it must be non-null
     * while attached.
     */
    public void setModels(List<NemoCircleCollModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NemoCircleCollModel model = models.get(position);
        NemoCircleGridViewHolder holder;
        if (convertView == null) {
            holder = new NemoCircleGridViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.nemo_circle_grid_adapter, null);

            holder.itemLayout = (View) convertView.findViewById(R.id.item_layout);
            holder.actionLayout = (View) convertView.findViewById(R.id.action_layout);

            holder.picture = (ImageView) convertView.findViewById(R.id.picture);
            holder.devicePicture = (ImageView) convertView.findViewById(R.id.picture_device);
            holder.name = (TextView) convertView.findViewById(R.id.name);

            holder.actionPicture = (ImageView) convertView.findViewById(R.id.action_picture);
            holder.actionName = (TextView) convertView.findViewById(R.id.action_name);

            holder.removeIcon = (ImageView) convertView.findViewById(R.id.action_remove);
            holder.privacyIcon = (ImageView) convertView.findViewById(R.id.action_privacy);
            holder.devicePrivacyIcon = (ImageView) convertView.findViewById(R.id.action_device_privacy);

            convertView.setTag(holder);
        } else {
            holder = (NemoCircleGridViewHolder) convertView.getTag();
        }

        // The type read here drives visibility, content and the click listener below; USER, NEMO
        // and ACTION are the only types handled.
        NemoCircleCollModel.Type type = model.getType();

        // set color
        if (model.isManager()) {
            holder.name.setTextColor(this.mainColor);
        } else {
            holder.name.setTextColor(this.blackColor);
        }

        // visible type
        if (type == Type.USER) {
            // USER cells show the round photo view and hide the device avatar view, the reverse of
            // NEMO cells.
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.actionLayout.setVisibility(View.GONE);

            holder.picture.setVisibility(View.VISIBLE);
            holder.devicePicture.setVisibility(View.GONE);

            // The photo URL is built by DeviceUtils from the profile picture value, with the
            // user-capture drawable as the placeholder and an ImageLoadedListener holding this
            // adapter.
            helper.displayImage(DeviceUtils.getAvatarUrl(model.getUserProfile().getProfilePicture()), holder.picture,
                    R.drawable.ic_contact_detail_user_capture, new ImageLoadedListener(this));
            holder.name.setText(model.getUserProfile().getDisplayName());
        } else if (type == Type.NEMO) {
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.actionLayout.setVisibility(View.GONE);

            holder.picture.setVisibility(View.GONE);
            holder.devicePicture.setVisibility(View.VISIBLE);

            // The same ic_nemo_circle_nemo drawable is passed for both drawable arguments.
            imageLoader.displayAvatar(context, model.getUserDevice().getAvatar(), holder.devicePicture,
                    R.drawable.ic_nemo_circle_nemo, R.drawable.ic_nemo_circle_nemo);

            holder.name.setText(model.getUserDevice().getDisplayName());
        } else if (type == Type.ACTION) {
            // The name color set above lands on the hidden item layout. For an action type other
            // than ADD or DELETE, the picture and label keep whatever the recycled view last
            // showed.
            holder.itemLayout.setVisibility(View.GONE);
            holder.actionLayout.setVisibility(View.VISIBLE);

            if (model.getActionType() == ActionType.ADD) {
                holder.actionPicture.setImageResource(addIcon);
                holder.actionName.setText(addLabel);
            } else if (model.getActionType() == ActionType.DELETE) {
                holder.actionPicture.setImageResource(deleteIcon);
                holder.actionName.setText(deleteLabel);
            }
        }

        // set event handlers
        if (type == Type.USER) {
            // Each type gets its listener on its own clickable view, built fresh so it holds the
            // model bound now.
            holder.picture.setOnClickListener(new NemoCircleSelectListener(this, model));
        } else if (type == Type.NEMO) {
            holder.devicePicture.setOnClickListener(new NemoCircleRemoveListener(this, model));
        } else if (type == Type.ACTION) {
            holder.actionPicture.setOnClickListener(new NemoCircleOpenListener(this, model));
        }

        // The remove badge appears only in remove mode and never for a manager; its listener is
        // set only while visible.
        if (model.isActionRemoveMode() && !model.isManager()) {
            holder.removeIcon.setVisibility(View.VISIBLE);
            holder.removeIcon.setOnClickListener(new NemoCircleEditListener(this, model));
        } else {
            holder.removeIcon.setVisibility(View.GONE);
        }

        // NEMO cells use the device privacy icon and others the plain one. Hidden icons are
        // INVISIBLE rather than GONE, so they keep their space.
        if (model.isActionPrivacyMode() && !model.isManager()) {
            if (type == Type.NEMO) {
                holder.devicePrivacyIcon.setVisibility(View.VISIBLE);
                holder.privacyIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.privacyIcon.setVisibility(View.VISIBLE);
                holder.devicePrivacyIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.devicePrivacyIcon.setVisibility(View.INVISIBLE);
            holder.privacyIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
