/*
 * Callback that receives the integer id of the row chosen in the picker dialog.
 */
package com.valvirex.android.utils;

public interface ItemSelectListener {
	void onSelect(int id);
}
