/*
 * Looks up a row's icon, name, voice command, new badge and divider once, when the holder is
 * created, so binding can set them without repeated findViewById calls. Each cast assumes the
 * layout id refers to that view type.
 */
package com.valvirex.android.iot;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

public class IotViewHolder extends RecyclerView.ViewHolder{

    public ImageView icon;
    public TextView name;
    public TextView voiceCommand;
    public TextView statusNew;
    public View divider;

    public IotViewHolder(View itemView) {
        super(itemView);
        icon = ((ImageView) itemView.findViewById(R.id.icon));
        name = ((TextView) itemView.findViewById(R.id.name));
        voiceCommand = (TextView) itemView.findViewById(R.id.voice_command);
        statusNew = ((TextView) itemView.findViewById(R.id.status_new));
        divider = itemView.findViewById(R.id.line);
    }
}
