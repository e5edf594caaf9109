/*
 * Empty final class with no fields or methods, so it offers nothing to call.
 */
package com.youzan.mobile.growinganalytics;

public final class GrowingAnalytics {
}
