/*
 * Caches the name and phone views of one auto-complete row.
 */
package com.valvirex.vulture.adapter;

import android.widget.TextView;

final class AutoCompleteViewHolder {

	TextView nameView;
	TextView phoneView;
}
