/*
 * Caches one grid cell's photo, check and mask views; the adapter stores it as the cell's tag.
 */
package com.valvirex.vulture.fragment;

import android.view.View;
import android.widget.ImageView;

class ImageViewHolder {
		ImageView photoImageView;
		ImageView checkImageView;
		View photoMask;

	final ImageGridAdapter adapter;

	ImageViewHolder(final ImageGridAdapter adapter) {
		this.adapter = adapter;
	}
	}
