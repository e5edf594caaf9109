/*
 * Passes the given bytes to the superclass and overrides a() to return gt.a's result.
 */
package com.google.android.gms.common;

class bb extends bq {

  bb(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] a() {
    return gt.a("");
  }
}
