/*
 * RecyclerView adapter for a device picker whose cells are laid out in pairs, backed by its own
 * copy of a UserDevice list. Each bind highlights the cell at selectedPosition and shows name,
 * avatar and an event-count badge. It then sizes the cell by its row (first row shorter, last row
 * taller) and aligns even positions right and odd positions left, so each pair meets in the
 * middle. Clicks run through the adapter itself: onCreateViewHolder registers it on each item
 * view, onBindViewHolder tags the view with its position, and onClick passes that tag to the
 * NemoSwitchListener. setDevices resets the selection to 0, and updateEventCounts merges counts by
 * id.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.DensityUtils;
import com.valvirex.vulture.activity.main.MainItemData;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;

public class NemoSwitchAdapter extends RecyclerView.Adapter<NemoSwitchViewHolder> implements View.OnClickListener{
    /**
     * Owned by the adapter: setDevices copies into it, while getDevices hands out this live list,
     * so callers' edits show on the next bind.
     */
    private List<UserDevice> devices = new ArrayList<>();
    private Context context;
    private NemoSwitchListener listener=null;
    /**
     * Public and read on each bind; only setDevices resets it here, and nothing in this class
     * rebinds when it is changed from outside.
     */
    public int selectedPosition=0;

    public NemoSwitchAdapter(Context context) {
        this.context = context;
    }

    public List<UserDevice> getDevices() {
        return devices;
    }

    @Override
    public void onBindViewHolder(NemoSwitchViewHolder holder, int position) {
        // onClick reads this tag, so it holds the position as of the last bind.
        holder.itemView.setTag(position);
        if (position == selectedPosition) {
            holder.nameText.setTextColor(ContextCompat.getColor(this.context,R.color.color_fa8224));
            holder.background.setBackgroundResource(R.drawable.icon_device_selected_background);
        } else {
            holder.nameText.setTextColor(ContextCompat.getColor(this.context,R.color.normal_black_color));
            holder.background.setBackgroundResource(R.drawable.shape_device_unselected_background);
        }
        holder.nameText.setText(devices.get(position).getDisplayName());
        holder.avatarView.setAvatar(devices.get(position).getAvatar(), devices.get(position).getDeviceType());
        // Counts below 1 hide the badge and counts above 9 show "9+"; 5 shows "5" and 12 shows
        // "9+".
        if (devices.get(position).getEventCount() < 1) {
            holder.memberCountText.setVisibility(View.GONE);
        } else {
            holder.memberCountText.setVisibility(View.VISIBLE);
            holder.memberCountText.setText(devices.get(position).getEventCount() > 9 ? String.valueOf("9+") : devices.get(position).getEventCount() + "" );
        }

        // Rounds up to the number of two-cell rows and flags cells in the last row. With 5 devices
        // there are 3 rows and only index 4 is last-row; with 4 devices there are 2 rows and
        // indexes 2 and 3 are.
        int totalRowNumber = (devices.size() + 1)/2;
        int rows = 0;

        if (totalRowNumber > 0) {
             if (position >= (totalRowNumber - 1)*2) {
                 rows = 1;
             }
        }

        // First-row cells (0 and 1) are 137dp with no top margin; later cells are 161dp with a
        // 24dp top margin. Both margins are always written so recycled views do not keep old
        // values.
        if (position <= 1) {
            ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
            params.height = DensityUtils.dpToPx(context, 137);
            holder.rootView.setLayoutParams(params);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
            params1.topMargin = 0;
            params1.bottomMargin = 0;
            holder.contentLayout.setLayoutParams(params1);
        } else {
            ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
            params.height = DensityUtils.dpToPx(context, 161);
            holder.rootView.setLayoutParams(params);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
            params1.topMargin = DensityUtils.dpToPx(context, 24);
            params1.bottomMargin = 0;
            holder.contentLayout.setLayoutParams(params1);
        };

        // Last-row cells gain 24dp of height and a 24dp bottom margin. When the first row is also
        // the last (2 or fewer devices), it becomes 161dp with no top margin.
        if (rows != 0) {
             if (position <= 1) {
                 ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
                 params.height = DensityUtils.dpToPx(context, 161);
                 holder.rootView.setLayoutParams(params);
                 LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
                 params1.topMargin = 0;
                 params1.bottomMargin = DensityUtils.dpToPx(context, 24);
                 holder.contentLayout.setLayoutParams(params1);
             } else {
                 ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
                 params.height = DensityUtils.dpToPx(context, 185);
                 holder.rootView.setLayoutParams(params);
                 LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
                 params1.topMargin = DensityUtils.dpToPx(context, 24);
                 params1.bottomMargin = DensityUtils.dpToPx(context, 24);
                 holder.contentLayout.setLayoutParams(params1);
             }
        }

        // Even positions sit right with a 16dp right margin, odd ones left with a 16dp left
        // margin; each branch zeroes the opposite margin.
        if (position % 2 == 0) {
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
            params1.gravity = Gravity.RIGHT;
            params1.leftMargin = 0;
            params1.rightMargin = DensityUtils.dpToPx(context, 16);
            holder.contentLayout.setLayoutParams(params1);
        } else {
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
            params1.gravity = Gravity.LEFT;
            params1.rightMargin = 0;
            params1.leftMargin = DensityUtils.dpToPx(context, 16);
            holder.contentLayout.setLayoutParams(params1);
        };
    }

    /**
     * A device takes data.eventCount as its event count when data.id equals its id. Devices with no
     * match keep their old count.
     */
    public void updateEventCounts(List<? extends MainItemData> datas) {
        // Compares every entry with every device. If several entries share an id, the last one in
        // datas wins, and a single notify after the loops rebinds all cells.
        for (MainItemData data : datas) {
            for (UserDevice device : devices) {
                if (data.id == device.getId()) {
                    device.setEventCount(data.eventCount);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(NemoSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * A null list empties the picker, and the selection returns to the first cell either way.
     */
    public void setDevices(List<UserDevice> devices) {
        this.devices.clear();
        if (devices!=null) {
            this.devices.addAll(devices);
        }
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; clicks are dropped while it is unset.
        if (this.listener != null) {
            this.listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * Inflates with the parent but without attaching, so the RecyclerView's layout params apply.
     * The adapter is registered as click handler once per created view.
     */
    @Override
    public NemoSwitchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nemo_switch__view, parent, false);
        view.setOnClickListener(this);
        return new NemoSwitchViewHolder(view);
    }

}
