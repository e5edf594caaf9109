/*
 * Holds a shared static gt table with one hp entry built from gt.a bytes.
 */
package com.google.android.gms.common;

final class gg
{
	static final gt[] a = new gt[] { new hp( gt.a( "" ) ) };
}
