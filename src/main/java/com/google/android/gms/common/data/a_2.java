/*
 * Contract for a collection read by position that can be walked with either of two iterators and
 * also carries u's d(). d_2 implements it on top of a DataHolder and makes the deprecated f() call
 * d().
 */
package com.google.android.gms.common.data;

import android.os.Bundle;

import com.google.android.gms.common.api.u;

import java.util.Iterator;

public interface a_2<T> extends u, Iterable<T> {

	@Deprecated
	public boolean a();

	public T a(int position);

	public int b();

	public Bundle c();
	
	@Override
	public void d();

	@Override
	public Iterator<T> iterator();

	public Iterator<T> e();
	
	@Deprecated
	public void f();
}
