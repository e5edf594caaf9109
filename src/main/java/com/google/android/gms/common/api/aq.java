package com.google.android.gms.common.api;

/**
 * Told the Status of one g_2 once it is done; p counts these for a batch.
 */
public interface aq {
	void a(Status status);
}
