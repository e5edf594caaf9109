/*
 * Represents one Wi-Fi scan as a vector keyed by BSSID and compares two scans by cosine
 * similarity. Each level is stored as |RSSI| and weighted as 100 - |RSSI|, so stronger signals
 * count more.
 */
package com.baidu.location.engine;

import android.net.wifi.ScanResult;

import java.util.HashMap;

class WifiFingerprint {
    final LocationEngine engine;
    private HashMap<String, Integer> bssidLevels;
    private double norm;

    public WifiFingerprint(LocationEngine engine, com.baidu.location.h.m request) {
        this.engine = engine;
        this.bssidLevels = null;
        this.norm = 0.0d;
        this.bssidLevels = new HashMap<>();
        if (request.d != null) {
            for (ScanResult result : request.d) {
                int level = Math.abs(result.level);
                this.bssidLevels.put(result.BSSID, level);
                // For example, RSSI -60 gives level 60 and weight 40. The +1 under the root keeps
                // norm at 1 or more when a scan list exists; with no scan list, norm stays 0.
                this.norm += (100 - level) * (100 - level);
            }
            this.norm = Math.sqrt(this.norm + 1.0d);
        }
    }

    // 两组信号强度向量的余弦相似度
    double similarity(WifiFingerprint other) {
        double dotProduct = 0.0d;
        for (String mac : this.bssidLevels.keySet()) {
            int level = this.bssidLevels.get(mac).intValue();
            Integer otherLevel = other.getLevels().get(mac);
            if (otherLevel != null) {
                // Only BSSIDs seen in both scans add to the dot product. One shared access point
                // at -60 in both scans gives 1600 / (√1601 · √1601) ≈ 0.9994.
                dotProduct += (100 - otherLevel.intValue()) * (100 - level);
            }
        }
        return dotProduct / (this.norm * other.getNorm());
    }

    public HashMap<String, Integer> getLevels() {
        return this.bssidLevels;
    }

    public double getNorm() {
        return this.norm;
    }
}
