/*
 * Callback that receives a file-choosing Intent and its request code, and may throw
 * ActivityNotFoundException.
 */
package com.youzan.androidsdk.basic.web.plugin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.annotation.Keep;

@Keep
public interface ChooseFileListener {
    void onChooseFile(Intent intent, int requestCode) throws ActivityNotFoundException;
}
