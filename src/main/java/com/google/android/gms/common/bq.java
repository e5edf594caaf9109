package com.google.android.gms.common;

/**
 * Cert hash data whose full bytes come from a() in each subclass; they are read once and kept.
 */
abstract class bq extends gt {
  private byte[] b;

  bq(byte[] bytes) {
    super(bytes);
  }

  protected abstract byte[] a();

  @Override
  final byte[] b() {
    synchronized (this) {
      if (this.b == null) {
        this.b = a();
      }
      return this.b;
    }
  }
}
