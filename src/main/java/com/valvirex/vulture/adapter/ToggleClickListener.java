/*
 * Click handler that flips NemoMemberAdapter between edit mode and normal mode by calling
 * setEditMode with the opposite of editMode.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

    final NemoMemberAdapter owner;

    ToggleClickListener(NemoMemberAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.editMode) {
            this.owner.setEditMode(false);
        } else {
            this.owner.setEditMode(true);
        }
    }
}
