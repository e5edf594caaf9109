/*
 * Empty final class whose type parameter is bounded by aj. It holds no state.
 */
package com.google.android.gms.common.api;

public final class q<C extends aj> {
}
