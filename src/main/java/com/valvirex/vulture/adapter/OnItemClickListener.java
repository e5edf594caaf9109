/*
 * Receives taps on phone contact rows; type is 0 for the add button, 1 for the row.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.vulture.business.po.UserPhoneContactModel;

public interface OnItemClickListener {
    void onItemClick(View view, UserPhoneContactModel contact, int type);
}
