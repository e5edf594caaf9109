/*
 * Base for share dialogs: subclasses receive results through onResult. Each instance owns a chrome
 * client built around itself, plus a loading spinner that is created when the dialog is first
 * created.
 */
package com.tencent.open;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebChromeClient;

public abstract class BaseShareDialog extends Dialog
{

  @SuppressLint("NewApi")
  protected final WebChromeClient sDialogChromeClient = new DialogChromeClient(this);
  /**
   * Null until onCreate runs.
   */
  protected LoadingView mSpinner;

  public BaseShareDialog(Context context)
  {
    super(context);
  }

  public BaseShareDialog(Context context, int theme)
  {
    super(context, theme);
  }

  protected abstract void onResult(String message);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    mSpinner = new LoadingView();
  }
}
