/*
 * Base for byte-backed values that are compared by the arrays their b() returns, while the hash
 * code is computed once from the constructor's bytes and cached.
 */
package com.google.android.gms.common;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

abstract class gt {
  private int a;
  
  protected gt(byte[] bytes) {
    com.google.android.gms.common.internal.o.l((bytes.length == 25), "cert hash data has incorrect length");
    // The hash is taken from the constructor bytes, not from b(), so hashCode never calls b().
    this.a = Arrays.hashCode(bytes);
  }
  
  // Maps each character one-to-one onto a byte (Latin-1).
  protected static byte[] a(String text) {
    try {
      return text.getBytes("ISO-8859-1");
    } catch (UnsupportedEncodingException unsupportedEncodingException) {
      // Every Java platform must support ISO-8859-1, so this branch is not expected to run.
      throw new AssertionError(unsupportedEncodingException);
    } 
  }
  
  abstract byte[] b();
  
  @Override
  public boolean equals(Object other) {
    // Null and any non-gt object give false without calling b().
    if (other != null && other instanceof gt) {
      return Arrays.equals(b(), ((gt)other).b());
    } 
    return false;
  }
  
  @Override
  public int hashCode() {
    return this.a;
  }
}
