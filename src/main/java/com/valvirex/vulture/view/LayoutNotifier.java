/*
 * Declares a single no-argument callback, notifyLayout, for implementing classes to supply.
 */
package com.valvirex.vulture.view;

public interface LayoutNotifier {
    void notifyLayout();
}
