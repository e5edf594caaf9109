/*
 * Declares a single callback method that receives a result as one String.
 */
package cn.com.broadlink.pairing.callback;

public interface ErrorCallback {
    void onResult(String result);
}
