/*
 * Lists circle members for selection, showing users and devices with different pictures and names
 * and a select button on each row. getView checks each member's type: a USER shows its profile
 * picture through ImageLoader and its profile display name, while a NEMO shows the device avatar
 * through AvatarLoader and the device display name. Each row's button gets a new
 * NemoCircleSelectListener built from this adapter and the member. The listener passed to the
 * constructor is kept in a package-private field.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.utils.image.AvatarLoader;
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

public class NemoCircleSelectAdapter2 extends BaseAdapter {

    private List<NemoCircleCollModel> members = null;
    private Context context;

    public ImageLoader imageLoader;
    public AvatarLoader imageHelper;

    /**
     * nemoIconRes and userIconRes are the fallback pictures passed to the image loaders in
     * getView.
     */
    final int nemoIconRes = R.drawable.ic_nemo_circle_nemo;
    final int userIconRes = R.drawable.ic_contact_detail_user_capture;
    final int checkedRes = R.drawable.icon_nemo_circle_select_mem_check;
    final int uncheckedRes = R.drawable.icon_nemo_circle_select_mem_uncheck;
    MemberSelectListener listener;

    public NemoCircleSelectAdapter2(Context context, List<NemoCircleCollModel> member, MemberSelectListener listener) {
        this.context = context;
        this.members = member;
        this.listener = listener;
        imageLoader = ImageLoader.getInstance();
        imageHelper = AvatarLoader.getInstance();
    }

    public void setMembers(List<NemoCircleCollModel> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // members must not be null, since its size is read without a check.
        return members.size();
    }

    @Override
    public Object getItem(int index) {
        return members.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View memberView, ViewGroup parent) {
        final NemoCircleCollModel member = members.get(index);
        NemoMemberViewHolder viewHolder;
        if (memberView == null) {
            viewHolder = new NemoMemberViewHolder();
            memberView = LayoutInflater.from(context).inflate(R.layout.nemo_circle_select_nemo_member_adapter, null);
            viewHolder.userPicture = (ImageView) memberView.findViewById(R.id.select_picture);
            viewHolder.nemoPicture = (ImageView) memberView.findViewById(R.id.select_picture_nemo);
            viewHolder.titleText = (TextView) memberView.findViewById(R.id.select_title);
            viewHolder.radioButton = (Button) memberView.findViewById(R.id.select_radio);
            memberView.setTag(viewHolder);
        } else {
            viewHolder = (NemoMemberViewHolder) memberView.getTag();
        }

        NemoCircleCollModel.Type memberType = member.getType();
        // Both picture visibilities are set on every bind because a recycled row may still show
        // the other type's picture.
        if (memberType == NemoCircleCollModel.Type.USER) {
            viewHolder.nemoPicture.setVisibility(View.GONE);
            viewHolder.userPicture.setVisibility(View.VISIBLE);
            imageLoader.displayImage(DeviceUtils.getAvatarUrl(member.getUserProfile().getProfilePicture()), viewHolder.userPicture,
                    userIconRes);
            viewHolder.titleText.setText(member.getUserProfile().getDisplayName());
        } else if (memberType == NemoCircleCollModel.Type.NEMO) {
            // nemoIconRes is passed for both default-image arguments of displayAvatar.
            imageHelper.displayAvatar(context, member.getUserDevice().getAvatar(), viewHolder.nemoPicture,
                    nemoIconRes, nemoIconRes);
            viewHolder.nemoPicture.setVisibility(View.VISIBLE);
            viewHolder.userPicture.setVisibility(View.GONE);
            viewHolder.titleText.setText(member.getUserDevice().getDisplayName());
        }

        // A fresh listener is set on every bind so a recycled button refers to the member now
        // shown, not the one it was first created for.
        viewHolder.radioButton.setOnClickListener(new NemoCircleSelectListener(this, member));

        return memberView;
    }

}
