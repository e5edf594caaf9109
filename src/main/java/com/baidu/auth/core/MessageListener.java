/*
 * Receives a numeric message code and its text, as dispatched by ListenerHandler.
 */
package com.baidu.auth.core;

public abstract interface MessageListener
{
  public abstract void onMessage(int paramInt, String paramString);
}
