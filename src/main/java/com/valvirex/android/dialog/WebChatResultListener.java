/*
 * Routes a share result to the owning CaptureShareDialog. If the dialog is resumed it is closed
 * and removed at once, and otherwise its pendingDismiss flag is set instead.
 */
package com.valvirex.android.dialog;

import com.valvirex.android.thirdparty.webchat.ShareResultListener;

final class WebChatResultListener implements ShareResultListener {

    final CaptureShareDialog owner;

    WebChatResultListener(CaptureShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean succeed) {
        if (owner.isResumed()) {
            owner.dismissAndRemove();
        } else {
            owner.pendingDismiss = true;
        }
    }

}
