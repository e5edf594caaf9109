/*
 * Holds a fixed two-element gt array, each built from the Latin-1 bytes of a string literal.
 */
package com.google.android.gms.common;

final class hd {
  static final gt[] a = {

          new cq(gt.a("")),
          new fa(gt.a(""))
  };
}
