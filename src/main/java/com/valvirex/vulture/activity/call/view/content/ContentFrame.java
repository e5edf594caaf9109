/*
 * Holds one frame as metadata plus a map from file name to bytes, checks that every slice named in
 * the metadata has bytes, and can be copied or serialized.
 */
package com.valvirex.vulture.activity.call.view.content;

import java.io.Serializable;
import java.util.HashMap;

public class ContentFrame implements Serializable, Cloneable {
	private static final long serialVersionUID = 2901564874409054563L;

	private InternalContentFrameMetadata metadata;

	private HashMap<String, byte[]> data;

	public ContentFrame() {
	}

	public ContentFrame(ContentFrame frame) {
		this.metadata = new InternalContentFrameMetadata(frame.getMetadata());
		// HashMap.clone copies the map but not the byte arrays, so both frames share them; a null
		// data map throws NullPointerException.
		this.data = (HashMap<String, byte[]>) frame.getData().clone();
	}

	public boolean checkValid() {
		if (metadata == null || metadata.getSlices() == null) {
			return false;
		}

		// E.g. slices {0: a, 1: b} with only a in data returns false; an empty slice map returns
		// true.
		for (String fileName : metadata.getSlices().values()) {
			if (data.get(fileName) == null) return false;
		}

		return true;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public HashMap<String, byte[]> getData() {
		return data;
	}

	public InternalContentFrameMetadata getMetadata() {
		return metadata;
	}

	public void setData(HashMap<String, byte[]> data) {
		this.data = data;
	}

	public void setMetadata(InternalContentFrameMetadata metadata) {
		this.metadata = metadata;
	}

	@Override
	public String toString() {
		return "ContentFrame [metadata=" + metadata + ", data=" + data + "]";
	}
}
