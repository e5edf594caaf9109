/*
 * Click callback receiving the clicked view and its item position.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

public interface ItemClickListener {
    public void onItemClick(View view, int pos);
}
