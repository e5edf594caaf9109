/*
 * Callback contract: an object that reports whether it is still valid and handles Android
 * messages.
 */
package com.valvirex.vulture.utils.handler;

import android.os.Message;

public interface NoLeakHandlerInterface {
  boolean isValid();

  void handleMessage(Message msg);
}
