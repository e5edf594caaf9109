/*
 * Caches the child views of one key event row, so KeyNemoEventListAdapter.getView looks them up by
 * id only once per inflated row and reuses them through the view's tag.
 */
package com.valvirex.vulture.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * key nemo event view holder
 */
final class KeyNemoEventViewHolder {

    ImageView thumbnail;

    TextView timeText;

    ImageView newBadge;

    TextView saveText;

    TextView pastDueText;

    TextView retentionText;

    TextView processingText;

    ImageView processingBg;
}
