/*
 * Records which kinds of data have finished loading as a synchronized set of integer ids, with the
 * constants below as the usual ids. Marking an id twice has no extra effect, and reset clears
 * every mark.
 */
package com.valvirex.android.rest.model;

import java.util.HashSet;
import java.util.Set;

public class DataLoadedRecorder {
	public static final int CONTACT_LIST = 1;
	public static final int DEVICE_LIST = 2;
	public static final int RECORDING_FILES = 3;
	public static final int ALBUM_FANMILY = 4;
	
	private Set<Integer> loadedDataList = new HashSet<Integer>();
	
	public synchronized boolean getLoaded(int index) {
		return loadedDataList.contains(index);
	}
	
	public synchronized void setLoaded(int index) {
		loadedDataList.add(index);
	}
	
	public synchronized void reset() {
		loadedDataList.clear();
	}
}
