/*
 * Marker interface that only extends s and adds no members.
 */
package com.google.android.gms.common.api;

public interface o extends s {
}
