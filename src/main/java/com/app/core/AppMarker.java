/*
 * Empty final class with no members or state, serving as a marker.
 */
package com.app.core;

public final class AppMarker {
}
