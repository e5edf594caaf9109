/*
 * Manages one binding to a service found by intent action. bind requests the binding and, while
 * bound is false, posts RebindTask to retry in three seconds. ServiceConnectionImpl sets bound and
 * the remote messenger and flushes messages held by queueMessage. unbind cancels retries, sends
 * the disconnect message and releases the binding.
 */
package android.service.connection;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

public class ServiceConnector {

  static final Logger logger = Logger.getLogger(ServiceConnector.class.getName());

  private Runnable rebindTask = new RebindTask(this);
  
  private ServiceConnection connection = new ServiceConnectionImpl(this);

  Context context = null;
  

  Messenger replyTo = null;
  
  List<Message> pendingMessages = Collections.synchronizedList(new ArrayList<Message>());
  
  boolean bound;
  
  /**
   * True once bindService has accepted a request, so unbind also releases a binding that has not
   * connected yet.
   */
  private boolean bindRequested;
  
  Messenger remoteMessenger = null;
  
  ServiceConfig info;
  
  /**
   * Created on the constructing thread, so rebind retries run on that thread's Looper.
   */
  private Handler handler = new Handler();

  public ServiceConnector(Context context, ServiceConfig service) {
    this.context = context;
    this.info = service; // store, in case of rebind request
    this.replyTo = info.getMessenger();
  }
  
  final void scheduleRebind() {
    // retry binding after three seconds
    handler.postDelayed(rebindTask, 3 * 1000);
  }

  public Messenger getRemoteMessenger() {
    return remoteMessenger;
  }

  public void queueMessage( Message msg ) {
    pendingMessages.add(msg);
  }

  public void unbind() {
    handler.removeCallbacks(rebindTask);
    if( bound || bindRequested ) {
      if( context != null ) {
        if ( remoteMessenger != null ) {
          try {
            Message msg = Message.obtain(null, info.getDisconnectWhat());
            msg.replyTo = replyTo;
            remoteMessenger.send(msg);
          }
          catch ( RemoteException e ) {
            // ignored
          }
        }
        context.unbindService(connection);
        bound = false;
        bindRequested = false;
      }
    }
  }

  public void bind() {
    
    if (context != null) {
      if (context.bindService(new Intent(info.getAction()), connection, Context.BIND_AUTO_CREATE)) {
        bindRequested = true;
      }
      // RebindTask calls bind again, which forms a retry loop that stops only when
      // onServiceConnected sets bound or unbind removes the task.
      if( !bound ) {
        scheduleRebind();
      }
    }
    
  }
  
}
