/*
 * Plain holder for a start time and an end time, stored as longs.
 */
package com.iqiyi.passportsdk.model;

public class TimeRange {
    public long startTime;
    public long endTime;
}
