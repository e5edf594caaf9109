/*
 * Handles clicks on a PlusOneButton by taking the Intent stored as the tag of the button's e view.
 * A supplied callback receives that intent. Without a callback, the listener starts the intent
 * itself, passing the button's i field as the request code.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class PlusOneClickListener implements View.OnClickListener, x {
    private final x callback;
    final PlusOneButton plusOneButton;

    public PlusOneClickListener(PlusOneButton plusOneButton, x mCallback) {
        this.plusOneButton = plusOneButton;
        this.callback = mCallback;
    }

    @Override
    public void a(Intent plusIntent) {
        Context context = this.plusOneButton.getContext();
        // Nothing happens when the context is not an Activity, because only an Activity can call
        // startActivityForResult. A null tag is also dropped here.
        if ((context instanceof Activity) && plusIntent != null) {
            ((Activity) context).startActivityForResult(plusIntent, this.plusOneButton.i);
        }
    }

    @Override
    public void onClick(View view) {
        Intent plusIntent = (Intent) this.plusOneButton.e.getTag();
        if (this.callback == null) {
            a(plusIntent);
        } else {
            this.callback.a(plusIntent);
        }
    }
}
