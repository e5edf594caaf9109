package com.google.android.gms.common.api;

/**
 * The type a q instance is tied to.
 */
public interface aj {
}
