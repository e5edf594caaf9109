/*
 * Click handler that passes its bound FaceMetaData to ChildrenSelectionAdapter's listener via
 * onFaceClick; without a listener the click has no effect.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.android.rest.model.FaceMetaData;

final class FacePictureClickListener implements View.OnClickListener {

    final ChildrenSelectionAdapter owner;
    final FaceMetaData data;

    FacePictureClickListener(ChildrenSelectionAdapter owner, FaceMetaData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.listener != null) {
            this.owner.listener.onFaceClick(this.data);
        }
    }
}
