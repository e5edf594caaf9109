package com.duer.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: checks, requests (answered through a headless fragment of the activity)
 * and the dialog that sends the user to the app's settings after a refusal.
 */
public class ShapeType {

    public static boolean hasPermissions(Context context, String... permissions) {
        return hasAllPermissions(context, permissions == null ? null : Arrays.asList(permissions));
    }

    public static boolean hasAllPermissions(Context context, List<String> permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Request with(Context context) {
        return new Request(context);
    }

    /**
     * A dialog whose positive button opens this app's settings page and whose negative button
     * closes it; the caller adds the message and shows it.
     */
    public static AlertDialog.Builder settingDialog(final Context context, int themeResId, int positiveResId,
                                                    int negativeResId) {
        return new AlertDialog.Builder(context, themeResId)
                .setPositiveButton(positiveResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(negativeResId, null);
    }

    public static class Request {
        private final Context context;
        private int requestCode;
        private String[] permissions = new String[0];
        private SDKTickerRunnable callback;

        Request(Context context) {
            this.context = context;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions == null ? new String[0] : permissions;
            return this;
        }

        public Request callback(SDKTickerRunnable callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Answers at once when everything is held or nothing can be asked (no activity); else
         * asks the user and answers when the user has decided.
         */
        public void start() {
            if (hasPermissions(context, permissions)) {
                deliver(permissions, new int[0]);
                return;
            }
            if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                int[] results = new int[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    results[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
                }
                deliver(permissions, results);
                return;
            }
            FragmentManager manager = ((Activity) context).getFragmentManager();
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            manager.beginTransaction().add(fragment, "permission-" + requestCode).commitAllowingStateLoss();
        }

        void deliver(String[] asked, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= results.length || results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(asked[i]);
                } else {
                    denied.add(asked[i]);
                }
            }
            if (callback == null) {
                return;
            }
            if (denied.isEmpty()) {
                callback.onSucceed(requestCode, granted);
            } else {
                callback.onFailed(requestCode, denied);
            }
        }
    }

    public static class RequestFragment extends Fragment {
        Request request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(request.permissions, request.requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Request answered = request;
            request = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (answered != null) {
                if (permissions.length == 0) {
                    permissions = answered.permissions;
                    grantResults = new int[permissions.length];
                    for (int i = 0; i < permissions.length; i++) {
                        grantResults[i] = ContextCompat.checkSelfPermission(answered.context, permissions[i]);
                    }
                }
                answered.deliver(permissions, grantResults);
            }
        }
    }
}
