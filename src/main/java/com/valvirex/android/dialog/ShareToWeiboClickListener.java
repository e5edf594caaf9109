/*
 * Click listener that makes the CaptureShareDialog share its preview image to Weibo through
 * shareToWeibo.
 */
package com.valvirex.android.dialog;

import android.view.View;

final class ShareToWeiboClickListener implements View.OnClickListener {
    final CaptureShareDialog dialog;

    ShareToWeiboClickListener(CaptureShareDialog __dialog) {
        dialog = __dialog;
    }

    @Override
    public void onClick(View __view) {
        dialog.shareToWeibo();
    }
}
