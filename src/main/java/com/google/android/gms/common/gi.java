/*
 * Passes its byte array up to bq and overrides a() with the result of gt.a.
 */
package com.google.android.gms.common;

class gi
  extends bq
{
  gi(byte[] paramArrayOfByte)
  {
    super(paramArrayOfByte);
  }
  
  @Override
  protected byte[] a()
  {
    return gt.a("");
  }
}
