/*
 * Holds the views of one phone contact row and forwards taps on the add button and on the row to
 * the OnItemClickListener. The contact is looked up at tap time from the adapter's static list by
 * the holder's current adapter position, so a tap reports the contact from the list current at
 * that moment, which the filter may have replaced since binding.
 */
package com.valvirex.vulture.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

public class PhoneContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView nameText;
    TextView phoneText;
    TextView addButton;
    TextView headText;
    ImageView headerImage;
    OnItemClickListener listener;
    RelativeLayout itemLayout;

    public PhoneContactViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.name);
        phoneText = (TextView) itemView.findViewById(R.id.phone_number);
        addButton = (TextView) itemView.findViewById(R.id.btn_add_number);
        headText = (TextView) itemView.findViewById(R.id.head_text);
        headerImage = (ImageView) itemView.findViewById(R.id.img_header);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
        this.listener = listener;
        addButton.setOnClickListener(this);
        itemLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The button and the row layout share this holder as listener, so the view id picks the
        // type: 0 for the add button, 1 for the row.
        if(v.getId() == R.id.btn_add_number){
            listener.onItemClick(v, PhoneContactAdapter.contacts.get(getAdapterPosition()), 0);
        } else if(v.getId() == R.id.item_layout){
            listener.onItemClick(v, PhoneContactAdapter.contacts.get(getAdapterPosition()), 1);
        }
    }
}
