/*
 * Helpers that check Android runtime permissions and, when any are missing, start the system
 * request for them. Each check-and-request method returns true only when every permission it
 * covers is already granted, or when it skips the check on SDK levels below M. It returns false
 * right after starting a request, and the user's answer arrives later in the Activity's permission
 * result callback, tagged with the request code used here. The camera and audio check methods only
 * read the grant state and never request.
 */
package com.valvirex.vulture.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * android 的一些运行时权限申请
 */
public class AndroidPermissionUtils {
    /**
     * Request codes passed to requestPermissions so the result callback can tell which request it
     * is answering. Two different methods send READ_EXTERNAL_STORAGE requests under code 1.
     */
    public static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    public static final int PERMISSIONS_REQUEST_READ_CONTACTS = 2;
    public static final int PERMISSIONS_REQUEST_CAMERA = 3;
    public static final int PERMISSIONS_REQUEST_MORE = 4;//multiple permission(camera, storage)
    public static final int PERMISSIONS_REQUEST_LOCATION = 5;
    public static final int PERMISSIONS_REQUEST_CONTACTS = 6;
    public static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE7 = 7;

    // 用户接受或者拒绝后均能够处理
    public static boolean checkPermissionCAMERA(Context context){

        // context must be an Activity whenever the permission is missing, because it is cast for
        // the rationale and request calls. Any other Context makes that cast throw
        // ClassCastException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA);
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                // 用户选择不再提醒的时候会返回false, 然后用户可在设置中心手动打开权限
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)context,
                        android.Manifest.permission.CAMERA)) {
                    // Both branches send the identical request under code 3, so the rationale
                    // result has no effect on what happens.
                    ActivityCompat.requestPermissions((Activity)context,new String[]{android.Manifest.permission.CAMERA},PERMISSIONS_REQUEST_CAMERA);
                } else {
                    //申请权限
                    ActivityCompat.requestPermissions((Activity)context,new String[]{android.Manifest.permission.CAMERA},PERMISSIONS_REQUEST_CAMERA);
                }
                // False means a request was started, not that it was denied. The caller learns the
                // answer from the result callback for code 3.
                return false;
            }else {
                return true;
            }
        } else {
            //系统不高于6.0直接执行
            return true;
        }
    }

    // 用户接受或者拒绝后均能够处理
    public static boolean checkPermissionCAMERAAndStorage(Context context){

        // Same pattern as the camera check, except that both CAMERA and READ_EXTERNAL_STORAGE must
        // be granted. If either one is missing, both are requested together under code 4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            int readStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED ||
                    readStoragePermission != PackageManager.PERMISSION_GRANTED){
                // 用户选择不再提醒的时候会返回false, 然后用户可在设置中心手动打开权限
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, Manifest.permission.CAMERA)
                         ||  ActivityCompat.shouldShowRequestPermissionRationale((Activity)context,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        ) {

                    // The rationale is tested with OR across the two permissions, but both
                    // branches request the same pair, so the outcome is the same either way.
                    ActivityCompat.requestPermissions((Activity)context,new String[]{Manifest.permission.CAMERA,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE},PERMISSIONS_REQUEST_MORE);
                } else {
                    //申请权限
                    ActivityCompat.requestPermissions((Activity)context,new String[]{Manifest.permission.CAMERA,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE},PERMISSIONS_REQUEST_MORE);
                }
                // For example, with camera granted but storage not, the method still requests both
                // permissions and returns false.
                return false;
            }else {
                return true;
            }
        } else {
            //系统不高于6.0直接执行
            return true;
        }
    }



    /**
     * 主要用于通讯录存/读权限
     */
    public static boolean checkPermissionContacts(Context context){
        // Unlike most methods in this class, there is no SDK-level gate here. On every version the
        // result comes straight from checkSelfPermission, and a missing grant triggers a request
        // that needs the Activity cast.
        int readContactsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        int writeCondtactsPermission  = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS);

        // Read and write contacts must both be granted. If either is missing, both are requested
        // under code 6.
        if(readContactsPermission != PackageManager.PERMISSION_GRANTED ||
                writeCondtactsPermission != PackageManager.PERMISSION_GRANTED){
            // 用户选择不再提醒的时候会返回false, 然后用户可在设置中心手动打开权限
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)context,
                    Manifest.permission.READ_CONTACTS)
                    && ActivityCompat.shouldShowRequestPermissionRationale((Activity)context,
                    Manifest.permission.WRITE_CONTACTS)
                    ) {
                // The rationale check here requires both permissions (AND) rather than either, but
                // both branches make the same request, so that difference has no effect.
                ActivityCompat.requestPermissions((Activity)context,new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS},PERMISSIONS_REQUEST_CONTACTS);
            } else {
                //申请权限
                ActivityCompat.requestPermissions((Activity)context,new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS},PERMISSIONS_REQUEST_CONTACTS);

            }
            return false;
        }else {
            return true;
        }
    }

    //--------------------------------------------------------
    // FINE_LOCATION 准确位置权限
    // COARSE_LOCATION 粗糙位置权限
    // 这两个权限是属于同一个权限组的，如果申请同组的权限，只要有一个权限通过了,另一个则被默认允许
    public static boolean checkPermissionLocation(Context context){

        // Like the contacts check, this runs without an SDK gate and needs the Activity cast
        // whenever either location permission is missing.
        int fineLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);


        // Both FINE and COARSE must be granted for a true result. If either is not, both are
        // requested together under code 5.
        if(fineLocationPermission != PackageManager.PERMISSION_GRANTED ||
                coarseLocationPermission != PackageManager.PERMISSION_GRANTED ){

            // 用户选择不再提醒的时候会返回false, 然后用户可在设置中心手动打开权限
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)context,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    &&ActivityCompat.shouldShowRequestPermissionRationale((Activity)context,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    ) {
                ActivityCompat.requestPermissions((Activity)context,new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},PERMISSIONS_REQUEST_LOCATION);
            } else {
                //申请权限
                ActivityCompat.requestPermissions((Activity)context,new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},PERMISSIONS_REQUEST_LOCATION);

            }
            // For example, if only COARSE is granted, the method still returns false and sends a
            // request for both.
            return false;
        }else {
            return true;
        }
    }
    //-------------------------------------------------------------------

    // READ_EXTERNAL_STORAGE 读取权限
    // WRITE_EXTERNAL_STORAGE 存储权限
    // 这两个权限是属于同一个权限组的，如果申请同组的权限，只要有一个权限通过了,另一个则被默认允许
    public static boolean checkPermissionReadAndWriteStorage(Context context) {
        // context must be an Activity when either storage permission is missing. Below M the
        // method returns true without checking anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Holds the WRITE_EXTERNAL_STORAGE state, and the next variable holds the READ state.
            // The check below needs both to be granted, so which variable holds which does not
            // affect the result.
            int readStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int writeStoragePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);

            if (readStoragePermission != PackageManager.PERMISSION_GRANTED || writeStoragePermission != PackageManager.PERMISSION_GRANTED) {

                // 用户选择不再提醒的时候会返回false, 然后用户可在设置中心手动打开权限
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        ) {
                    // Requests both storage permissions under code 1.
                    // checkPermissionReadExternalStorage uses the same code, so a result for code
                    // 1 may answer either method.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                } else {
                    //申请权限
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;
            }
        } else {
            //系统不高于6.0直接执行
            return true;
        }
    }    // READ_EXTERNAL_STORAGE 读取权限
    // WRITE_EXTERNAL_STORAGE 存储权限
    // 这两个权限是属于同一个权限组的，如果申请同组的权限，只要有一个权限通过了,另一个则被默认允许
    public static boolean checkPermissionReadAndWriteStorage(Context context,int requestCode) {
        // Same check as the overload above, but the caller supplies the request code, which lets
        // its result callback tell this request apart from others.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int readStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int writeStoragePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);

            if (readStoragePermission != PackageManager.PERMISSION_GRANTED || writeStoragePermission != PackageManager.PERMISSION_GRANTED) {

                // 用户选择不再提醒的时候会返回false, 然后用户可在设置中心手动打开权限
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        ) {
                    // requestCode is passed through unchanged. If a caller passes a value equal to
                    // one of the constants above, the callback cannot tell the two requests apart.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                } else {
                    //申请权限
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
                }
                return false;
            } else {
                return true;
            }
        } else {
            //系统不高于6.0直接执行
            return true;
        }
    }


    //请求读取通讯录权限 用户接受或者拒绝后均能够处理
    public static boolean checkPermissionReadContacts(Context context){

        // Single-permission variant for READ_CONTACTS under code 2. It has the same version gate,
        // the same Activity cast and the same request in both rationale branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                // 用户选择不再提醒的时候会返回false, 然后用户可在设置中心手动打开权限
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)context,
                        Manifest.permission.READ_CONTACTS)) {
                    ActivityCompat.requestPermissions((Activity)context,new String[]{Manifest.permission.READ_CONTACTS},PERMISSIONS_REQUEST_READ_CONTACTS);
                } else {
                    //申请权限
                    ActivityCompat.requestPermissions((Activity)context,new String[]{Manifest.permission.READ_CONTACTS},PERMISSIONS_REQUEST_READ_CONTACTS);
                }
                // Returns false right after requesting. Code 2 differs from the code 6 used by the
                // read-and-write contacts check, so their results can be told apart.
                return false;
            }else {
                return true;
            }
        } else {//系统不高于6.0直接执行
            return true;
        }
    }


    //请求读取存储权限 用户接受或者拒绝后均能够处理
    public static boolean checkPermissionReadExternalStorage(Context context){

        // Single-permission variant for READ_EXTERNAL_STORAGE under code 1, with the same version
        // gate and Activity cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            if(checkCallPhonePermission != PackageManager.PERMISSION_GRANTED){
                // 用户选择不再提醒的时候会返回false, 然后用户可在设置中心手动打开权限
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)context,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Code 1 is shared with the read-and-write storage check, so a handler for
                    // code 1 cannot assume which permissions were asked for.
                    ActivityCompat.requestPermissions((Activity)context,new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                } else {
                    //申请权限
                    ActivityCompat.requestPermissions((Activity)context,new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            }else {
                return true;
            }
        } else {//系统不高于6.0直接执行
            return true;
        }
    }

    //检查相机权限，只检查不申请
    public static boolean checkCAMERAIsPermission(Context context) {
        // Starts as true so that below M, where the block is skipped, the method reports the
        // permission as granted without checking.
        boolean result = true;
        // Only reads the grant state and logs it through java.util.logging. It never shows a
        // request, so context does not need to be an Activity here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                result = false;
                java.util.logging.Logger.getLogger("AndroidPermissionUtils").info("checkCAMERAIsPermission>>>false");
            } else {
                result = true;
                java.util.logging.Logger.getLogger("AndroidPermissionUtils").info("checkCAMERAIsPermission>>>true");
            }
        }
        return result;
    }
    //检查录音权限，只检查不申请
    public static boolean checkRECORDAUDIOIsPermission(Context context) {
        // Same read-only check as the camera method, for RECORD_AUDIO. Below M the initial true is
        // returned unchanged.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                result = false;
                java.util.logging.Logger.getLogger("AndroidPermissionUtils").info("checkRECORDAUDIOIsPermission>>>false");
            } else {
                result = true;
                java.util.logging.Logger.getLogger("AndroidPermissionUtils").info("checkRECORDAUDIOIsPermission>>>true");
            }
        }
        return result;
    }

    // 返回尚未授予的存储和相机权限
    private List<String> initPermission(Context context) {
        // Collects each of READ_EXTERNAL_STORAGE and CAMERA that is not yet granted, in array
        // order. The list is empty when both are granted.
        List<String> pSeq = new ArrayList<>();

        String[] ps;

        ps = new String[] {
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
        };

        // Checks each entry without an SDK gate or a request. For example, with storage granted
        // and camera denied, the result is [CAMERA].
        for (int i=0; i<ps.length; i++){
            if (ContextCompat.checkSelfPermission(context, ps[i]) != PackageManager.PERMISSION_GRANTED){
                pSeq.add(ps[i]);
            }
        }

        return pSeq;
    }
}
