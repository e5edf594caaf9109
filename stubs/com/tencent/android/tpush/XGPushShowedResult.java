package com.tencent.android.tpush;

/**
 * Stand-in for the Xinge push SDK (not served): the report that a notification was shown. The app
 * reads nothing from it.
 */
public class XGPushShowedResult {
}
