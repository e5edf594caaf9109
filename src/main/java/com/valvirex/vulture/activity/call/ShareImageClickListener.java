/*
 * Toggles toolbar.isShareImage. Turning it on reports action 27 with the flag in a Bundle, and
 * turning it off reports action 30 with no data. The flag flips before the callback runs, so the
 * callback sees the new value.
 */
package com.valvirex.vulture.activity.call;

import android.os.Bundle;
import android.view.View;

final class ShareImageClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    ShareImageClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        toolbar.isShareImage = !toolbar.isShareImage;
        if (toolbar.isShareImage) {
            Bundle data = new Bundle();
            data.putBoolean("key_call_share_image_flag", toolbar.isShareImage);
            toolbar.callback.onUserAction(27, data);
        } else {
            toolbar.callback.onUserAction(30, null);
        }
    }
}
