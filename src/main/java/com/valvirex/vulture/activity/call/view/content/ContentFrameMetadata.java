/*
 * Serializable frame metadata that keeps its slices as a list of ContentSliceInfo, built from the
 * cell-to-file-name map of InternalContentFrameMetadata.
 */
package com.valvirex.vulture.activity.call.view.content;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * class for the meta data for the content frame.
 *
 */
public class ContentFrameMetadata implements Serializable {
	private static final long serialVersionUID = -2891929702959990009L;

	private long seq;

	private int width;

	private int height;

	private int sliceWidth;

	private int sliceHeight;

	/**
	 * Left null by the no-argument constructor until setSlices is called.
	 */
	private ArrayList<ContentSliceInfo> slices;

	public ContentFrameMetadata() {
	}

	/**
	 * Copies the scalar fields, then turns each map entry into a ContentSliceInfo with the key as
	 * cell id and the value as file name, in the map's iteration order; a null slice map throws
	 * NullPointerException.
	 */
	public ContentFrameMetadata(InternalContentFrameMetadata frame) {
		this.seq = frame.getSeq();
		this.width = frame.getWidth();
		this.height = frame.getHeight();
		this.sliceWidth = frame.getSliceWidth();
		this.sliceHeight = frame.getSliceHeight();

		slices = new ArrayList<>();
		for (Map.Entry<Integer, String> e : frame.getSlices().entrySet()) {
			Integer cell = e.getKey();
			String fileName = e.getValue();
			ContentSliceInfo slice = new ContentSliceInfo();
			slice.setCellId(cell);
			slice.setFileName(fileName);

			slices.add(slice);
		}
	}

	public int getHeight() {
		return height;
	}

	public long getSeq() {
		return seq;
	}

	public int getSliceHeight() {
		return sliceHeight;
	}

	public int getSliceWidth() {
		return sliceWidth;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes by the caller show up here; setSlices
	 * likewise keeps the given list.
	 */
	public ArrayList<ContentSliceInfo> getSlices() {
		return slices;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSeq(long seq) {
		this.seq = seq;
	}

	public void setSliceHeight(int sliceHeight) {
		this.sliceHeight = sliceHeight;
	}

	public void setSliceWidth(int sliceWidth) {
		this.sliceWidth = sliceWidth;
	}

	public void setSlices(ArrayList<ContentSliceInfo> slices) {
		this.slices = slices;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public String toString() {
		return "ContentFrameMetadata [seq=" + seq + ", width=" + width + ", height=" + height + ", sliceWidth="
				+ sliceWidth + ", sliceHeight=" + sliceHeight + ", slices=" + slices + "]";
	}
}
