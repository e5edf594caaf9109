/*
 * Click handler for NemoMemberAdapter that logs the click and leaves edit mode by calling
 * setEditMode(false) on the adapter.
 */
package com.valvirex.vulture.adapter;

import android.util.Log;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

    final NemoMemberAdapter owner;

    DeleteClickListener(NemoMemberAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Log.e("NemoMemberAdapter", "del");
        this.owner.setEditMode(false);
    }
}
