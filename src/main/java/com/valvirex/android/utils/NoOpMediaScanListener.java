/*
 * Media scan completion listener that ignores the scanned path and URI.
 */
package com.valvirex.android.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class NoOpMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String s, Uri uri) {

    }
}
