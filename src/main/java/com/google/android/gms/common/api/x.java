/*
 * Abstract type with one method that takes an int state. It has two static fields: a lock object,
 * and a map keyed weakly by Activity, whose entries can be dropped once an activity is no longer
 * strongly reachable.
 */
package com.google.android.gms.common.api;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class x {
	private static final Map<Activity, x> a = new WeakHashMap<Activity, x>();
	private static final Object b = new Object();

	public abstract void a(int state);
}
