/*
 * Decides whether a version string of form a.b.c-d falls in one of three old ranges by folding it
 * into one long and range-checking it. Empty or non-matching input counts as not old.
 */
package com.valvirex.vulture.utils;

import android.text.TextUtils;

/**
 * A simple class support comparing Nemo versions
 */
public final class NemoCompat {

    private static long V1_MIN = 3000000000L;
    private static long V1_MAX = 3010000000L;
    private static long V2_MIN = 0L;
    private static long V2_MAX = 2160000000L;
    private static long V3_MIN = 10000000000L;
    private static long V3_MAX = 10030000000L;

    public static boolean isOldVersion(String version) {
        if(TextUtils.isEmpty(version)) {
            return false;
        }
        boolean result = false;
        // matches needs the whole string to fit, so "3.0.12-456" passes and "3.0.12" does not.
        if(version.matches("\\d{1,2}\\.\\d{1,2}\\.\\d{1,2}-\\d{1,5}")) {
            String[] parts = version.split("-");
            if(parts != null && parts.length >= 2) {
                String[] verParts = parts[0].split("\\.");
                if(verParts != null && verParts.length >= 3) {
                    try {
                        long version10digit = Long.parseLong(verParts[0]) * 10000L + Long.parseLong(verParts[1]) * 100L + Long.parseLong(verParts[2]);
                        // Example: 3.0.12-456 gives 30012, then 3001200456, which is inside the
                        // first range.
                        long vNumber = version10digit * 100000L + Long.parseLong(parts[1]);
                        // Ranges cover 3.0.x, anything below 2.16.0, and 10.0.x through 10.2.x,
                        // for any build number.
                        if( (vNumber >= V1_MIN && vNumber < V1_MAX)
                                || (vNumber >= V2_MIN && vNumber < V2_MAX)
                                || (vNumber >= V3_MIN && vNumber < V3_MAX) ) {
                            result = true;
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return result;
    }


}
