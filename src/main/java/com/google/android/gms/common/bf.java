/*
 * Holds one static two-element gt array, an hf then an fp, each built from gt.a output.
 */
package com.google.android.gms.common;

final class bf {

  static final gt[] a = new gt[]{new hf(gt.a("")), new fp(gt.a(""))};

}
