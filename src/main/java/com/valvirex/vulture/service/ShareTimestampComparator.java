/*
 * Orders shares newest first by timestamp. Both arguments must be non-null, because each one is
 * dereferenced directly.
 */
package com.valvirex.vulture.service;

import com.valvirex.android.rest.model.ShareModel;

import java.util.Comparator;

final class ShareTimestampComparator implements Comparator<ShareModel> {
	final VultureServiceStub service;
	ShareTimestampComparator(VultureServiceStub service) {
		this.service = service;
	}
	@Override
	public int compare(ShareModel s1, ShareModel s2) {
		// For s1=100 and s2=200 this returns 1, which puts the later share s2 first.
		if(s2.getTimestamp() > s1.getTimestamp()) {
			return 1;
		} else if(s2.getTimestamp() < s1.getTimestamp()) {
			return -1;
		} else {
			return 0;
		}
	}

}
