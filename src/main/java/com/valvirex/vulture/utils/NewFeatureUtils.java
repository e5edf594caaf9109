/*
 * Tracks whether a new-feature card should show, using the int "newfeature" in the "newfeature"
 * prefs file. checkPostAppUpgrade compares the installed versionCode and a fixed revision with
 * those ActivityMessenger last stored, and writes the flag and the new values. An instance then
 * reads the flag with hasNewFeature and clears it with updateNewfeature2Read.
 */
package com.valvirex.vulture.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.log.L;
import android.utils.VersionUtil;

import com.valvirex.android.prefs.ActivityMessenger;

/**
 * Tool to handle new feature card
 *
 */
public class NewFeatureUtils {
    /**
     * Value 1, the same as NO_NEW_FEATURE, so after an upgrade hasNewFeature returns false.
     */
    private static final int WHETHER_HAS_NEWFEATURE_ON_CURRENT_VERSION = 1;
    private static final int HAS_NEW_FEATURE = 0;
    private static final int NO_NEW_FEATURE = 1;
    private static final String TAG = "NewFeature";
    private Context mContext;

    public NewFeatureUtils(Context mContext) {
        this.mContext = mContext;
    }

    public static void checkPostAppUpgrade(Context context) {
        ActivityMessenger activityMessenger = new ActivityMessenger(context);
        int newVersion = VersionUtil.getVersionCode(context);
        int oldVersion = activityMessenger.getLastVersionCode();
        int oldRevision = activityMessenger.getLastRevision();
        int newRevision = 4959;
        L.i(TAG,"oldVersion: " + oldVersion + ", newVersion: " + newVersion + ", oldRevision: " + oldRevision + ", newRevision:" + newRevision);
        int count = context.getSharedPreferences("count", Context.MODE_PRIVATE).getInt("count",-1);
        // A missing "count" entry reads as -1, which marks the card as new and stores the current
        // version and revision.
        if(count < 0 ){
            /**
             * set to hasNewFeature
             */
            setNewFeature(context,HAS_NEW_FEATURE);
            activityMessenger.setLastVersionCode(newVersion);
            activityMessenger.setLastRevision(newRevision);
            activityMessenger.setAppUpgraded(true);
        } else if(newVersion > oldVersion || (newVersion == oldVersion && newRevision > oldRevision)){
            // Example: stored 12 and installed 13 takes this branch, while installed 12 with the
            // same revision changes nothing.
            setNewFeature(context, WHETHER_HAS_NEWFEATURE_ON_CURRENT_VERSION);
            activityMessenger.setLastVersionCode(newVersion);
            activityMessenger.setLastRevision(newRevision);
            activityMessenger.setAppUpgraded(true);
        }
    }

    private static void setNewFeature(Context context,int value){
        SharedPreferences sharedPreferences = context.getSharedPreferences("newfeature", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("newfeature",value).apply();
    }

    public boolean hasNewFeature(){
        // Unset defaults to 0, so a fresh file reports a new feature.
        int newfeature = mContext.getSharedPreferences("newfeature",Context.MODE_PRIVATE).getInt("newfeature",0);
        return newfeature == HAS_NEW_FEATURE;
    }
    public void updateNewfeature2Read(){
        setNewFeature(mContext,NO_NEW_FEATURE);
    }
}
