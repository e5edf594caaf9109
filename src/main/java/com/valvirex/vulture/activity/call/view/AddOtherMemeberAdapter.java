/*
 * Binds a circle's members into a grid, choosing a user cell or a device cell from each item's
 * type. Each cell shows an avatar, a name, a selected mark for isActionAddOtherMode and an in-call
 * label. Tapping a cell that is not in call flips the selection on the item object itself and
 * reports that item to the listener. For an item of any other type, getView changes nothing and
 * returns the recycled view it was passed.
 */
package com.valvirex.vulture.activity.call.view;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.image.AvatarLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.NemoVersion;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.eldeza.xiaodu.R;

import java.util.List;
import java.util.logging.Logger;

public class AddOtherMemeberAdapter extends BaseAdapter {

    private static final Logger LOGGER = Logger.getLogger("AddOtherMemeberAdapter");

    private Context mContext = null;

    private List<NemoCircleCollModel> list = null;

    private ActionClickListener actionClickListener;

    private AvatarLoader nemoAvatarLoader;


    public AddOtherMemeberAdapter(Context context, List<NemoCircleCollModel> list) {
        this.mContext = context;
        this.list = list;
        this.nemoAvatarLoader = AvatarLoader.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so that the click listener created below acts on this position's item.
        final NemoCircleCollModel record = list.get(position);
        NemoCircleCollModel.Type type = record.getType();

        if (type == NemoCircleCollModel.Type.USER) {

            UserViewHolder uHolder;

            // A recycled cell is reused only when its tag holds the same kind of holder. The grid
            // can hand back either layout, and casting the wrong one would fail.
            if (convertView == null || !(convertView.getTag() instanceof UserViewHolder)) {
                uHolder = new UserViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.add_other_circle_grid_user_item, parent, false);
                uHolder.avatar = (DeviceAvatarView) convertView.findViewById(R.id.avatar);
                uHolder.avatar.setStyle(0);
                uHolder.name = (TextView) convertView.findViewById(R.id.name);
                uHolder.selected = (ImageView) convertView.findViewById(R.id.selected);
                uHolder.in_calling = (TextView) convertView.findViewById(R.id.in_calling);
                uHolder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                convertView.setTag(uHolder);
            } else {
                // 布局不为空，调用ViewHolder中存储的View，不用再findViewById查找获取
                uHolder = (UserViewHolder) convertView.getTag();
            }

            if (record.getUserProfile() != null) {
                uHolder.avatar.setAvatar(record.getUserProfile().getProfilePicture(), 0);
            }
            uHolder.name.setText(record.getUserProfile().getDisplayName());

            // The selected mark follows the item's selection flag on every bind, so a recycled
            // cell never keeps an earlier item's mark.
            if (record.isActionAddOtherMode()) {
                uHolder.selected.setVisibility(View.VISIBLE);
            } else {
                uHolder.selected.setVisibility(View.GONE);
            }

            if (record.isIncalling()) {
                uHolder.in_calling.setVisibility(View.VISIBLE);

            } else {
                uHolder.in_calling.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind so a recycled cell always acts on the
            // current record. Clicks on in-call items do nothing, which also covers the current
            // user, whom the list adapter marks as in-call.
            uHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!record.isIncalling()) {
                        // The toggle changes the shared item in place. For example, an unselected
                        // item becomes selected in this adapter's list, and the listener receives
                        // that same object.
                        record.setActionAddOtherMode(!record.isActionAddOtherMode());
                        if (actionClickListener != null) {
                            actionClickListener.onItemClick(record);
                        }
                    }

                }
            });

        } else if (type == NemoCircleCollModel.Type.NEMO) {

            DeviceViewHolder dHolder;

            if (convertView == null || !(convertView.getTag() instanceof DeviceViewHolder)) {
                dHolder = new DeviceViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.add_other_circle_grid_device_item, parent, false);
                dHolder.avatar = (DeviceAvatarView) convertView.findViewById(R.id.avatar);
                dHolder.name = (TextView) convertView.findViewById(R.id.name);
                dHolder.selected = (ImageView) convertView.findViewById(R.id.selected);
                dHolder.in_calling = (TextView) convertView.findViewById(R.id.in_calling);
                dHolder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                convertView.setTag(dHolder);
            } else {
                // 布局不为空，调用ViewHolder中存储的View，不用再findViewById查找获取
                dHolder = (DeviceViewHolder) convertView.getTag();
            }

            // Device cells set the avatar style on every bind, while user cells set it only when
            // the cell is created.
            dHolder.avatar.setStyle(1);
            try {
                if (record.getUserDevice() != null) {

                    UserDevice userDevice = record.getUserDevice();
                    LOGGER.info("UserDevice=" + userDevice);

                    // When the device has neither a model string nor a version, the version is
                    // fetched by device id and stored on the device. A null result leaves it
                    // unset.
                    if (TextUtils.isEmpty(userDevice.getDeviceModel()) && userDevice.getNemoVersion() == null) {
                        NemoVersion nemoVersion = StaticValueHolder.getValue().getVersion(userDevice.getId());
                        if (nemoVersion != null) {
                            userDevice.setNemoVersion(nemoVersion);
                        }
                    }
                    dHolder.avatar.setAvatar(userDevice.getAvatar(), userDevice.getDeviceType());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                dHolder.avatar.setAvatar(record.getUserDevice().getAvatar(), record.getUserDevice().getDeviceType());
            }

            // With no device the name is not touched, so a recycled cell keeps its previous text.
            if (record.getUserDevice() != null) {
                dHolder.name.setText(record.getUserDevice().getDisplayName());
            }

            if (record.isActionAddOtherMode()) {
                dHolder.selected.setVisibility(View.VISIBLE);
            } else {
                dHolder.selected.setVisibility(View.GONE);
            }

            if (record.isIncalling()) {
                dHolder.in_calling.setVisibility(View.VISIBLE);

            } else {
                dHolder.in_calling.setVisibility(View.GONE);
            }

            dHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!record.isIncalling()) {
                        record.setActionAddOtherMode(!record.isActionAddOtherMode());
                        if (actionClickListener != null) {
                            actionClickListener.onItemClick(record);
                        }
                    }

                }
            });
        }

        return convertView;
    }

    private static final class UserViewHolder {
        DeviceAvatarView avatar;
        TextView name;
        ImageView selected;
        TextView in_calling;
        RelativeLayout item_layout;
    }

    private static final class DeviceViewHolder {
        DeviceAvatarView avatar;
        TextView name;
        ImageView selected;
        TextView in_calling;
        RelativeLayout item_layout;
    }

    public interface ActionClickListener {
        void onItemClick(NemoCircleCollModel modelColls);
    }

    public void setActionClickListener(ActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    /**
     * Replaces the backing list and redraws. getCount reads it directly, so it must not be null.
     */
    public void updateListView(List<NemoCircleCollModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
