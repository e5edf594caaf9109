/*
 * Declares one refresh callback, so callers can ask an implementer to update itself without
 * knowing its type.
 */
package com.valvirex.vulture.activity.main;

public interface ChatboxAction {
    void refresh();
}
