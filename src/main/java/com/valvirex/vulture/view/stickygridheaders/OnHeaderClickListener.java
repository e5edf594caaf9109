package com.valvirex.vulture.view.stickygridheaders;

import android.view.View;
import android.widget.AdapterView;

/**
 * Told when a section header of a StickyGridHeadersGridView is clicked; id is the header id.
 */
public interface OnHeaderClickListener {
    void onHeaderClick(AdapterView<?> parent, View view, long id);
}
