/*
 * Binds a list of IotEntity items to RecyclerView rows. Each row shows a name, a voice command, a
 * type icon, a "new" badge and a divider, and gets click and long-click handlers that report its
 * position to an OnItemActionListener. Every bind sets both branches of each visibility choice,
 * because recycled holders keep whatever state their last item left.
 */
package com.valvirex.android.iot;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvirex.android.rest.model.IotEntity;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;

public class IotListAdapter extends RecyclerView.Adapter<IotViewHolder>{

    /**
     * The constructor replaces this with its argument, which is stored by reference and not
     * copied.
     */
    private ArrayList<IotEntity> items = new ArrayList<IotEntity>(0);

    /**
     * Taken from the parent in onCreateViewHolder; it stays null until a holder has been created,
     * and onBindViewHolder needs it for the string resource.
     */
    private Context context;

    /**
     * Package-private so the click handlers can read it when a click happens, not when the row is
     * bound.
     */
    OnItemActionListener listener;

    public IotListAdapter(ArrayList<IotEntity> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(IotViewHolder holder, final int position) {
        Log.i("IOT", "onBindViewHolder: "+position);
        final IotEntity item = items.get(position);
        holder.name.setText(item.getFriendlyName());

        if (!TextUtils.isEmpty(item.getVoiceCommand())) {
            holder.voiceCommand.setText(item.getVoiceCommand());
        } else {
            // With no voice command, the iot_voice_command format string is filled with the
            // friendly name.
            String voice = String.format(
                    context.getResources().getString(R.string.iot_voice_command), item.getFriendlyName());
            holder.voiceCommand.setText(voice);
        }

        holder.icon.setImageResource(IotEntity.getIconRes(item.getApplianceType()));

        if (item.isNew()) {
            holder.statusNew.setVisibility(View.VISIBLE);
        } else {
            holder.statusNew.setVisibility(View.GONE);
        }

        // Only the last row hides its divider, using INVISIBLE so the space is kept; with 3 items,
        // position 2 hides it.
        if(position == items.size()-1){
            holder.divider.setVisibility(View.INVISIBLE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Handlers are attached only if a listener is set at bind time; rows bound before
        // setOnItemActionListener get them only when they are rebound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new IotClickListener(this, position));
            holder.itemView.setOnLongClickListener(new IotLongClickListener(this, position));
        }
    }

    public void setItems(ArrayList<IotEntity> items) {
        // Null becomes an empty list, so getItemCount returns 0 instead of failing.
        if (items == null) {
            this.items = new ArrayList<>(0);
            this.notifyDataSetChanged();
        } else {
            this.items =items;
            this.notifyDataSetChanged();
        }
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public IotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("IOT", "onCreateViewHolder: "+viewType);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.iot_list_item_view, parent, false);
        context = parent.getContext();
        return new IotViewHolder(v);
    }
}
