/*
 * Holds a fixed two-element gt array, each built from the Latin-1 bytes of a string literal.
 */
package com.google.android.gms.common;

final class hg {
  static final gt[] a = {new w(gt.a("")), new cg(gt.a(""))};
}
