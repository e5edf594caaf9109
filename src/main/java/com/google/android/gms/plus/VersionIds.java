/*
 * Holds one integer resource constant named for the Google Play services version.
 */
package com.google.android.gms.plus;

public final class VersionIds {
    public static final int google_play_services_version = 2131689476;
}
