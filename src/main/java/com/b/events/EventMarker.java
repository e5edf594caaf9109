/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.b.events;

public interface EventMarker {
}
