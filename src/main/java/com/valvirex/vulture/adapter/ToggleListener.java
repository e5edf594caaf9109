/*
 * Callback that reports a toggle as open when isOpen is true and as closed otherwise.
 */
package com.valvirex.vulture.adapter;

public interface ToggleListener {

    void onToggle(boolean isOpen);
}
