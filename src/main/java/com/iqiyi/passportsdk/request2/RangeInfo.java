/*
 * Holds a labelled range given by integer start and end indices.
 */
package com.iqiyi.passportsdk.request2;

public class RangeInfo {
    public int endIndex;
    public String label;
    public int startIndex;
}
