/*
 * Holds a static two-element gt array, built once when the class initializes.
 */
package com.google.android.gms.common;

final class gm
{
  static final gt[] a = { new ap(gt.a("")), new hy(gt.a("")) };
}
