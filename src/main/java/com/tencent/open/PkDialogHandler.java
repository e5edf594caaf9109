/*
 * Runs messages for the PK dialog on the supplied looper, following the same scheme as the share
 * dialog handler. A what of 1 passes the JSON text to the listener and 2 calls the listener's b. A
 * what of 3 or 5 displays the text through the dialog's context.
 */
package com.tencent.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.open.log.SdkLog;

class PkDialogHandler extends Handler
{
  final PkDialog dialog;
  private PkDialogListener listener;

  public PkDialogHandler(PkDialog dialog, PkDialogListener l, Looper looper)
  {
    super(looper);
    this.dialog = dialog;
    listener = l;
  }

  @Override
  public void handleMessage(Message msg)
  {
    SdkLog.e("PKDialog", "msg = " + msg.what);
    switch (msg.what)
    {
    default:
      break;
    case 1:
      listener.handleResponse((String)msg.obj);
      break;
    case 2:
      listener.b();
      break;
    case 5:
      // Both display branches do nothing when the context reference is missing or already cleared.
      if ((dialog.contextRef != null) && (dialog.contextRef.get() != null))
        PkDialog.showStatusMessage((Context)dialog.contextRef.get(), (String)msg.obj);
      break;
    case 3:
      if ((dialog.contextRef != null) && (dialog.contextRef.get() != null))
        PkDialog.showNoticeMessage((Context)dialog.contextRef.get(), (String)msg.obj);
      break;
    }
  }
}
