/*
 * Hands its byte array to bq and answers a() with the bytes gt.a returns.
 */
package com.google.android.gms.common;

class gj
  extends bq
{
  gj(byte[] paramArrayOfByte)
  {
    super(paramArrayOfByte);
  }
  
  @Override
  protected byte[] a()
  {
    return gt.a("");
  }
}
