/*
 * Opens StorageSpaceActivity from VodListAdapter, passing the adapter's storageSpace under the
 * m_storage extra.
 */
package com.valvirex.vulture.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.valvirex.vulture.activity.business.StorageSpaceActivity;

final class StorageSpaceClickListener implements View.OnClickListener {

    final VodListAdapter owner;

    StorageSpaceClickListener(VodListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.owner.context, StorageSpaceActivity.class);
        // storageSpace must be Parcelable, otherwise the cast throws ClassCastException; null
        // passes through.
        i.putExtra("m_storage", (Parcelable) this.owner.storageSpace);
        this.owner.context.startActivity(i);
    }
}
