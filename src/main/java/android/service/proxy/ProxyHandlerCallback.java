/*
 * Forwards each message the handler receives to ServiceProxy.handleMessage; the boolean result
 * tells the Handler whether the message was consumed.
 */
package android.service.proxy;

import android.os.Handler;
import android.os.Message;

class ProxyHandlerCallback implements Handler.Callback {

  final ServiceProxy proxy;

  ProxyHandlerCallback(ServiceProxy proxy) {
    this.proxy = proxy;
  }

  @Override
  public boolean handleMessage( Message msg ) {
    return proxy.handleMessage(msg);
  }

}
