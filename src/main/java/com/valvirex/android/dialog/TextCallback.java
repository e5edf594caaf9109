/*
 * Single-method callback that hands a String to its implementer.
 */
package com.valvirex.android.dialog;

public interface TextCallback {
    void onText(String __text);
}
