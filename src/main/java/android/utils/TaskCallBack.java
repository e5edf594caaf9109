/*
 * Callback interface whose single method receives a finished task's result as a string.
 */
package android.utils;

public interface TaskCallBack {
     void onFinished(String result);
}
