package com.valvirex.vulture.activity.call.view.content;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Metadata of a received content frame, with its slices keyed by cell id (cell id -> file name).
 */
public class InternalContentFrameMetadata implements Serializable {
	private static final long serialVersionUID = 1L;

	private long seq;

	private int width;

	private int height;

	private int sliceWidth;

	private int sliceHeight;

	private HashMap<Integer, String> slices;

	public InternalContentFrameMetadata(InternalContentFrameMetadata other) {
		this.seq = other.seq;
		this.width = other.width;
		this.height = other.height;
		this.sliceWidth = other.sliceWidth;
		this.sliceHeight = other.sliceHeight;
		this.slices = other.slices != null ? new HashMap<>(other.slices) : null;
	}

	public InternalContentFrameMetadata(ContentFrameMetadata metadata) {
		this.seq = metadata.getSeq();
		this.width = metadata.getWidth();
		this.height = metadata.getHeight();
		this.sliceWidth = metadata.getSliceWidth();
		this.sliceHeight = metadata.getSliceHeight();
		if (metadata.getSlices() != null) {
			slices = new HashMap<>();
			for (ContentSliceInfo slice : metadata.getSlices()) {
				slices.put(slice.getCellId(), slice.getFileName());
			}
		}
	}

	public long getSeq() {
		return seq;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getSliceWidth() {
		return sliceWidth;
	}

	public int getSliceHeight() {
		return sliceHeight;
	}

	public HashMap<Integer, String> getSlices() {
		return slices;
	}

	@Override
	public String toString() {
		return "InternalContentFrameMetadata [seq=" + seq + ", width=" + width + ", height=" + height
				+ ", sliceWidth=" + sliceWidth + ", sliceHeight=" + sliceHeight + ", slices=" + slices + "]";
	}
}
