package com.valvirex.vulture.activity;

import android.view.View;

/**
 * The empty state's scan button opens the QR code scanner.
 */
final class MainActionClickListener implements View.OnClickListener {
    final Main2Activity activity;

    MainActionClickListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openScanQrCode();
    }
}
