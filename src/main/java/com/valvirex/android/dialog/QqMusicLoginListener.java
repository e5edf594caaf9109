/*
 * Callback that carries a login result as an int and is set through setLoginListener.
 */
package com.valvirex.android.dialog;

public interface QqMusicLoginListener {

    void onResult(int result);

}
