/*
 * Holds a shared static two-element gt table whose entries wrap gt.a output.
 */
package com.google.android.gms.common;

final class gf
{
	static final gt[] a = new gt[] { new jw( gt.a( "" ) ), new in( gt.a( "" ) ) };
}
