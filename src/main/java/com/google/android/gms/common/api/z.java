/*
 * Abstract g_2 that adds a boolean query c() and a getter a() typed to R.
 */
package com.google.android.gms.common.api;

public abstract class z<R extends ag> extends g_2<R> {
	public abstract boolean c();
	public abstract R a();
}
