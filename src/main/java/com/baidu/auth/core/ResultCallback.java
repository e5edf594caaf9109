/*
 * Single-method callback that receives one result of the type parameter.
 */
package com.baidu.auth.core;

abstract interface ResultCallback<Result>
{
  public abstract void onResult(Result paramResult);
}
