/*
 * Declares the operations of a client object, which v passes to its base constructor. Some methods
 * are abstract, so every concrete subclass must implement them. The others have default bodies
 * that always throw UnsupportedOperationException, so a subclass that does not override one fails
 * when it is called, not when it is compiled.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.dq;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

public abstract class l {
	/**
	 * The default always throws. The bounds tie the handle's second type argument to ac and its
	 * first to ag, and i() below keeps A but accepts any result type that extends ag.
	 */
	public <A extends ac, R extends ag, T extends com.google.android.gms.internal.ad<R, A>> T a(T requestHandle) {
		throw new UnsupportedOperationException();
	}

	public <A extends ac, T extends com.google.android.gms.internal.ad<? extends ag, A>> T i(T requestHandle) {
		throw new UnsupportedOperationException();
	}

	public abstract ConnectionResult ad();

	public abstract ConnectionResult m(long timeout, TimeUnit timeUnit);

	public abstract g_2<Status> t();

	public abstract void am();

	public abstract void f();

	public abstract void ak(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

	/**
	 * This and the other concrete accessors below carry no state. Reading a context, looper or
	 * count from a subclass that does not override them throws.
	 */
	public Context ab() {
		throw new UnsupportedOperationException();
	}

	public <C extends ac> C k(r<C> holder) {
		throw new UnsupportedOperationException();
	}

	public Looper c() {
		throw new UnsupportedOperationException();
	}

	public boolean r(d_2<?> key) {
		throw new UnsupportedOperationException();
	}

	public int ah() {
		throw new UnsupportedOperationException();
	}

	public abstract ConnectionResult aa(d_2<?> key);

	public abstract boolean ai();

	public abstract boolean z();

	public abstract boolean ay(d_2<?> key);

	public <L> dq<L> j(L listener) {
		throw new UnsupportedOperationException();
	}

	public abstract void an(FragmentActivity activity);

	public abstract void au(ao listener);

	public abstract void ax(ao listener);

	public abstract boolean n(ao listener);

	public abstract void g(j request);

	public abstract void y(j request);

	public abstract void q();

	public abstract boolean o(j request);

}
