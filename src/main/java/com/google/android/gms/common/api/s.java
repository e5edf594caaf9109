/*
 * Empty interface with no members, extended by o.
 */
package com.google.android.gms.common.api;

public interface s {

}
