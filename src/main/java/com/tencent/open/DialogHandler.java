/*
 * Runs messages posted by the share dialog's listener on the looper given at construction. A what
 * of 1 or 2 is forwarded to the response callback, and 3 or 5 shows the text through the dialog's
 * context. Any other code, including the 4 sent by sendExtraMessage, falls to default and is
 * dropped.
 */
package com.tencent.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.open.log.SdkLog;

class DialogHandler extends Handler
{
  final ShareDialog dialog;
  private WebResponseCallback listener;

  public DialogHandler(ShareDialog dialog, WebResponseCallback l, Looper looper)
  {
    super(looper);
    this.dialog = dialog;
    listener = l;
  }

  @Override
  public void handleMessage(Message msg)
  {
    SdkLog.e("TAG", "--handleMessage--msg.WHAT = " + msg.what);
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
      // Skipped when the context reference was never set or has already been collected.
      if ((dialog.contextRef != null) && (dialog.contextRef.get() != null))
        ShareDialog.showStatusMessage((Context)dialog.contextRef.get(), (String)msg.obj);
      break;
    case 3:
      if ((dialog.contextRef != null) && (dialog.contextRef.get() != null))
        ShareDialog.showNoticeMessage((Context)dialog.contextRef.get(), (String)msg.obj);
      break;
    }
  }
}
