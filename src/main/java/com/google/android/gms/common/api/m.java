/*
 * Final implementation of o whose constructor is private, so only the class itself could create an
 * instance.
 */
package com.google.android.gms.common.api;

public final class m implements o {

	private m() {
	}
}
