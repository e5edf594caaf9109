/*
 * Caches one grid cell's image, check and mask views, plus the adapter that created it.
 */
package com.valvirex.vulture.adapter;

import android.view.View;
import android.widget.ImageView;

class SingleChooseImageViewHolder {
	final SingleChooseImageAdapter adapter;
	ImageView imageView;
	ImageView checkView;
	View maskView;

	SingleChooseImageViewHolder(SingleChooseImageAdapter adapter) {
		this.adapter = adapter;
	}

}
