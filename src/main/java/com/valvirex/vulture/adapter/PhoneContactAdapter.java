/*
 * Shows phone contacts in a RecyclerView, each row with name, number, initial and an add button,
 * and filters them by phone number prefix. The contact list is a static field shared with
 * PhoneContactViewHolder, which reads it when a row is tapped, and with PhoneContactFilter, which
 * replaces it with each published result, so the rows shown, clicked and filtered come from the
 * list most recently set or published. Each holder takes the click listener current when it is
 * created, so setOnItemClickListener has to be called before rows are first created.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.valvirex.vulture.business.po.UserPhoneContactModel;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactAdapter extends RecyclerView.Adapter<PhoneContactViewHolder> implements Filterable {

    private Context context;
    private PhoneContactFilter filter;

    /**
     * Static, so every adapter instance and every holder reads the same list.
     */
    static List<UserPhoneContactModel> contacts;
    private LayoutInflater inflater;

    OnItemClickListener itemClickListener;
    /**
     * Lower-cased query text, written by PhoneContactFilter.
     */
    String filterText;

    /**
     * Full copy of the contacts that the filter searches, so widening a query can bring rows back.
     */
    ArrayList<UserPhoneContactModel> filteredContacts;

    public PhoneContactAdapter(Context context,List<UserPhoneContactModel> contacts) {
        this.context = context;
        PhoneContactAdapter.contacts = contacts;
        inflater = LayoutInflater.from(context);
    }

    public void updateContact(UserPhoneContactModel contact) {
        // indexOf relies on the model's equals; a contact not found refreshes the whole list
        // instead of one row.
        int position = contacts.indexOf(contact);
        if (position >= 0) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public PhoneContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_phone_connector, parent, false);
        return new PhoneContactViewHolder(v, itemClickListener);
    }

    /**
     * Unlike the filter, this does not notify, so callers must refresh the view themselves.
     */
    public PhoneContactAdapter setContacts(List<UserPhoneContactModel> contacts) {
        PhoneContactAdapter.contacts = contacts;
        return this;
    }

    @Override
    public void onBindViewHolder(PhoneContactViewHolder holder, int position) {
        UserPhoneContactModel model =  contacts.get(position);
        holder.nameText.setText(model.getTarget());
        holder.phoneText.setText(model.getPhone());
        // The initial is the first character of the name; with a null or empty name headText is
        // left as it was.
        if (model.getName() != null && !model.getName().isEmpty()) {
            holder.headText.setText(model.getName().substring(0, 1));
        }
        // Both branches set clickability, text, background, colour and avatar visibility, so a
        // recycled holder keeps none of its earlier state.
        if(model.isNemoAdd()){
            holder.addButton.setClickable(false);
            holder.addButton.setText(holder.addButton.getResources().getString(R.string.has_add));
            holder.addButton.setBackground(null);
            holder.addButton.setTextColor(ContextCompat.getColor(holder.addButton.getContext(), R.color.normal_gray_color));
            // The avatar is shown only for added contacts that have an icon URL.
            if(model.getIconUrl() != null && !model.getIconUrl().isEmpty()){
                holder.headerImage.setVisibility(View.VISIBLE);
                GlideHelper.setCircleImageResource(holder.headerImage, model.getIconUrl(), R.drawable.ic_default_nemo_header);
            } else {
                holder.headerImage.setVisibility(View.GONE);
            }
        } else {
            holder.addButton.setClickable(true);
            holder.addButton.setText(holder.addButton.getResources().getString(R.string.add_));
            holder.addButton.setBackgroundResource(R.drawable.add_mumber_bg);
            holder.addButton.setTextColor(ContextCompat.getColor(holder.addButton.getContext(), R.color.white_100));
            holder.headerImage.setVisibility(View.GONE);
        }
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and reused, so it keeps its record of the last list it
        // published.
        if (filter == null) {
            filter = new PhoneContactFilter(this);
        }
        return filter;
    }

}
