/*
 * Fills a contact list with three kinds of rows: actions with an optional badge, contacts with an
 * avatar, and circles with a member count and a manager image. getView inflates one layout that
 * holds both an action/contact part and a circle part, and for each model type shows one part and
 * hides the other. Rows are recycled through a ContactViewHolder kept in the view's tag.
 * isFirstOfType decides which contact or circle row shows its group's first label, and
 * getSectionForPosition gives a row's section from its sort letters.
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

import com.valvirex.android.model.ActionSortModel;
import com.valvirex.android.model.ContactSortModel;
import com.valvirex.android.model.NemoCircleSortModel;
import com.valvirex.android.model.SortModel;
import com.valvirex.android.view.BadgeView;
import com.valvirex.android.utils.DeviceUtils;
import com.eldeza.xiaodu.R;

import android.utils.image.ImageLoader;

import java.util.List;

public class SortedContactAdapter extends BaseAdapter {
    final int defaultAvatarRes = R.drawable.ic_contact_detail_user_capture;
    private List<SortModel> sortModels = null;
    private String countLabel  = null;
    private Context context;
    public ImageLoader imageLoader;

    public SortedContactAdapter(Context context, List<SortModel> sortModels) {
        this.context = context;
        this.sortModels = sortModels;
        imageLoader = ImageLoader.getInstance();
        // The count label is read once here and appended to each circle's member total.
        this.countLabel = context.getString(R.string.count_label);
    }

    public int getSectionForPosition(int position) {
        // The section is the char code of the first sort letter, widened to int; a model sorted
        // under "B" gives 66.
        return sortModels.get(position).getSortLetters().charAt(0);

    }

    // True if the item at pos is the first item of its type in the list
    public boolean isFirstOfType(int pos) {
        // Scans from the start for the first item whose non-null type equals that of pos, and is
        // true only if that item is pos itself. For types Action, Contact, Contact, pos 1 gives
        // true and pos 2 gives false. A null type at pos never matches, so it gives false. Each
        // call walks the list, and getView calls it for every contact or circle row.
        boolean result = false;
        for (int i = 0; i < this.getCount(); i++) {
            SortModel.Type type = sortModels.get(i).getType();
            if (type != null) {
                if (type == sortModels.get(pos).getType()) {
                    if (i == pos) {
                        result = true;
                    }
                    break;
                }
            }
        }

        return result;
    }

    public void setSortModels(List<SortModel> sortModels){
        this.sortModels = sortModels;
        this.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return sortModels.size();
    }

    @Override
    public Object getItem(int position) {
        return sortModels.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;
        final SortModel model = sortModels.get(position);
        if (convertView == null) {
            holder = new ContactViewHolder();
            // Inflated without a parent, so the layout attributes on the row's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_item_adapter, null);
            holder.actionOrContactLayout = convertView.findViewById(R.id.action_or_contact_layout);
            holder.nemoCircleLayout = convertView.findViewById(R.id.nemo_circle_layout);
            holder.contactFirstLabel = convertView.findViewById(R.id.contact_first_label);
            holder.nemoFirstLabel = convertView.findViewById(R.id.nemo_first_label);
            holder.nemoCircleTitle = (TextView) convertView.findViewById(R.id.nemo_circle_title);
            holder.nemoCircleCount = (TextView) convertView.findViewById(R.id.nemo_circle_count);
            holder.headImage = (ImageView) convertView.findViewById(R.id.head_img);
            holder.nemoManagerImage = (ImageView) convertView.findViewById(R.id.nemo_circle_manager_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            View badgeContainer = convertView.findViewById(R.id.text_and_badge_container);
            // The badge is created once per inflated row and attached to the text-and-badge
            // container; recycled rows reuse it.
            holder.badge = new BadgeView(context, badgeContainer, false);
            holder.badge.setBadgePosition(7);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
            // A recycled row may still show a badge left from an action row, so non-action rows
            // hide it here; action rows set the badge below.
            if (!(model instanceof ActionSortModel)) {
                holder.badge.hide();
            }
        }

        // Models of any other type leave the recycled row's views as they were.
        if (model instanceof ActionSortModel) {
            holder.actionOrContactLayout.setVisibility(View.VISIBLE);
            holder.nemoCircleLayout.setVisibility(View.GONE);
            holder.contactFirstLabel.setVisibility(View.GONE);
            holder.nemoFirstLabel.setVisibility(View.GONE);
            holder.headImage.setImageResource(model.getProfilePictureRes());
            holder.titleView.setText(model.getDisplayName());
            String badgeText = ((ActionSortModel) model).getBadge();
            if(TextUtils.isEmpty(badgeText)){
                holder.badge.hide();
            }
            else{
                holder.badge.setText(badgeText);
                holder.badge.show();
            }
        } else if (model instanceof ContactSortModel) {
            holder.actionOrContactLayout.setVisibility(View.VISIBLE);
            holder.nemoCircleLayout.setVisibility(View.GONE);

            boolean isFirst = this.isFirstOfType(position);

            // Only the first contact in the list shows the contact group label.
            holder.contactFirstLabel.setVisibility(isFirst ? View.VISIBLE : View.GONE);

            // An empty or null picture falls back to the default avatar drawable; otherwise the
            // image at the avatar URL built from the picture is displayed.
            if (TextUtils.isEmpty(model.getProfilePicture())) {
                holder.headImage.setImageResource(R.drawable.ic_contact_detail_user_capture);
            } else {
                imageLoader.displayImage(DeviceUtils.getAvatarUrl(model.getProfilePicture()), holder.headImage, 0);
            }

            holder.titleView.setText(model.getDisplayName());

        } else if (model instanceof NemoCircleSortModel) {

            holder.actionOrContactLayout.setVisibility(View.GONE);
            holder.nemoCircleLayout.setVisibility(View.VISIBLE);
            boolean isFirst = this.isFirstOfType(position);
            holder.nemoFirstLabel.setVisibility(isFirst ? View.VISIBLE : View.GONE);

            NemoCircleSortModel model1 = (NemoCircleSortModel) model;
            holder.nemoCircleTitle.setText(model1.getDisplayName());
            int nemoCount = model1.getNemoCircle().getNemos().size();
            int userCount = model1.getNemoCircle().getUsers().size();
            // Adds the nemo count, the user count and one; for 2 nemos and 3 users the text is "6"
            // followed by the count label.
            int total = nemoCount + userCount + 1;
            holder.nemoCircleCount.setText(total + countLabel);

            if (TextUtils.isEmpty(model.getProfilePicture())) {
                holder.nemoManagerImage.setImageResource(R.drawable.ic_contact_detail_user_capture);
            } else {
                imageLoader.displayImage(DeviceUtils.getAvatarUrl(model.getProfilePicture()), holder.nemoManagerImage, 0);
            }

        }

        return convertView;
    }
}
