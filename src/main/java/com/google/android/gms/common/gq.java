/*
 * Keeps a static two-element gt array, created once at class initialization.
 */
package com.google.android.gms.common;

final class gq
{
  static final gt[] a = { new kg(gt.a("")), new jn(gt.a("")) };
}
