/*
 * Handles the grid screen's send button. In feedback mode it collects the selected photos and
 * returns them with result code REQUEST_FEEDBACK; otherwise it starts the upload.
 */
package com.valvirex.vulture.activity.common;

import android.content.Intent;
import android.view.View;

final class SendClickListener implements View.OnClickListener {
    final ChooseImageActivity activity;

    SendClickListener(final ChooseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View button) {
        if (activity.openFrom.equals(ChooseImageActivity.VALUE_FEEDBACK)) {
            activity.collectSelected();
            Intent intent = new Intent();
            intent.putExtra(ChooseImageActivity.KEY_SEL_OBJ, activity.selectedItems);
            activity.setResult(ChooseImageActivity.REQUEST_FEEDBACK, intent);
            activity.finish();
        } else {
            // sendSelected does nothing when no photo is checked, and updateSendButton also keeps
            // the button disabled in that case.
            activity.sendSelected();
        }
    }
}
