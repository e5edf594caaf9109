/*
 * Callbacks through which a host learns of empty and edit state changes.
 */
package com.valvirex.vulture.fragment;

public interface AppStateListener {
    void appEmptyStateChanged(boolean empty);
    void appEditStateChanged(boolean edit);
}
