/*
 * Batch result that holds the overall Status and the batch's member array, and fetches one
 * member's result through a token's index.
 */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public final class w implements ag {
	private final g_2<?>[] a;
	private final Status b;

	w(final Status status, final g_2<?>[] results) {
		this.b = status;
		this.a = results;
	}

	@Override
	public Status a() {
		return this.b;
	}

	public <R extends ag> R a(ab<R> token) {
		// The checked condition is token.a < length, so a batch of 3 admits indexes 0 to 2. The
		// value is cast to the caller's R without a check, so a mismatched token fails only where
		// the value is used.
		com.google.android.gms.common.internal.o.l(token.a < this.a.length, "The result token does not belong to this batch");
		return (R) this.a[token.a].d(0L, TimeUnit.MILLISECONDS);
	}
}
