package android.utils;

/**
 * Receives the result text of a background job on the main thread.
 */
public interface ResultCallback {
    void onResult(String result);
}
