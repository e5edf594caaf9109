/*
 * Receives the tapped item view and its bound position from NemoSwitchAdapter.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

public interface NemoSwitchListener {
    void onItemClick(View itemView, int position);
}
