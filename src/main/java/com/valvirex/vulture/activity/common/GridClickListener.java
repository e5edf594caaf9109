/*
 * Opens the detail viewer for the tapped cell of the photo grid.
 */
package com.valvirex.vulture.activity.common;

import android.view.View;
import android.widget.AdapterView;

final class GridClickListener implements AdapterView.OnItemClickListener {
    final ChooseImageActivity activity;

    GridClickListener(final ChooseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Negative positions return without opening anything, because openDetail indexes images
        // with the position directly.
        if (position < 0) {
            return;
        }
        activity.openDetail(position);
    }
}
