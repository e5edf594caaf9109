package com.valvirex.vulture.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.valvirex.android.prefs.ActivityMessenger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeUtilTest {

    private static int installedCode(Activity activity) throws Exception {
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    }

    @Test
    public void onlyANewerVersionOffersTheDownloadWhichOpensItsUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeUtil util = new UpgradeUtil(activity, activity.getFragmentManager());
        int installed = installedCode(activity);

        JSONObject same = new JSONObject().put("versionCode", installed).put("url", "https://dl.test/app.apk");
        assertFalse(util.onVersionInfo(same));
        JSONObject noUrl = new JSONObject().put("versionCode", installed + 1);
        assertFalse(util.onVersionInfo(noUrl));
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
        assertNull(activity.getFragmentManager().findFragmentByTag("upgrade_dialog"));

        JSONObject newer = new JSONObject().put("versionCode", installed + 1)
                .put("versionName", "9.9").put("url", "https://dl.test/app.apk");
        assertTrue(util.onVersionInfo(newer));
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("upgrade_dialog");
        assertNotNull(dialog);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertTrue(Intent.ACTION_VIEW.equals(opened.getAction()));
        assertTrue("https://dl.test/app.apk".equals(opened.getDataString()));
    }

    @Test
    public void aCheckThatEndedIsRecordedForTheMainScreenAndTheBadges() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityMessenger messenger = new ActivityMessenger(activity);
        new UpgradeUtil(activity, activity.getFragmentManager()).checkVersion(true); // the server is not reachable here
        for (int i = 0; i < 200 && !messenger.isReady(); i++) {
            Thread.sleep(50);
        }
        assertTrue(messenger.isReady());
        assertFalse(messenger.hasNewVersion());
    }
}
