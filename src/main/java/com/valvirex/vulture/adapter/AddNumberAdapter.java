/*
 * Feeds a PinnedHeaderListView with a flat list of NemoCircleCollModel rows, where each NEMO-type
 * row starts a group and the rows after it belong to that group. getView binds one reusable row
 * layout. It shows the group-name block and separators by row type and position, and picks profile
 * or device data for the name and avatar. On the first bind of position 0 it also inflates a
 * header view and hands it to the list. getHeaderState and configureHeader answer the
 * PinnedHeaderAdapter side, and onScroll forwards the first visible index to the list. setModels
 * swaps the backing list and triggers a rebind.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.vulture.view.PinnedHeaderListView.PinnedHeaderAdapter;
import com.valvirex.vulture.view.PinnedHeaderListView;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class AddNumberAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderAdapter {

    private Logger logger = Logger.getLogger("AddNumberCustomAdapter");

    Context context;
    private PinnedHeaderListView listView;
    private LayoutInflater inflater;
    private View headerView;
    /**
     * Stays true until getView first binds position 0, so the header layout is inflated and
     * attached only once per adapter.
     */
    private boolean headerPending = true;
    /**
     * Starts empty. setModels may replace it with null, and getCount then reports 0.
     */
    List<NemoCircleCollModel> models = new ArrayList<>();

    public AddNumberAdapter(Context context, PinnedHeaderListView listView) {
        this.context = context;
        this.listView = listView;
        inflater = LayoutInflater.from(context);
    }



    /**
     * A section ends at the last index (or beyond) or when the next row is NEMO. For types [NEMO,
     * USER, NEMO], index 1 ends because index 2 is NEMO, and index 2 ends because 2 >= 3 - 1.
     */
    private boolean isSectionEnd(int sectionPosition) {
        if (sectionPosition >= models.size() - 1) {
            return true;
        }

        return models.get(sectionPosition + 1).getType() == NemoCircleCollModel.Type.NEMO;
    }

    /**
     * Writes the title only when the row at sectionPosition is NEMO; for any other row the header
     * keeps the text it last showed. A row with no device gets an empty title, and alpha is not
     * used.
     */
    @Override
    public void configureHeader(View headerView, int sectionPosition, int alpha) {

        if (models != null && models.size() > 0 && models.get(sectionPosition).getType() == NemoCircleCollModel.Type.NEMO) {
            final TextView nemoNameTextView = (TextView) headerView.findViewById(R.id.title_nemo_name_fixation);
            nemoNameTextView.setText(models.get(sectionPosition).getUserDevice() == null ? "" :models.get(sectionPosition).getUserDevice().getDisplayName());
        }
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up on the next
     * bind.
     */
    public void setModels(List<NemoCircleCollModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Returns 2 when a row exists after sectionPosition and it is NEMO, otherwise 1, including for
     * the last row or a null list. With 3 rows and row 2 NEMO, position 1 gives 2, while position
     * 2 gives 1 because 3 > 3 fails.
     */
    @Override
    public int getHeaderState(int sectionPosition) {

        if (models != null && models.size() > sectionPosition + 1
                &&  models.get(sectionPosition + 1).getType() == NemoCircleCollModel.Type.NEMO) {
            return 2;
        } else {
            return 1;
        }
    }


    @Override
    public int getCount() {
        return models != null ? models.size() : 0;
    }

    /**
     * Returns null past the end or when the list is null; both branches return the same row.
     */
    @Override
    public Object getItem(int position) {
        if (models != null && position < getCount()) {
            if (position == 0) {
                return models.get(position);
            } else {
                return models.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against parent so it gets proper layout params, then handed to the list;
        // clearing the flag keeps later position-0 binds from replacing it.
        if (position == 0 && headerPending) {
            headerView = inflater.inflate(R.layout.vehicle_topview, parent, false);
            listView.setHeaderView(headerView);
            headerPending = false;
        }

        AddNumberViewHolder holder;
        // Inflates and tags a holder only for new views; recycled views reuse the holder stored in
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.add_other_nemo_number_item, parent, false);
            holder = new AddNumberViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AddNumberViewHolder) convertView.getTag();
        }

        holder.nameLayout.setVisibility(models.get(position).getType() == NemoCircleCollModel.Type.NEMO ? View.VISIBLE : View.GONE);

        // Position 0 gets neither separator; after it, NEMO rows show line1 and member rows show
        // line2.
        holder.line1.setVisibility(
                models.get(position).getType() == NemoCircleCollModel.Type.NEMO
                && position != 0 ? View.VISIBLE : View.GONE);
        holder.line2.setVisibility(
                models.get(position).getType() != NemoCircleCollModel.Type.NEMO
                        && position != 0 ? View.VISIBLE : View.GONE);

        holder.nemoNameText.setText(models.get(position).getType() == NemoCircleCollModel.Type.NEMO
                ? models.get(position).getUserDevice().getDisplayName() : "");

        // Rows that are neither NEMO nor CONNECTNEMO show the profile name; those two types show
        // the device name, so a NEMO row shows the device name in both texts.
        holder.userNameText.setText(models.get(position).getType() != NemoCircleCollModel.Type.NEMO
                && models.get(position).getType() != NemoCircleCollModel.Type.CONNECTNEMO ? models.get(position).getUserProfile().getDisplayName() : models.get(position).getUserDevice().getDisplayName() );

        // Each branch sets text, color and background, so a recycled row never keeps the other
        // state's look.
        if (models.get(position).isIdNemoaddType()) {
            holder.statusText.setText(context.getString(R.string.added));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.normal_gray_color));
            holder.statusText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        } else {
            holder.statusText.setText(context.getString(R.string.nemo_circle_action_add));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.white_100));
            holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.add_mumber_bg));
        }

        // The same type split as the user name: profile picture with 0 for people, device avatar
        // and device type for NEMO and CONNECTNEMO rows.
        if (models.get(position).getType() != NemoCircleCollModel.Type.NEMO && models.get(position).getType() != NemoCircleCollModel.Type.CONNECTNEMO) {
            holder.avatarView.setAvatar(models.get(position).getUserProfile().getProfilePicture(), 0);
        } else {
            holder.avatarView.setAvatar(models.get(position).getUserDevice().getAvatar(), models.get(position).getUserDevice().getDeviceType());
        }

        // A fresh listener per bind captures the current position, so a recycled view reports the
        // row it now shows.
        holder.statusText.setOnClickListener(new OtherNemoClickListener(this,position));

        return convertView;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Forwards only when the scrolled view is a PinnedHeaderListView; other lists are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updateHeader(firstVisibleItem);
        }
    }
}
