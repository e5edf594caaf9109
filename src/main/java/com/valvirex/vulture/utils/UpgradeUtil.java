package com.valvirex.vulture.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.eldeza.xiaodu.R;
import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.vulture.config.ServerUris;

import net.http.DownloadCallback;
import net.http.HttpClient;
import net.http.request.GetRequest;
import net.http.response.HttpResponse;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.logging.Logger;

/**
 * Asks the server for the newest app version (ServerUris.appVersionInfoUri) and, when it is newer
 * than the installed one, offers its download in a dialog. The result goes to the
 * CheckVersionListener on the worker thread that ran the request.
 */
public class UpgradeUtil {

    private static final Logger LOGGER = Logger.getLogger("UpgradeUtil");

    private static final String PREFS_NAME = "upgrade_util";
    private static final String KEY_LAST_CHECK = "last_check_time";
    /** An automatic check runs at most once a day. */
    static final long CHECK_INTERVAL_MS = 24L * 60 * 60 * 1000;

    private static final String DIALOG_TAG = "upgrade_dialog";

    public interface CheckVersionListener {
        void onCheckedResult(boolean newVersionFound);
    }

    private final Activity activity;
    private final FragmentManager fragmentManager;
    private CheckVersionListener checkVersionListener;

    public UpgradeUtil(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public void setCheckVersionListener(CheckVersionListener listener) {
        this.checkVersionListener = listener;
    }

    public boolean needCheckVersion() {
        long last = prefs().getLong(KEY_LAST_CHECK, 0);
        return System.currentTimeMillis() - last >= CHECK_INTERVAL_MS;
    }

    public void checkVersion() {
        checkVersion(false);
    }

    /**
     * @param manual true when the person asked for the check; false for the automatic check,
     *               which is skipped until CHECK_INTERVAL_MS has passed since the last one.
     */
    public void checkVersion(boolean manual) {
        if (!manual && !needCheckVersion()) {
            return;
        }
        prefs().edit().putLong(KEY_LAST_CHECK, System.currentTimeMillis()).apply();
        HttpClient.execute(new GetRequest(ServerUris.appVersionInfoUri(CommonConfig.getVersionName(activity))), new DownloadCallback() {
            @Override
            public void onDone(HttpResponse response) {
                boolean found = false;
                if (response.isSuccess()) {
                    try {
                        found = onVersionInfo(new JSONObject(bodyText(response.getBody())));
                    } catch (Exception e) {
                        LOGGER.info("bad version info: " + e);
                    }
                }
                notifyResult(found);
            }

            @Override
            public void onException(Exception e) {
                LOGGER.info("version check failed: " + e);
                notifyResult(false);
            }
        });
    }

    /** Shows the download dialog when the server names a newer version; returns whether it did. */
    boolean onVersionInfo(JSONObject info) {
        final int remoteCode = info.optInt("versionCode", -1);
        final String url = info.optString("url", null);
        if (remoteCode <= installedVersionCode() || url == null || url.isEmpty()) {
            return false;
        }
        final String versionName = info.optString("versionName", String.valueOf(remoteCode));
        final String description = info.optString("description", "");
        final boolean force = info.optBoolean("force", false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || fragmentManager.findFragmentByTag(DIALOG_TAG) != null) {
                    return;
                }
                UpgradeDialogFragment.newInstance(versionName, description, url, force)
                        .show(fragmentManager, DIALOG_TAG);
            }
        });
        return true;
    }

    private void notifyResult(boolean found) {
        // Kept for the badges and for the main screen, which checks again only when this is unset.
        ActivityMessenger messenger = new ActivityMessenger(activity);
        messenger.setVersionChecked(true);
        messenger.setHasNewVersion(found);
        CheckVersionListener listener = checkVersionListener;
        if (listener != null) {
            listener.onCheckedResult(found);
        }
    }

    private int installedVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String bodyText(ByteBuffer body) {
        byte[] bytes = new byte[body.remaining()];
        body.duplicate().get(bytes);
        return new String(bytes, Charset.forName("UTF-8"));
    }

    /** Offers the download of the new version; the download opens its URL in the browser. */
    public static class UpgradeDialogFragment extends DialogFragment {

        static UpgradeDialogFragment newInstance(String versionName, String description, String url, boolean force) {
            UpgradeDialogFragment fragment = new UpgradeDialogFragment();
            Bundle args = new Bundle();
            args.putString("versionName", versionName);
            args.putString("description", description);
            args.putString("url", url);
            args.putBoolean("force", force);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Bundle args = getArguments();
            boolean force = args.getBoolean("force");
            setCancelable(!force);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.upgrade_new_version_found, args.getString("versionName")))
                    .setMessage(args.getString("description"))
                    .setPositiveButton(R.string.upgrade_download, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(args.getString("url")));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                        }
                    });
            if (!force) {
                builder.setNegativeButton(R.string.upgrade_later, null);
            }
            return builder.create();
        }
    }
}
