package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/**
 * A result of type R that comes later: d waits for it, i adds a callback told its Status, o
 * cancels it.
 */
public abstract class g_2<R extends ag> {
	public abstract R d(long time, TimeUnit unit);

	public abstract void i(aq callback);

	public abstract void o();
}
