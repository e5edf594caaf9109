package com.valvirex.vulture.view.stickygridheaders;

import android.view.View;
import android.widget.AdapterView;

/**
 * Told when a section header of a StickyGridHeadersGridView is long-clicked; returns whether the
 * long click was consumed.
 */
public interface OnHeaderLongClickListener {
    boolean onHeaderLongClick(AdapterView<?> parent, View view, long id);
}
