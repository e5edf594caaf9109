/*
 * Caches every view of one recording row, including the month header, storage-usage text, shared
 * marker and processing overlay, so recycled rows skip findViewById.
 */
package com.valvirex.vulture.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class VodItemViewHolder {

    ImageView previewImage;
    TextView nameText;
    TextView dateText;
    TextView durationText;
    TextView deviceNameText;
    TextView monthText;
    View monthLayout;
    TextView durationPercentText;
    TextView sharedText;
    ImageView processingBgImage;
    TextView processingText;
    ImageView playImage;
}
