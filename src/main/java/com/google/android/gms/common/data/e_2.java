/*
 * Forward iterator over an a_2 that moves by index. The cursor starts at -1 and next() increments
 * it before reading, so the calls return positions 0 to b()-1 in turn.
 */
package com.google.android.gms.common.data;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class e_2<T> implements Iterator<T> {
	protected final a_2<T> b;
	protected int a;

	public e_2(a_2<T> buffer) {
		this.b = com.google.android.gms.common.internal.o.f(buffer);
		this.a = -1;
	}

	@Override
	public boolean hasNext() {
		// The count is read again on every call. Worked example: with 3 items, the cursor values
		// -1, 0 and 1 give true, and 2 gives false because 2 < 2 fails.
		return this.a < this.b.b() - 1;
	}

	@Override
	public T next() {
		if (!hasNext())
			throw new NoSuchElementException("Cannot advance the iterator beyond " + this.a);
		return this.b.a(++this.a);
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException("Cannot remove elements from a DataBufferIterator");
	}

}
