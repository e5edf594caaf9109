package com.valvirex.vulture.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.view.BadgeView;

/**
 * Cached views of one album row, stored as the row's tag.
 */
final class AlbumViewHolder {
	/** Album cover image */
	ImageView headImage;

	/** Album title */
	TextView titleText;

	/** Action button */
	ImageView actionButton;

	/** badge text view */
	TextView badgeText;
	/** badge text view wrapper */
	BadgeView badge;
}
