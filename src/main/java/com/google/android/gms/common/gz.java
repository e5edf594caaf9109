/*
 * Checked exception that carries an integer code in field a, set at construction.
 */
package com.google.android.gms.common;

public final class gz extends Exception {
  public final int a;
  
  public gz(int code) {
    this.a = code;
  }
}
