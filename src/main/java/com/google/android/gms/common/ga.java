/*
 * Holds a shared static table of two gt entries built from gt.a results.
 */
package com.google.android.gms.common;

final class ga
{
	static final gt[] a = new gt[] { new hm( gt.a( "" ) ), new hl( gt.a( "" ) ) };
}
