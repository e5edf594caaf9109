/*
 * Interface with one no-argument method, which a_2 redeclares.
 */
package com.google.android.gms.common.api;

public interface u {
	void d();
}
