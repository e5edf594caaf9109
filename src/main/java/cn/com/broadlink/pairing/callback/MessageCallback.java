/*
 * Receives the JSON result string that SearchPairThread builds with ResultJson.
 */
package cn.com.broadlink.pairing.callback;

public interface MessageCallback {
    void onResult(String result);
}
