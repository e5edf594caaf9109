/*
 * Filters the contacts of an AutoCompletePhoneContactAdapter by phone-number prefix and writes the
 * result back into that adapter. performFiltering copies the adapter's list into allContacts on
 * first use and always matches against that copy, so later filters still see every contact after
 * contacts has been narrowed. publishResults then replaces contacts and records the lower-cased
 * prefix that the adapter's getView highlights.
 */
package com.valvirex.vulture.adapter;

import android.widget.Filter;

import com.valvirex.vulture.business.po.UserPhoneContactModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class AutoCompleteFilter extends Filter {

	final AutoCompletePhoneContactAdapter adapter;

	AutoCompleteFilter(AutoCompletePhoneContactAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
		FilterResults results = new FilterResults();

		// The copy is taken only once because contacts is narrowed after each publish, so copying
		// it again would capture an already filtered list.
		if (adapter.allContacts == null) {
			adapter.allContacts = new ArrayList<UserPhoneContactModel>(adapter.contacts);
		}

		if (prefix != null && prefix.length() > 0) {
			final String filterPrefix = prefix.toString().toLowerCase(Locale.US);

			// match phone numbers by prefix
			ArrayList<UserPhoneContactModel> filteredContacts = adapter.allContacts;
			final int count = filteredContacts.size();

			final ArrayList<UserPhoneContactModel> newValues = new ArrayList<>(count);
			for (int i = 0; i < count; i++) {

				final UserPhoneContactModel contact = filteredContacts.get(i);

				// The prefix is lower-cased but the phone is not, which makes no difference for
				// digits; e.g. prefix "138" matches "13812345678".
				if (contact != null && contact.getPhone() != null && contact.getPhone().startsWith(filterPrefix)) {
					newValues.add(contact);
					continue;
				}

			}

			results.values = newValues;
			results.count = newValues.size();
		}

		return results;
	}

	@Override
	protected void publishResults(CharSequence prefix, FilterResults results) {
		// With a null or empty prefix results.values stays null, so contacts becomes null and the
		// adapter's getCount reports 0.
		adapter.contacts = (List<UserPhoneContactModel>) results.values;
		if (prefix != null && prefix.length() > 0) {
			adapter.filterPrefix = prefix.toString().toLowerCase(Locale.US);
		}
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
		
	}
};
