/*
 * Runnable posted after a delay that calls bind again, but only while the connector is still
 * unbound and has a context.
 */
package android.service.connection;

class RebindTask implements Runnable {
  
  final ServiceConnector owner;
  
  RebindTask(ServiceConnector owner) {
    this.owner = owner;
  }
  
  public void run() {
    if ( !owner.bound && owner.context != null) {
      owner.bind();
    }
  }
  
}
