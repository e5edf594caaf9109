/*
 * Base class for a client of a remote service that receives replies on its own handler and sends
 * requests through a ServiceConnector supplied by the subclass. The constructor builds the reply
 * handler and local messenger, asks the subclass for a connector and binds at once. onConnected
 * and onDisconnected track the remote messenger. Until that messenger is set, sendMessage queues
 * in the connector. close unbinds and stops the handler.
 */
package android.service.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.service.connection.ConnectionCallback;
import android.service.connection.ServiceConnector;
import android.utils.ThreadedHandler;

import java.util.logging.Logger;

public abstract class ServiceProxy implements ConnectionCallback {

  private static final Logger logger = Logger.getLogger(ServiceProxy.class.getName());

  private Handler handler;

  protected ServiceConnector connector;

  protected Messenger localMessenger;
  protected Messenger remoteMessenger;

  private String tag = "ServiceProxy";
  
  public ServiceProxy(String str, Context context) {
    if(str != null && str.length() > 0) {
      tag = str;
    }
    
    handler = ThreadedHandler.create(tag + "Recv", Process.THREAD_PRIORITY_BACKGROUND, new ProxyHandlerCallback(this));
    localMessenger = new Messenger(handler);
    
    // Called from the superclass constructor, so subclass field initializers have not yet run when
    // createConnector executes.
    connector = createConnector(context);
    connector.bind(); // <- bindService
  }

  protected abstract boolean handleMessage( Message msg );

  protected abstract ServiceConnector createConnector(Context context);
  
  @Override
  public void onDisconnected() {
    remoteMessenger = null;
  }

  @Override
  public void onConnected() {
    remoteMessenger = connector.getRemoteMessenger();
  }
  
  protected void sendMessage(Message msg) {
    // Queued messages are sent by the connector when the next connection is made.
    if (remoteMessenger == null) {
      connector.queueMessage(msg);
    } else {
      try {
        String pmsg = msg + ", " + msg.getData();
        logger.info("[Start] send message to " + tag + " " + pmsg);
        remoteMessenger.send(msg);
        logger.info("[End] send message to  " + tag + " " + pmsg);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }
  
  public void close() {
    connector.unbind();
    if(handler != null){
      ((ThreadedHandler)handler).stop();
    }
  }


}
