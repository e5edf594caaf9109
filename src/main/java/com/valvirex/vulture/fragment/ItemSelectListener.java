/*
 * Callback that a host receives when an image message in a grid is tapped.
 */
package com.valvirex.vulture.fragment;

import android.view.View;

import com.valvirex.vulture.activity.business.message.model.ImageMessage;

public interface ItemSelectListener {

    public void onItemSelected(int id, View v, ImageMessage message);

}
