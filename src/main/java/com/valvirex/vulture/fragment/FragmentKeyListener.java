/*
 * Lets a fragment receive key events and state changes from its host.
 */
package com.valvirex.vulture.fragment;

import android.view.KeyEvent;

/**
 * 按键事件监听接口
 */

public interface FragmentKeyListener {
    boolean onKeyEvent(int keyCode, KeyEvent keyEvent);

    void onStateChanged(int newState);
}
