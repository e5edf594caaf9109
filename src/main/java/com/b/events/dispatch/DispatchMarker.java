/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.b.events.dispatch;

public interface DispatchMarker {
}
