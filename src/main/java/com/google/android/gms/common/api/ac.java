package com.google.android.gms.common.api;

/**
 * A client that l hands out for an r key.
 */
public interface ac {
}
