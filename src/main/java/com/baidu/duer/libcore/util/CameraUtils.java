/*
 * Starts the camera or a content picker for a result, then turns the Uri returned by the picker
 * into a file path. Both launches use startActivityForResult with the caller's request code. The
 * activity must match that code in onActivityResult and pass the returned Intent to
 * getPhotoPathFromResult. Media-provider document URIs are rewritten into a query on the images
 * table by row id before the path column is read.
 */
package com.baidu.duer.libcore.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.baidu.duer.libcore.Config;

import java.io.File;

/**
 * 相机帮助类
 */
public class CameraUtils {
    /**
     * 启动照相
     * @param output 照片保存路径
     * @param requestCode 返回的标识
     */
    public static void showImageCapture(Activity activity, String output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(output)));
        if (Config.isDebug()) {
            // getExtras cannot be null here because extras were just added to this intent.
            ConsoleLogger.printDebugInfo(activity.getClass(), "启动相机Uri=" + intent.getExtras().toString());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册
     * @param fileType 打开相册的类型
     * @param requestCode 请求相关的code
     */
    public static void showPhotoAlbum(Activity activity, String fileType, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(fileType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册中获取图片地址
     * @param data {@link Activity#onActivityResult(int, int, Intent)}返回的结果
     * @return 图片的绝对地址
     */
    @SuppressLint("NewApi")
    public static String getPhotoPathFromResult(Activity activity, Intent data) {
        String imagePath = null;
        // data must be non-null; a null result Intent throws a NullPointerException here.
        Uri uri = data.getData();
        String selection = null;
        String[] selectionArgs = null;
        // Uri是文档类型的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(activity, uri)) {
            // 如果是媒体提供者的document类型的Uri，解析id
            if (isMediaDocument(uri)) {
                // The SDK check keeps DocumentsContract calls off releases before KitKat, which is
                // why the NewApi lint warning is suppressed.
                String docId = DocumentsContract.getDocumentId(uri);
                // A document id such as "image:42" splits into type "image" and row id "42", which
                // becomes the _ID selection against the external images table.
                String[] split = docId.split(":");
                String type = split[0];
                // Other media types, such as video, fall through, and the document Uri itself is
                // queried with no selection.
                if ("image".equals(type)) {
                    uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    selection = android.provider.MediaStore.Images.Media._ID
                            + "=?";
                    selectionArgs = new String[]{split[1]};
                }
            }
        }
        if (Config.isDebug()) {
            ConsoleLogger.printDebugInfo(activity.getClass(), "相册Uri=" + uri);
        }
        if (uri != null) {
            @SuppressWarnings("deprecation")
            Cursor cursor = activity.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
            // Throws IllegalArgumentException if the queried Uri does not expose the DATA column.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (Config.isDebug()) {
                ConsoleLogger.printDebugInfo(activity.getClass(),
                        "getColumnIndexOrThrow=" + columnIndex);
            }

            // An empty cursor leaves imagePath null, as does a null Uri.
            if (cursor.moveToFirst()) {
                imagePath = cursor.getString(columnIndex);
            }
            if (Config.isDebug()) {
                ConsoleLogger.printDebugInfo(activity.getClass(),
                        "相册图片的地址=" + imagePath);
            }
        }
        return imagePath;
    }

    /**
     * 判断该uri是否是媒体提供者提供的uri
     */
    public static boolean isMediaDocument(Uri uri) {
        // Calls equals on the constant, so a Uri with no authority yields false instead of
        // throwing.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
