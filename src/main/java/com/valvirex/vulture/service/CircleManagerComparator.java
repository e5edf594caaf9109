/*
 * Puts circles whose manager id equals managerId ahead of all others. Every other pair compares
 * equal, so a stable sort keeps their existing order.
 */
package com.valvirex.vulture.service;

import com.valvirex.android.rest.model.NemoCircle;

import java.util.Comparator;

final class CircleManagerComparator implements Comparator<NemoCircle> {
	final VultureServiceStub service;
	final long managerId;
	CircleManagerComparator(VultureServiceStub service, long managerId) {
		this.service = service;
		this.managerId = managerId;
	}
	@Override
	public int compare(NemoCircle s1, NemoCircle s2) {
		// For example, if s1 is managed and s2 is not, the result is 0 - 1 = -1 and s1 sorts
		// first. A null circle or manager counts as unmanaged.
		return (s2 != null && s2.getManager() != null && s2.getManager().getId() == managerId ? 1 : 0)
				- (s1 != null && s1.getManager() != null && s1.getManager().getId() == managerId ? 1 : 0);
	}
}
