package com.google.android.gms.common.api;

/**
 * The result of an API call; a() gives its Status.
 */
public interface ag {
	Status a();
}
