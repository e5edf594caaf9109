/*
 * Three helpers that each build a new ArrayList by calling q() on every element of a list, an
 * iterable or an array, in source order. An empty input yields an empty list.
 */
package com.google.android.gms.common.data;

import java.util.ArrayList;

public final class f_2 {
	public static <T, E extends n<T>> ArrayList<T> a(final ArrayList<E> list) {
		// The list is presized to the input size because exactly one output is added per input.
		final ArrayList<T> arrayList = new ArrayList<T>(list.size());
		for (int i = 0, size = list.size(); i < size; ++i) {
			final n freezable = list.get(i);
			arrayList.add((T) freezable.q());
		}
		return arrayList;
	}

	/**
	 * No presizing here, since an Iterable offers no size.
	 */
	public static <T, E extends n<T>> ArrayList<T> b(final Iterable<E> iterable) {
		final ArrayList<T> arrayList = new ArrayList<T>();
		for (final E e : iterable) {
			arrayList.add(e.q());
		}
		return arrayList;
	}

	public static <T, E extends n<T>> ArrayList<T> c(final E[] array) {
		final ArrayList<T> arrayList = new ArrayList<T>(array.length);
		for (int i = 0; i < array.length; ++i) {
			arrayList.add((T) array[i].q());
		}
		return arrayList;
	}
}
