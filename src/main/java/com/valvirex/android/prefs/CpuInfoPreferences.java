/*
 * Caches CPU frequency, core count and name in a private SharedPreferences file with a fixed name.
 * It returns 0 or "" for a value that was never saved.
 */
package com.valvirex.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class CpuInfoPreferences {


    private SharedPreferences preferences;
    private String cpuFrequencyKey = "cpu_frequency";
    private String cpuCoreCountKey = "cpu_core_count";
    private String cpuNameKey = "cpu_name";

    private static final String EMPTY_STRING = "";


    public CpuInfoPreferences(Context context){
        preferences = context.getSharedPreferences("VulturePreferences", Context.MODE_PRIVATE);

    }


    public int getCpuFrequency() {
        return preferences.getInt(cpuFrequencyKey, 0);
    }

    public int getCpuCoreCount() {
        return preferences.getInt(cpuCoreCountKey, 0);
    }

    public String getCpuName() {
        return preferences.getString(cpuNameKey, EMPTY_STRING);
    }

    public void setCpuCoreCount(int cpuCoreCount) {
        // Each setter applies its own edit, so the value is readable at once but saved to disk
        // asynchronously.
        preferences.edit().putInt(cpuCoreCountKey, cpuCoreCount).apply();
    }

    public void setCpuFrequency(int cpuFrequency) {
        preferences.edit().putInt(cpuFrequencyKey, cpuFrequency).apply();
    }

    public void setCpuName(String cpuName) {
        // A null name removes the key, so getCpuName then returns "" again.
        preferences.edit().putString(cpuNameKey, cpuName).apply();
    }

}
