/*
 * Shows the members of a circle in a list. Each model is a user, a device (NEMO) or an action row
 * (ACTION), and each type shows a different set of sections from one shared row layout. Manager
 * and privacy flags decide whether the privacy area and subtitle appear. In edit mode, rows show a
 * selection checkbox and a trash action in place of the add and remove actions. Selection is a set
 * of positions changed through toggleSelection. Click listeners are created fresh on every bind
 * with this adapter, and the badge listener also gets the model.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.NemoCircleCollModel.Type;
import com.valvirex.android.utils.DeviceUtils;
import com.eldeza.xiaodu.R;

import android.utils.image.AvatarLoader;
import android.utils.image.ImageLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NemoMemberAdapter extends BaseAdapter {

    private Context context;
    /**
     * getCount calls size with no null check, so a non-null list must be supplied.
     */
    private List<NemoCircleCollModel> models = null;
    private ImageLoader imageLoader;
    private AvatarLoader avatarLoader;

    boolean editMode = false;
    /**
     * Holds indexes rather than models, so a selection refers to whatever model sits at that
     * position. setMembers leaves it unchanged.
     */
    private Set<Integer> selectedPositions = null;
    NemoMemberActionListener actionListener;


    /**
     * Adds the position if it is absent and removes it if present. Because there is no
     * notifyDataSetChanged here, the caller must refresh for the checkbox to update.
     */
    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setActionListener(NemoMemberActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The refresh rebinds every row so each one switches between the edit layout and the normal
     * layout.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setMembers(List<NemoCircleCollModel> members) {
        this.models = members;
        notifyDataSetChanged();
    }

    public NemoMemberAdapter(Context context, List<NemoCircleCollModel> models) {
        this.context = context;
        this.models = models;
        imageLoader = ImageLoader.getInstance();
        avatarLoader = AvatarLoader.getInstance();
        selectedPositions = new HashSet<>();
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
    public View getView(final int position, View view, ViewGroup parent) {
        ItemViewHolder holder = null;
        // A new row is inflated without a parent, and its children are looked up once into the
        // holder, which is stored as the row's tag.
        if(view == null){
            holder = new ItemViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.nemo_member_list_adapter, null);
            holder.statusIcon = (ImageView) view.findViewById(R.id.head_img);
            holder.detailText = (TextView) view.findViewById(R.id.member_name_text);
            holder.titleText = (TextView) view.findViewById(R.id.authority_text);
            holder.subtitleText = (TextView) view.findViewById(R.id.authority_desc_text);
            holder.badge = (ImageView) view.findViewById(R.id.call_text);

            holder.topContainer = (RelativeLayout) view.findViewById(R.id.nemo_member_manager);
            holder.actionLayout4 = (RelativeLayout) view.findViewById(R.id.nemo_member_private);
            holder.icon = (ImageView) view.findViewById(R.id.nemo_member_checkbox);

            holder.actionLayout3 = (RelativeLayout) view.findViewById(R.id.nemo_member_view);

            holder.bottomContainer = (LinearLayout) view.findViewById(R.id.nemo_member_action);

            holder.actionLayout1 = (RelativeLayout) view.findViewById(R.id.nemo_member_add_rl);
            holder.actionLayout2 = (RelativeLayout) view.findViewById(R.id.nemo_member_del_rl);
            holder.avatar = (ImageView) view.findViewById(R.id.nemo_member_add);
            holder.thumbnail = (ImageView) view.findViewById(R.id.nemo_member_del);

            holder.actionLayout5 = (RelativeLayout) view.findViewById(R.id.nemo_member_trash_rl);

            view.setTag(holder);
        }else{
            holder = (ItemViewHolder)view.getTag();
        }

        NemoCircleCollModel model = models.get(position);

        NemoCircleCollModel.Type type = model.getType();
        // Managers show the top container and hide the privacy area and subtitle, and other
        // members show the reverse. The type checks below can still override these settings.
        if(model.isManager()){
            holder.topContainer.setVisibility(View.VISIBLE);
            holder.actionLayout4.setVisibility(View.GONE);
            holder.subtitleText.setVisibility(View.GONE);
        }else{
            holder.topContainer.setVisibility(View.GONE);
            holder.actionLayout4.setVisibility(View.VISIBLE);
            holder.subtitleText.setVisibility(View.VISIBLE);
        }
        // For a non-manager in privacy mode, devices hide the privacy area while other types show
        // it with the private subtitle. Outside privacy mode, users get the no-private subtitle.
        if(model.isActionPrivacyMode() && !model.isManager()){
            if(type == Type.NEMO){
                holder.actionLayout4.setVisibility(View.GONE);
            }else {
                holder.actionLayout4.setVisibility(View.VISIBLE);
                holder.subtitleText.setText(R.string.nemo_member_authority_private);
            }
        }else{
            if(type == Type.USER){
                holder.subtitleText.setText(R.string.nemo_member_authority_no_private);
            }
        }

        // Users show the view section, hide the action bar and hide the badge when privacy mode is
        // on. Their avatar URL is built from the profile picture, with a default head image.
        if(type == Type.USER){
            holder.actionLayout3.setVisibility(View.VISIBLE);
            holder.bottomContainer.setVisibility(View.GONE);
            if(model.isActionPrivacyMode()){
                holder.badge.setVisibility(View.GONE);
            }else{
                holder.badge.setVisibility(View.VISIBLE);
            }
            imageLoader.displayImage(DeviceUtils.getAvatarUrl(model.getUserProfile().getProfilePicture()),
                    holder.statusIcon, R.drawable.ic_default_head, new MemberImageCallback(this));
            holder.detailText.setText(model.getUserProfile().getDisplayName());
        }else if(type == Type.NEMO){
            holder.actionLayout3.setVisibility(View.VISIBLE);
            holder.bottomContainer.setVisibility(View.GONE);
            holder.actionLayout4.setVisibility(View.GONE);
            holder.subtitleText.setVisibility(View.GONE);
            avatarLoader.loadAvatar(context,
                    model.getUserDevice().getAvatar(),holder.statusIcon,
                    R.drawable.ic_nemo_circle_nemo, R.drawable.ic_nemo_circle_nemo);
            holder.detailText.setText(model.getUserDevice().getDisplayName());

        }else if(type == Type.ACTION){
            holder.actionLayout3.setVisibility(View.GONE);
            holder.bottomContainer.setVisibility(View.VISIBLE);

            holder.avatar.setOnClickListener(new AddActivityClickListener(this));
            holder.thumbnail.setOnClickListener(new ToggleClickListener(this));
        }

        // In edit mode, managers get their icon dimmed to alpha 50 of 255 and an invisible
        // checkbox, which keeps its space. Everyone else gets full alpha and a visible checkbox.
        // Add and remove are hidden, trash is shown, and the checkbox's selected state follows
        // selectedPositions.
        if(editMode){
            if(model.isManager()){
                holder.statusIcon.setImageAlpha(50);
                holder.icon.setVisibility(View.INVISIBLE);
            }else{
                holder.statusIcon.setImageAlpha(255);
                holder.icon.setVisibility(View.VISIBLE);
            }
            holder.actionLayout1.setVisibility(View.GONE);
            holder.actionLayout2.setVisibility(View.GONE);
            holder.actionLayout5.setVisibility(View.VISIBLE);
            if(selectedPositions.contains(position)){
                holder.icon.setSelected(true);
            }else{
                holder.icon.setSelected(false);
            }
        }else{
            // Normal mode restores full alpha, because recycled rows may still be dimmed, and
            // removes the checkbox from the layout.
            holder.statusIcon.setImageAlpha(255);
            holder.icon.setVisibility(View.GONE);
            holder.actionLayout1.setVisibility(View.VISIBLE);
            holder.actionLayout2.setVisibility(View.VISIBLE);
            holder.actionLayout5.setVisibility(View.GONE);
        }
        // Reassigned on every bind so that a recycled row never keeps the previous model's
        // handler.
        holder.badge.setOnClickListener(new NemoCircleClickListener(this, model));

        holder.actionLayout5.setOnClickListener(new DeleteClickListener(this));

        return view;
    }

}
