/*
 * Wraps a caller-supplied Dialog in a DialogFragment so a FragmentManager can show it, with cancel
 * events forwarded to an optional listener. The factory stores the dialog and listener, and
 * onCreateDialog later hands back that same dialog.
 */
package com.google.android.gms.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

public class gv extends DialogFragment {
  private Dialog b = null;

  private DialogInterface.OnCancelListener a = null;

  public static gv a(Dialog dialog) {
    return b(dialog, null);
  }

  public static gv b(Dialog dialog, DialogInterface.OnCancelListener listener) {
    gv fragment = new gv();
    Dialog checkedDialog = com.google.android.gms.common.internal.o.b(dialog, "Cannot display null dialog");
    // Both listeners are cleared on the dialog, so cancel reaches the caller only through this
    // fragment's onCancel, which forwards to field a.
    checkedDialog.setOnCancelListener((DialogInterface.OnCancelListener) null);
    checkedDialog.setOnDismissListener((DialogInterface.OnDismissListener) null);
    fragment.b = checkedDialog;
    if (listener != null)
      fragment.a = listener;
    return fragment;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    if (this.a != null)
      this.a.onCancel(dialogInterface);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // A fragment made through the no-arg constructor, as when the system recreates it, has no
    // dialog, so it turns dialog display off rather than showing one.
    if (this.b == null)
      setShowsDialog(false);
    return this.b;
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    super.show(manager, tag);
  }
}
