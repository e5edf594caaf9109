package com.google.android.gms.common.api;

/**
 * Names one member of a batch by its index a; w gives back that member's result.
 */
public final class ab<R extends ag> {
	protected final int a;

	ab(int index) {
		this.a = index;
	}
}
