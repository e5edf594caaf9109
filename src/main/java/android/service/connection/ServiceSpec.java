/*
 * Describes a service by its messenger, binding intent, connect and disconnect messages, and
 * display name.
 */
package android.service.connection;

import android.content.Intent;
import android.os.Message;
import android.os.Messenger;

public interface ServiceSpec {

  Messenger getMessenger();

  Intent getServiceIntent();

  Message getConnectMessage();

  Message getDisconnectMessage();

  String getServiceName();

}
