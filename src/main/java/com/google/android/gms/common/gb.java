/*
 * Extends bq: the constructor forwards bytes upward, and a() returns gt.a's bytes.
 */
package com.google.android.gms.common;

class gb extends bq
{

	gb(final byte[] bytes)
	{
		super(bytes);
	}

	@Override
	protected byte[] a()
	{
		return gt.a( "" );
	}
}
