package com.valvirex.vulture.activity.call.view.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Map;

/**
 * Keeps the decoded slices of the shared content as a matrix of bitmaps. Cell ids count row by
 * row: with 3 columns, cell 4 is row 1, column 1. A frame replaces only the cells it carries.
 */
class SliceBitmapMgr {
	private Bitmap[][] mMatrix;

	private int mWidth;

	private int mHeight;

	private int mSliceWidth;

	private int mSliceHeight;

	/**
	 * False when the frame's sizes are unusable or a slice cannot be decoded. A change of sizes
	 * starts an empty matrix.
	 */
	boolean update(ContentFrame frame) {
		InternalContentFrameMetadata metadata = frame.getMetadata();
		if (metadata.getSliceWidth() <= 0 || metadata.getSliceHeight() <= 0) {
			return false;
		}
		int cols = (metadata.getWidth() + metadata.getSliceWidth() - 1) / metadata.getSliceWidth();
		int rows = (metadata.getHeight() + metadata.getSliceHeight() - 1) / metadata.getSliceHeight();
		if (rows <= 0 || cols <= 0) {
			return false;
		}
		if (mMatrix == null || metadata.getWidth() != mWidth || metadata.getHeight() != mHeight
				|| metadata.getSliceWidth() != mSliceWidth || metadata.getSliceHeight() != mSliceHeight) {
			mMatrix = new Bitmap[rows][cols];
			mWidth = metadata.getWidth();
			mHeight = metadata.getHeight();
			mSliceWidth = metadata.getSliceWidth();
			mSliceHeight = metadata.getSliceHeight();
		}
		for (Map.Entry<Integer, String> e : metadata.getSlices().entrySet()) {
			int cell = e.getKey();
			if (cell < 0 || cell >= rows * cols) {
				return false;
			}
			byte[] jpg = frame.getData().get(e.getValue());
			Bitmap bitmap = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
			if (bitmap == null) {
				return false;
			}
			mMatrix[cell / cols][cell % cols] = bitmap;
		}
		return true;
	}

	/**
	 * True once every cell of the matrix holds a bitmap.
	 */
	boolean checkValid() {
		if (mMatrix == null) {
			return false;
		}
		for (Bitmap[] row : mMatrix) {
			for (Bitmap bitmap : row) {
				if (bitmap == null) {
					return false;
				}
			}
		}
		return true;
	}

	Bitmap[][] getmMatrix() {
		return mMatrix;
	}
}
