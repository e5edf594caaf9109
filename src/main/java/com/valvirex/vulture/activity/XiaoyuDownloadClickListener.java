package com.valvirex.vulture.activity;

import android.view.View;

/**
 * The unsupported-device overlay's download button offers the app download.
 */
final class XiaoyuDownloadClickListener implements View.OnClickListener {
    final Main2Activity activity;

    XiaoyuDownloadClickListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDownloadDialog();
    }
}
