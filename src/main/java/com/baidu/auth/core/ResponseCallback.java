/*
 * Single-method callback for a request result; HttpRequest uses it with String replies.
 */
package com.baidu.auth.core;

abstract interface ResponseCallback<Result>
{
  public abstract void onResponse(Result paramResult);
}
