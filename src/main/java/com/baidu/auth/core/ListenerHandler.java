/*
 * Handler on the given Looper that routes each Message to the MessageListener stored in
 * AuthClient.listeners under the bundle's listenerKey. It passes what as the code and obj's string
 * form as the text, and drops messages that have no matching listener.
 */
package com.baidu.auth.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ListenerHandler extends Handler
{
  final AuthClient client;
  
  ListenerHandler(AuthClient paramAuthClient, Looper paramLooper)
  {
    super(paramLooper);
    this.client = paramAuthClient;
  }
  
  public void handleMessage(Message paramMessage)
  {
    if (AuthLog.debug) {
      AuthLog.logDebug("handleMessage !!");
    }
    String str1 = paramMessage.getData().getString("listenerKey");
    MessageListener localMessageListener = (MessageListener)AuthClient.listeners.get(str1);
    if (AuthLog.debug) {
      AuthLog.logDebug("handleMessage listener = " + localMessageListener);
    }
    if (localMessageListener != null)
    {
      int i = paramMessage.what;
      String str2 = paramMessage.obj.toString();
      localMessageListener.onMessage(i, str2);
    }
  }
}
