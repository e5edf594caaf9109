/*
 * Sorts mixed media objects newest first by a long key that depends on type. VodFile and Album use
 * their timestamp, UploadFile uses its id, and null or any other type counts as 0.
 */
package com.valvirex.vulture.service;

import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.VodFile;

import java.util.Comparator;

final class ObjectTimestampComparator implements Comparator<Object> {
	final VultureServiceStub service;
	ObjectTimestampComparator(VultureServiceStub service) {
		this.service = service;
	}
	
	public long timestampOf(Object o) {
		if(o == null) {
			return 0;
		} else if(o instanceof VodFile) {
			return ((VodFile)o).getTimestamp();
		} else if(o instanceof Album) {
			return ((Album)o).getTimestamp();
		} else if(o instanceof UploadFile) {
			return ((UploadFile)o).getId();
		} else {
			return 0;
		}
	}
	
	@Override
	public int compare(Object s1, Object s2) {
		long t1 = timestampOf(s1);
		long t2 = timestampOf(s2);
		
		// Descending order: for t1=5 and t2=9 this returns 1, so s2 is placed before s1.
		if(t2 > t1) {
			return 1;
		} else if(t2 < t1) {
			return -1;
		} else {
			return 0;
		}
	}

}
