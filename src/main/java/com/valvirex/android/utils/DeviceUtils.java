package com.valvirex.android.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.valvirex.vulture.activity.FaceDetectionActivity;

import java.io.ByteArrayOutputStream;

/**
 * Facts about this phone (its id, notification and lock state) and the bitmap and picture steps
 * that the share, avatar and capture screens share.
 */
public class DeviceUtils {

    /** Request code of the crop and face check screens; their result comes back with code 3. */
    public static final int REQUEST_CROP = 3;

    /** Longest side of a share thumbnail handed to Weibo. */
    private static final int SHARE_THUMB_SIZE = 120;

    /**
     * This phone's id as the server knows it: the Android id, "" when the system gives none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The serial sent with statistics; the same id the server knows this phone by.
     */
    public static String getDeviceSn(Context context) {
        return getDeviceId(context);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.inKeyguardRestrictedInputMode();
    }

    /**
     * The Wi-Fi MAC address, or null without Wi-Fi.
     */
    public static String getMacAddress(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return null;
        }
        WifiInfo info = wm.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    public static int dipToPx(Context context, float dip) {
        return DensityUtils.dpToPx(context, dip);
    }

    /**
     * The server hands out full picture addresses, so a picture is shown from what it holds; null
     * or empty stays as it is.
     */
    public static String getAvatarUrl(String picture) {
        return picture;
    }

    /**
     * A mutable ARGB copy of a share thumbnail, so that marks can be drawn on it; the source is
     * left as it is.
     */
    public static Bitmap toThumbnail(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Scales a bitmap down so that its longer side is at most SHARE_THUMB_SIZE px.
     */
    public static Bitmap compressBitmap(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int max = Math.max(w, h);
        if (max <= SHARE_THUMB_SIZE) {
            return source;
        }
        float scale = (float) SHARE_THUMB_SIZE / max;
        return Bitmap.createScaledBitmap(source, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
    }

    /**
     * Draws mark over background into a new bitmap of background's size: in the middle when
     * center is true, else in the bottom right corner. Neither input is recycled.
     */
    public static Bitmap combineBitmaps(Bitmap background, Bitmap mark, boolean center) {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        float left = background.getWidth() - mark.getWidth();
        float top = background.getHeight() - mark.getHeight();
        if (center) {
            left /= 2;
            top /= 2;
        }
        canvas.drawBitmap(mark, left, top, null);
        return result;
    }

    /**
     * PNG bytes of a bitmap.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Adds the bitmap to the phone's pictures; returns its address, or null when it was not stored.
     */
    public static String saveBitmapToGallery(Context context, Bitmap bitmap) {
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "capture_" + System.currentTimeMillis(), null);
    }

    /**
     * Opens the system crop screen on a square picture; the result (the cropped bitmap in extra
     * "data") comes back with request code REQUEST_CROP. type tells where the picture came from
     * ("type_camera" or "type_gallery").
     */
    public static void cropImage(Activity activity, Uri uri, String type) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Opens the face check on a picture taken for the user's avatar; the result (the picture's
     * bytes in extra "avatar", "is_face") comes back with request code REQUEST_CROP. type tells
     * where the picture came from ("type_camera" or "type_gallery").
     */
    public static void startCrop(Activity activity, Uri uri, String type) {
        Intent intent = new Intent(activity, FaceDetectionActivity.class);
        intent.setDataAndType(uri, type);
        intent.putExtra("key_action", "uploadAvatar");
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static void startCropFromPath(Activity activity, String path, String type) {
        Intent intent = new Intent(activity, FaceDetectionActivity.class);
        intent.setType(type);
        intent.putExtra("key_action", "uploadAvatar");
        intent.putExtra("key_image_path", path);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
