/*
 * Click listener that makes the CaptureShareDialog share its preview to WeChat Moments by calling
 * shareToWeChat with the circle flag true.
 */
package com.valvirex.android.dialog;

import android.view.View;

final class ShareToCircleClickListener implements View.OnClickListener {
    final CaptureShareDialog dialog;

    ShareToCircleClickListener(CaptureShareDialog __dialog) {
        dialog = __dialog;
    }

    @Override
    public void onClick(View __view) {
        dialog.shareToWeChat(true);
    }
}
