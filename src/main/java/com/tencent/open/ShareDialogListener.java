/*
 * Turns share-page events into handler messages for the owning dialog. Completion posts what 1 and
 * dismisses the dialog, and cancellation posts what 2 and dismisses it. Notice and extra messages
 * post 3 and 4 and leave the dialog open.
 */
package com.tencent.open;

import com.tencent.open.log.SdkLog;

class ShareDialogListener extends BaseDialogListener
{
  final ShareDialog dialog;

  ShareDialogListener(ShareDialog dialog)
  {
    super();
    this.dialog = dialog;
  }

  public void onCancelInvite()
  {
    SdkLog.e("TDialog", "onCancelInvite");
    cancelWithMessage("");
  }

  public void onAddShare(String msg)
  {
    SdkLog.e("TDialog", "onAddShare");
    onComplete(msg);
  }

  public void cancelDefault()
  {
    cancelWithMessage("");
  }

  public void onComplete(String msg)
  {
    // The result is queued before dismiss, so it still reaches the callback through the handler's
    // looper after the dialog closes.
    dialog.handler.obtainMessage(1, msg).sendToTarget();
    SdkLog.write("onComplete", msg);
    dialog.dismiss();
  }

  public void cancelWithMessage(String msg)
  {
    SdkLog.e("TDialog", "onCancel --msg = " + msg);
    dialog.handler.obtainMessage(2, msg).sendToTarget();
    dialog.dismiss();
  }

  public void onCancelAddShare(String msg)
  {
    SdkLog.e("TDialog", "onCancelAddShare");
    // The incoming text is ignored, so callers always receive "cancel".
    cancelWithMessage("cancel");
  }

  public void forwardComplete(String msg)
  {
    onComplete(msg);
  }

  public void sendExtraMessage(String msg)
  {
    dialog.handler.obtainMessage(4, msg).sendToTarget();
  }

  public void sendNoticeMessage(String msg)
  {
    dialog.handler.obtainMessage(3, msg).sendToTarget();
  }
}
