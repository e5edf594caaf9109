/*
 * Extends bq, forwarding its bytes to bq and returning gt.a's bytes from a().
 */
package com.google.android.gms.common;

class fz extends bq
{

	fz(final byte[] bytes)
	{
		super(bytes);
	}

	@Override
	protected byte[] a()
	{
		return gt.a( "" );
	}
}
