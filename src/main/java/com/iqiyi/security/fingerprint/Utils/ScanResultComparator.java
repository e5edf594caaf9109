/*
 * Sorts Wi-Fi scan results strongest first: levels -40 and -70 give -70 - (-40) = -30, so -40
 * comes first.
 */
package com.iqiyi.security.fingerprint.Utils;

import android.net.wifi.ScanResult;

import java.util.Comparator;

public class ScanResultComparator implements Comparator<ScanResult> {

    @Override
    public int compare(ScanResult lhs, ScanResult rhs) {
        return rhs.level - lhs.level;
    }
}
