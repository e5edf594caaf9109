/*
 * Click handler that asks the hosting KeyNemoEventActivity to save its fixed event to the album;
 * when the adapter's context is any other type, the click does nothing.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.vulture.activity.business.KeyNemoEventActivity;

final class SaveAlbumClickListener implements View.OnClickListener {

    final KeyNemoEventListAdapter host;
    final KeyNemoEvent event;

    SaveAlbumClickListener(KeyNemoEventListAdapter host, KeyNemoEvent event) {
        this.host = host;
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        if (host.context instanceof KeyNemoEventActivity) {
            ((KeyNemoEventActivity) host.context).saveToNemoAlbum(event);
        }
    }
}
