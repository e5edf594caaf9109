/*
 * Groups a list of pending results into one batch. The constructor copies them into e, sets the
 * outstanding count b to the list size and registers a p on each member. All the p callbacks share
 * the lock a and the flags c and d, and whichever finishes last completes the batch.
 */
package com.google.android.gms.common.api;

import java.util.List;

public final class v extends com.google.android.gms.internal.af {
	final Object a = new Object();
	final g_2<?>[] e;
	int b;
	boolean d;
	boolean c;

	v(List<g_2<?>> list, l client) {
		super(client);
		// With an empty list b starts at 0 and no p is registered at all.
		this.b = list.size();
		this.e = new g_2<?>[this.b];
		for (int i = 0; i < list.size(); ++i) {
			final g_2 localPendingResult = list.get(i);
			this.e[i] = localPendingResult;
			localPendingResult.i(new p(this));
		}
	}

	// Lets p run the base o() without the per-result o() calls of the override below.
	static void access$2600(v batch) {
		batch.super$o();
	}

	@Override
	public ag d(Status status) {
		return g(status);
	}

	/**
	 * The returned w shares the e array itself, so it reads each member's current state when
	 * asked.
	 */
	public w g(Status status) {
		return new w(status, this.e);
	}

	@Override
	public void o() {
		// The batch's own o() runs first, then o() on each member in array order.
		super.o();
		for (final g_2 localPendingResult : this.e) {
			localPendingResult.o();
		}
	}

	private void super$o() {
		super.o();
	}

}
