package com.valvirex.vulture.adapter;

import android.widget.Filter;

import com.valvirex.vulture.business.po.UserPhoneContactModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps contacts whose phone string starts with the query.
 */
class PhoneContactFilter extends Filter {
    final PhoneContactAdapter adapter;
    // The list most recently published; a different list means the contacts were replaced.
    private volatile List<UserPhoneContactModel> published;

    PhoneContactFilter(PhoneContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // The full list is copied on the first run and whenever it has been replaced since the last
        // publish. Other queries filter this copy rather than the displayed list, so widening a
        // query brings rows back.
        if (adapter.filteredContacts == null || PhoneContactAdapter.contacts != published) {
            adapter.filteredContacts = new ArrayList<>(PhoneContactAdapter.contacts);
        }

        // A null or empty query restores the full copy.
        if (charSequence == null || charSequence.length() <= 0) {
            filterResults.values = adapter.filteredContacts;
            filterResults.count = adapter.filteredContacts.size();
        } else {
            adapter.filterText = charSequence.toString().toLowerCase(Locale.US);
            ArrayList<UserPhoneContactModel> unFiltered = adapter.filteredContacts;
            int count = unFiltered.size();
            ArrayList<UserPhoneContactModel> flist = new ArrayList<UserPhoneContactModel>(count);
            UserPhoneContactModel contact;
            for (int i=0; i < count; i++) {
                contact = unFiltered.get(i);
                // Prefix match on the raw phone string: "138" matches "13800001111" but not
                // "+8613800001111".
                if (contact != null && contact.getPhone()!=null && contact.getPhone().startsWith(adapter.filterText)) {
                    flist.add(contact);
                }
            }
            filterResults.values = flist;
            filterResults.count = flist.size();
        }

        return filterResults;
    }

    @SuppressWarnings({"unchecked", "RedundantCast"})
    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Runs on the UI thread and replaces the shared static list that every row reads.
        PhoneContactAdapter.contacts = (List<UserPhoneContactModel>) filterResults.values;
        published = PhoneContactAdapter.contacts;
        adapter.notifyDataSetChanged();
    }
}
