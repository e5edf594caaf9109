/*
 * Backs an auto-complete phone field, showing each contact's name and phone and handing out one
 * shared AutoCompleteFilter that narrows contacts by phone prefix. The filter reads and writes the
 * package-private fields contacts, allContacts and filterPrefix directly. allContacts is filled by
 * the filter from contacts the first time it runs, and filterPrefix is set whenever a non-empty
 * prefix is published. getView uses filterPrefix to colour the matched leading digits of each
 * phone.
 */
package com.valvirex.vulture.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valvirex.vulture.business.po.UserPhoneContactModel;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;

public class AutoCompletePhoneContactAdapter extends BaseAdapter implements Filterable{

    private Context context;
    List<UserPhoneContactModel> contacts = null;
    /**
     * Unfiltered copy made by the filter on its first run; null until then.
     */
    ArrayList<UserPhoneContactModel> allContacts;
    String filterPrefix;

    public AutoCompletePhoneContactAdapter(Context context, List<UserPhoneContactModel> contacts) {
        this.context = context;
        this.contacts = contacts;
    }
    
    public void setContacts(List<UserPhoneContactModel> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // contacts becomes null after the filter publishes an empty prefix, so null counts as zero
        // rows.
        return  contacts == null ? 0 : contacts.size();
    }

    @Override
    public UserPhoneContactModel getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View contactView, ViewGroup parent) {
    	UserPhoneContactModel contact = contacts.get(index);
        AutoCompleteViewHolder viewHolder;
        if (contactView == null) {
            viewHolder = new AutoCompleteViewHolder();
            contactView = LayoutInflater.from(context).inflate(R.layout.auto_complete_phone_contact_adapter, null);
            viewHolder.nameView = (TextView) contactView.findViewById(R.id.tv_name);
            viewHolder.phoneView = (TextView) contactView.findViewById(R.id.tv_phone);
            contactView.setTag(viewHolder);
        } else {
            viewHolder = (AutoCompleteViewHolder) contactView.getTag();
        }

        viewHolder.nameView.setText(contact.getName());
        if (filterPrefix != null && filterPrefix.length() > 0) {
            // Draws the prefix in colour followed by the rest of the phone; e.g. prefix "138" and
            // phone "13812345678" show a coloured "138" then "12345678". The substring needs the
            // phone to be at least as long as the prefix.
            viewHolder.phoneView.setText(Html.fromHtml("<font color= '#ff8466' type='bold'>" + filterPrefix + "</font>"
                    + contact.getPhone().substring(filterPrefix.length(), contact.getPhone().length())));
        } else {
            viewHolder.phoneView.setText(contact.getPhone());
        }

        return contactView;
    }

    private AutoCompleteFilter filter;

    @Override
    public Filter getFilter() {
        // Created on the first call and returned on every later one, so all callers share one
        // filter and its state.
        if (filter == null) {
            filter = new AutoCompleteFilter(this);
        }
        return filter;
    }


}
