/*
 * Subclass of bq whose a() returns the Latin-1 bytes of a fixed string literal.
 */
package com.google.android.gms.common;

class gr extends bq {
  gr(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] a() {
    return gt.a("");
  }
}
