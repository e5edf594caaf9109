/*
 * Listener that shareToWeChat registers with ShareCallbackHolder; onResult receives a success flag
 * that is not used.
 */
package com.valvirex.vulture.activity.youzan;

import com.valvirex.android.thirdparty.webchat.ShareResultListener;

final class ShareResultCallback implements ShareResultListener {

    final YouzanMallActivity activity;

    ShareResultCallback(YouzanMallActivity activity) {
        this.activity = activity;
    }

    // 分享结果不做处理
    @Override
    public void onResult(boolean success) {

    }
}
