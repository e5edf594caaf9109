/*
 * Callback interface whose two methods each receive a ConnectionResult.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface y {
	public void a(ConnectionResult result);

	public void b(ConnectionResult cause);
}
