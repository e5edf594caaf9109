/*
 * Carries the fixed settings a ServiceConnector needs: the intent action to bind, the listener
 * told of connection changes, the reply messenger, and the message codes sent on connect and
 * disconnect.
 */
package android.service.connection;

import android.os.Messenger;

public class ServiceConfig {
  
  private ConnectionCallback listener;
  private int connectWhat;
  private int disconnectWhat;
  private Messenger messenger;

  private String name;
  private String action;

  /**
   * Argument order differs from field order: source becomes the reply messenger, and connect and
   * disconnect become the what codes of the connect and disconnect messages.
   */
  public ServiceConfig(ConnectionCallback listener, Messenger source, String name, String action, int connect, int disconnect) {
    this.listener = listener;
    this.connectWhat = connect;
    this.disconnectWhat = disconnect;
    this.action = action;
    this.messenger = source;
    this.name = name;  // just for debugging
  }

  public String getAction() {
    return action;
  }
  
  public ConnectionCallback getListener() {
    return listener;
  }

  public String getName() {
    return name;
  }
  
  public int getConnectWhat() {
    return connectWhat;
  }
  
  public Messenger getMessenger() {
    return messenger;
  }

  public int getDisconnectWhat() {
    return disconnectWhat;
  }

}
