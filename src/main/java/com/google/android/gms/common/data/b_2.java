/*
 * Fans each callback out to every observer in a set, passing the arguments through unchanged.
 * Because it implements p itself, one instance can be registered inside another. Observers are
 * notified in HashSet order, not in the order they were registered.
 */
package com.google.android.gms.common.data;

import java.util.HashSet;
import java.util.Iterator;

public final class b_2 implements p, q {
	private HashSet<p> a;

	public b_2() {
		this.a = new HashSet<p>();
	}

	public void b() {
		this.a.clear();
	}

	public boolean f() {
		return !this.a.isEmpty();
	}

	@Override
	public void g() {
		// An empty set makes this and every other forwarding method a no-op.
		final Iterator<p> localIterator = this.a.iterator();
		while (localIterator.hasNext()) {
			localIterator.next().g();
		}
	}

	@Override
	public void a(final int x, final int y) {
		final Iterator<p> localIterator = this.a.iterator();
		while (localIterator.hasNext()) {
			localIterator.next().a(x, y);
		}
	}

	@Override
	public void h(final int x, final int y) {
		final Iterator<p> localIterator = this.a.iterator();
		while (localIterator.hasNext()) {
			localIterator.next().h(x, y);
		}
	}

	@Override
	public void e(final int x, final int y, final int z) {
		final Iterator<p> localIterator = this.a.iterator();
		while (localIterator.hasNext()) {
			localIterator.next().e(x, y, z);
		}
	}

	@Override
	public void i(final int x, final int y) {
		final Iterator<p> localIterator = this.a.iterator();
		while (localIterator.hasNext()) {
			localIterator.next().i(x, y);
		}
	}

	@Override
	public void d(p observer) {
		// Registering the same observer twice keeps one entry, so it is notified once per event
		// and a single c() removes it.
		this.a.add(observer);
	}

	@Override
	public void c(p observer) {
		this.a.remove(observer);
	}
}
