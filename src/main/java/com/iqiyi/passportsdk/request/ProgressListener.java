/*
 * Callback that receives the bytes written so far and the total byte count of a request body.
 */
package com.iqiyi.passportsdk.request;

interface ProgressListener {

    void onProgress(long progress, long total);
}
