/*
 * Hands the constructor's bytes to bq and overrides a() with bytes that gt.a builds from a
 * literal.
 */
package com.google.android.gms.common;

class dy extends bq {

	dy(byte[] data) {
		super(data);		
	}

	@Override
	protected byte[] a() {
		return gt.a("");
	}
	
}
