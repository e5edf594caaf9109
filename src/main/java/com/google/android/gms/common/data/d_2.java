/*
 * Base buffer over a DataHolder that may be null. A null holder reads as empty: the count is 0,
 * a() is true and d() does nothing. A non-null holder receives this buffer through o(this) during
 * construction. Subclasses supply only a(int), and iteration goes through e_2 and g_2.
 */
package com.google.android.gms.common.data;

import android.os.Bundle;

import java.util.Iterator;

public abstract class d_2<T> implements a_2<T> {
	protected final DataHolder a;

	protected d_2(DataHolder holder) {
		this.a = holder;
		if (this.a != null) {
			holder.o(this);
		}
	}

	@Override
	public abstract T a(int paramInt);

	@Override
	@Deprecated
	public boolean a() {
		return (this.a == null) || (this.a.b());
	}

	@Override
	public int b() {
		// e_2's hasNext reads this count, so a buffer with a null holder iterates over no
		// elements.
		return this.a != null ? this.a.c() : 0;
	}

	@Override
	public Bundle c() {
		return this.a.j();
	}

	@Override
	public void d() {
		if (this.a != null) {
			this.a.p();
		}
	}

	@Override
	public Iterator<T> iterator() {
		return new e_2<T>(this);
	}

	@Override
	public Iterator<T> e() {
		return new g_2<T>(this);
	}

	@Override
	@Deprecated
	public final void f() {
		this.d();
	}
}
