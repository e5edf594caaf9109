/*
 * Click listener for the picker list. It reads the clicked row's tag as an integer id, passes it
 * to the owning dialog, then closes that dialog.
 */
package com.valvirex.android.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ItemClickHandler implements AdapterView.OnItemClickListener {
	final ListPickerDialog owner;

	ItemClickHandler(ListPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		TextView tv = (TextView) view;
		Object id = tv.getTag();
		// Rows without a tag are ignored and the dialog stays open.
		if (id == null) {
			return;
		}
		owner.notifySelected(Integer.parseInt(id.toString()));
		owner.dialog.dismiss();
	}

}
