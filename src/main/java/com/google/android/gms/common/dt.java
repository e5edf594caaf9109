/*
 * A shared static two-element gt array holding an iz and an o, each built from gt.a bytes.
 */
package com.google.android.gms.common;

final class dt {

	static final gt[] a = {
		new iz(gt.a("")),
		new o(gt.a(""))
	};

}
