/*
 * Holds a shared static table of two gt objects, each built from gt.a bytes.
 */
package com.google.android.gms.common;

final class g_2
{
	static final gt[] a = new gt[] { new gn( gt.a( "" ) ), new im( gt.a( "" ) ) };
}
