/*
 * Callback contract whose one method a takes nothing and returns a boolean.
 */
package com.google.android.gms.maps;

public interface ax {
    boolean a();
}
