package com.valvirex.android.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds dialogs that close on back or on a touch outside. Each create attaches a new
 * DialogButtonStyler bound to this builder.
 */
public class CancelableAlertBuilder extends AlertDialog.Builder {
    final Context context;
    public CancelableAlertBuilder(Context context) {
        super(context);
        this.context = context;
    }

    public CancelableAlertBuilder(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        dialog.setOnShowListener(new DialogButtonStyler(this));
        dialog.setCancelable(true);
        //点击外部区域是否取消显示
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
