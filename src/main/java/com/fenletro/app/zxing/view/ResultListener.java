/*
 * Callback that receives the result Intent from MipcaCaptureView.dispatchResult.
 */
package com.fenletro.app.zxing.view;

import android.content.Intent;

public interface ResultListener {
    void onResult(Intent result);

}
