/*
 * Callback that ImageDownloadTask runs after the share image is stored on the activity.
 */
package com.valvirex.vulture.activity.youzan;

interface ShareAction {

    void onReady();
}
