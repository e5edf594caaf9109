/*
 * Declares a single callback method receiving one String result, shaped like ErrorCallback.
 */
package cn.com.broadlink.pairing.callback;

public interface ResultCallback {
    void onResult(String result);
}
