/*
 * Checks and requests Android runtime permissions through the ShapeType library and reports the
 * outcome to a two-method Listener. Each request method builds a SDKTickerRunnable callback and
 * starts a ShapeType request tagged with its own request code. The callback acts only when the
 * returned code matches that tag. On a reported grant it rechecks the permissions itself before
 * calling onSucceed. When that recheck fails, or the request reports failure, it calls onFailed
 * and then shows a settings dialog with a message explaining why the permission is needed.
 */
package com.baidu.duer.libcore.module.permission;

import android.Manifest;
import android.content.Context;

import com.baidu.duer.libcore.R;
import com.duer.permission.ShapeType;
import com.duer.permission.SDKTickerRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求类
 */
public class PermissionHelper {
    public interface Listener {
        void onSucceed();

        void onFailed();
    }

    /**
     * Distinct codes let each callback ignore results that belong to another request; a
     * caller-supplied reqCode equal to one of these values could not be told apart from it.
     */
    private static final int REQUEST_READ_PHONE_STATE = 102;
    private static final int REQUEST_CODE_LOCATION = 100;
    private static final int REQUEST_CAMERA_AND_SD = 101;

    /**
     * True only when both CAMERA and READ_EXTERNAL_STORAGE are held, as judged by
     * ShapeType.hasAllPermissions over the list.
     */
    public static boolean hasCameraAndSdPermission(Context context) {
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        return ShapeType.hasAllPermissions(context, permissions);
    }

    public static boolean hasLocationPermission(Context context) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        return ShapeType.hasAllPermissions(context, permissions);
    }

    /**
     * The varargs are passed straight through, so either a single string or a whole array works;
     * requestPermission relies on this to recheck its array.
     */
    public static boolean hasPermission(Context context, String... permission) {
        return ShapeType.hasPermissions(context, permission);
    }

    public static boolean hasReadPhoneStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 请求相机权限
     */
    public static void requestCameraAndSdPermission(final Context context, final Listener listener) {
        SDKTickerRunnable callback = new SDKTickerRunnable() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                // Results for any other request code are ignored, so this callback reacts only to
                // its own request.
                if (requestCode == REQUEST_CAMERA_AND_SD) {
                    // The grant callback is not trusted on its own: the permissions are rechecked,
                    // so if CAMERA was granted but READ_EXTERNAL_STORAGE was not, the listener
                    // still gets onFailed.
                    if (!hasCameraAndSdPermission(context)) {
                        listener.onFailed();
                        // The listener is notified before the dialog is built with the transparent
                        // dialog theme, the setting and cancel strings, and the camera explanation
                        // message.
                        ShapeType.settingDialog(context, R.style.Theme_Transparent_Background_Dialog, R.string.permission_setting,
                                R.string.permission_cancel).setMessage(R.string.request_camera_permission).show();
                    } else {
                        listener.onSucceed();
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (requestCode == REQUEST_CAMERA_AND_SD) {
                    listener.onFailed();
                    ShapeType.settingDialog(context, R.style.Theme_Transparent_Background_Dialog, R.string.permission_setting,
                            R.string.permission_cancel).setMessage(R.string.request_camera_permission).show();
                }
            }
        };

        // Both permissions are requested together under code 101; results arrive later through the
        // callback, not as a return value.
        ShapeType.with(context).requestCode(REQUEST_CAMERA_AND_SD).permission(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE).callback(callback).start();
    }

    /**
     * 请求定位权限
     */
    public static void requestLocationPermission(final Context context, final Listener listener) {
        SDKTickerRunnable callback = new SDKTickerRunnable() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                if (requestCode == REQUEST_CODE_LOCATION) {
                    if (!hasLocationPermission(context)) {
                        listener.onFailed();
                        // Only this recheck path also sets a failure title; the onFailed path
                        // below shows the message alone.
                        ShapeType.settingDialog(context, R.style.Theme_Transparent_Background_Dialog, R.string.permission_setting, R.string.permission_cancel)
                                .setTitle(R.string.permission_title_permission_failed)
                                .setMessage(R.string.request_location_permission)
                                .show();
                    } else {
                        listener.onSucceed();
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (requestCode == REQUEST_CODE_LOCATION) {
                    listener.onFailed();
                    ShapeType.settingDialog(context, R.style.Theme_Transparent_Background_Dialog, R.string.permission_setting, R.string.permission_cancel)
                            .setMessage(R.string.request_location_permission)
                            .show();
                }
            }
        };
        // Coarse and fine location are asked for in one request under code 100, and
        // hasLocationPermission demands both for success.
        ShapeType.with(context).requestCode(REQUEST_CODE_LOCATION).permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).callback(callback).start();
    }

    /**
     * General form of the methods above: reqCode filters the results, permissions is both
     * requested and rechecked, and resId is the string resource shown as the dialog message on
     * failure.
     */
    public static void requestPermission(final Context context, final int reqCode, final String[] permissions, final int resId, final Listener listener) {
        SDKTickerRunnable callback = new SDKTickerRunnable() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                if (requestCode == reqCode) {
                    // Rechecks the same array that was requested, so a partial grant counts as
                    // failure.
                    if (!hasPermission(context, permissions)) {
                        listener.onFailed();
                        ShapeType.settingDialog(context, R.style.Theme_Transparent_Background_Dialog, R.string.permission_setting, R.string.permission_cancel)
                                .setMessage(resId)
                                .show();
                    } else {
                        listener.onSucceed();
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (requestCode == reqCode) {
                    listener.onFailed();
                    ShapeType.settingDialog(context, R.style.Theme_Transparent_Background_Dialog, R.string.permission_setting, R.string.permission_cancel)
                            .setMessage(resId)
                            .show();
                }
            }
        };
        ShapeType.with(context).requestCode(reqCode).permission(permissions).callback(callback).start();
    }

    public static void requestReadPhoneStatePermission(final Context context, final Listener listener) {
        // Uses code 102 and the phone-state message; a grant is confirmed by hasPermission with
        // this single permission.
        requestPermission(context, REQUEST_READ_PHONE_STATE, new String[]{Manifest.permission.READ_PHONE_STATE}, R.string.request_mobile_state_permission, listener);
    }
}
