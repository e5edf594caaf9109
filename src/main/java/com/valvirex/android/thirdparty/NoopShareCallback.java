/*
 * Share listener that ignores the outcome, for a WeChat share that needs no follow-up.
 */
package com.valvirex.android.thirdparty;

import com.valvirex.android.thirdparty.webchat.ShareResultListener;

final class NoopShareCallback implements ShareResultListener {

    @Override
    public void onResult(boolean success) {
        // do nothing
    }
}
