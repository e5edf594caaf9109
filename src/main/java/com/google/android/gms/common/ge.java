/*
 * Holds a shared static table of two gt objects created from gt.a bytes.
 */
package com.google.android.gms.common;

final class ge
{
	static final gt[] a = new gt[] { new jh( gt.a( "" ) ), new p( gt.a( "" ) ) };
}
