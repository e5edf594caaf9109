/*
 * Backs a list of circle members, each either a user or a device. getView reuses a row through the
 * holder kept in its tag. For users it then shows a loaded avatar and the profile name, and for
 * devices it shows the device picture and device name. Each row's button gets a new
 * CallbackClickListener built from this adapter and that row's model.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.utils.image.ImageLoader;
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

import java.util.List;

public class NemoCircleSelectUserAdapter extends BaseAdapter {
    public ImageLoader imageLoader;
    NemoCircleCallback callback;
    private Context context;
    /**
     * This must be non-null before the list asks for rows, because getCount and getView read it
     * with no null check.
     */
    private List<NemoCircleCollModel> models = null;

    final int nemoIconRes = R.drawable.ic_nemo_circle_nemo;
    final int userIconRes = R.drawable.ic_contact_detail_user_capture;
    final int checkedIconRes = R.drawable.icon_nemo_circle_select_mem_check;
    final int uncheckedIconRes = R.drawable.icon_nemo_circle_select_mem_uncheck;

    public NemoCircleSelectUserAdapter(Context context, List<NemoCircleCollModel> list, NemoCircleCallback callback) {
        this.context = context;
        this.models = list;
        this.callback = callback;
        imageLoader = ImageLoader.getInstance();
    }


    /**
     * Swaps in a new list and refreshes the rows; null must not be passed, since getCount calls
     * size() on it.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        NemoCircleCollModel model = models.get(position);
        NemoCircleSelectUserViewHolder holder;
        // A row is inflated and its views cached in the tag only when there is no view to recycle;
        // otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new NemoCircleSelectUserViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.nemo_circle_select_user_member_adapter, null);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.select_picture);
            holder.nemoPictureView = (ImageView) convertView.findViewById(R.id.select_picture_nemo);
            holder.titleText = (TextView) convertView.findViewById(R.id.select_title);
            holder.radioButton = (Button) convertView.findViewById(R.id.select_radio);
            convertView.setTag(holder);
        } else {
            holder = (NemoCircleSelectUserViewHolder) convertView.getTag();
        }

        // Types other than USER and NEMO set nothing here, so a recycled row keeps the previous
        // row's pictures and title.
        NemoCircleCollModel.Type type = model.getType();
        // Both branches set the visibility of both picture views, because a recycled row may still
        // show the other type's picture.
        if (type == NemoCircleCollModel.Type.USER) {
            holder.nemoPictureView.setVisibility(View.GONE);
            holder.pictureView.setVisibility(View.VISIBLE);
            imageLoader.display(DeviceUtils.getAvatarUrl(model.getUserProfile().getProfilePicture()),
                    holder.pictureView, userIconRes);
            holder.titleText.setText(model.getUserProfile().getDisplayName());
        } else if (type == NemoCircleCollModel.Type.NEMO) {
            holder.nemoPictureView.setVisibility(View.VISIBLE);
            holder.pictureView.setVisibility(View.GONE);
            holder.titleText.setText(model.getUserDevice().getDisplayName());
        }

        // A new listener is made on every bind, which ties the button to this row's current model.
        holder.radioButton.setOnClickListener(new CallbackClickListener(this, model));
        return convertView;
    }
}
