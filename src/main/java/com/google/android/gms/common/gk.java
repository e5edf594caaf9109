/*
 * Forwards its byte array to bq, and a() returns the array built by gt.a.
 */
package com.google.android.gms.common;

class gk
  extends bq
{
  gk(byte[] paramArrayOfByte)
  {
    super(paramArrayOfByte);
  }
  
  @Override
  protected byte[] a()
  {
    return gt.a("");
  }
}
