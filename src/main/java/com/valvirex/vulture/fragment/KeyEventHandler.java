/*
 * Contract for receiving index changes and key presses; onKey returns a boolean.
 */
package com.valvirex.vulture.fragment;

import android.view.KeyEvent;

/**
 * @description    按键监听器
 */
public interface KeyEventHandler {

    void onIndexChanged(int index);

    boolean onKey(int keyCode, KeyEvent event);

}
