/*
 * Holds a fixed one-element gt array built from the Latin-1 bytes of a string literal.
 */
package com.google.android.gms.common;

final class gs {
  static final gt[] a = {new e_2(gt.a(""))};
}
