/*
 * Holds one grid image's MediaStore id and orientation for the adapter.
 */
package com.valvirex.vulture.fragment;

class ImageItem {
		int imageId;
		int orientation;

	final ImageGridAdapter adapter;

	ImageItem(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}
	}
