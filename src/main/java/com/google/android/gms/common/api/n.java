/*
 * Callback interface with one method, which receives a single value bounded by ag.
 */
package com.google.android.gms.common.api;

public interface n<R extends ag> {
	void a(final R result);
}
