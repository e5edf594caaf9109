/*
 * Extends bq, passing constructor bytes up and overriding a() with bytes from gt.a.
 */
package com.google.android.gms.common;

class fy extends bq
{

	fy(final byte[] bytes)
	{
		super(bytes);
	}

	@Override
	protected byte[] a()
	{
		return gt.a( "" );
	}
}
