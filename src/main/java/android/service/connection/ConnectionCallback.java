/*
 * Receives notice when a service connection is made and when it is lost.
 */
package android.service.connection;

public interface ConnectionCallback {
  void onConnected();
  void onDisconnected();
}
