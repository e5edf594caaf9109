/*
 * Holds a shared static three-entry gt table, each entry constructed from gt.a bytes.
 */
package com.google.android.gms.common;

final class gc
{
	static final gt[] a = new gt[] { new dp( gt.a( "" ) ), new ht( gt.a( "" ) ), new gw( gt.a( "" ) ) };
}
