/*
 * A shared static two-element gt array holding a kf and a y, each built from gt.a bytes.
 */
package com.google.android.gms.common;

final class dw {

	static final gt[] a = {
		new kf(gt.a("")),
		new y(gt.a(""))
	};
	
}
