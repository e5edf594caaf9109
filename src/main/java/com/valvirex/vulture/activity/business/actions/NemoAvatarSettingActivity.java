/*
 * Lets the user replace a device's avatar with a picture from the gallery or the camera, then crop
 * and upload it. Gallery picks return under request code 2 and camera shots under code 1, and both
 * are passed to DeviceUtils.cropImage. A result under code 3 carries a Bitmap, which is turned
 * into bytes and sent with uploadBytes for the "ep_id" device while a progress dialog shows. The
 * BS_UPLOAD_NEMO_AVATAR_RESPONSE message hides that dialog, alerts on any status other than 200,
 * and closes the page.
 */
package com.valvirex.vulture.activity.business.actions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.log.L;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.View;

import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.android.utils.activity.CameraActivity;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.utils.AndroidPermissionUtils;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * Nemo头像设置页
 */

public class NemoAvatarSettingActivity extends BaseActivity {

    private static final String PHOTO_FILE_NAME = "temp_nemo_avatar_photo.jpg";
    /**
     * Set only when external storage is mounted at camera launch; otherwise it stays null and the
     * camera intent carries no EXTRA_OUTPUT.
     */
    private File tempFile;
    private long nemoId;
    /**
     * Updated from the permission check on each camera click, and set true when the permission
     * result grants access.
     */
    private boolean mHasCamera;

    private void fromCamera() {
        Intent cameraIntent = new Intent(this, CameraActivity.class);
        if (hasSdcard()) {
            tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(cameraIntent, 1);
    }

    private void fromGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, 2);
    }

    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery results need only the picked Uri; resultCode is not checked, so a cancelled pick
        // with null data does nothing.
        if (requestCode == 2) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    DeviceUtils.cropImage(this, uri, "type_gallery");
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Camera output is read back from tempFile, so storage must still be mounted and
                // the file must have been set at launch.
                if (hasSdcard() && tempFile != null && Uri.fromFile(tempFile) != null) {
                    DeviceUtils.cropImage(this, Uri.fromFile(tempFile), "type_camera");
                } else {
                    AlertUtil.showAlert(R.string.sdcard_not_found);
                }
            }
        } else if (requestCode == 3) {
            if (data != null) {
                Bitmap bitmap = data.getParcelableExtra("data");
                if (bitmap != null) {
                    byte[] bytes = DeviceUtils.bitmapToBytes(bitmap);
                    if (bytes != null) {
                        try {
                            // The dialog is shown before the call so it stays up until the
                            // response message arrives; a RemoteException hides it right away.
                            popupDialog(R.string.uploading_nemo_avatar);
                            getAIDLService().uploadBytes(nemoId, bytes);
                        } catch (RemoteException e) {
                            hideDialog();
                            AlertUtil.showAlert(R.string.upload_picture_failure);
                        }
                    }
                }
            }
            // The temp photo is removed after any code-3 result, including when data, bitmap or
            // bytes are null; a failed delete is only logged.
            if (tempFile != null && !tempFile.delete()) {
                L.e("del file error");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nemo_avatar_setting);
        nemoId = getIntent().getLongExtra("ep_id", 0);
        findViewById(R.id.action_from_local_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromGallery();
            }
        });
        findViewById(R.id.action_from_camera_mannual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check returns false, nothing starts here. The camera is started later
                // from onRequestPermissionsResult once access is granted.
                mHasCamera = AndroidPermissionUtils.checkPermissionCAMERA(NemoAvatarSettingActivity.this);
                if (mHasCamera) {
                    fromCamera();
                }
            }
        });
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            case Msg.Business.BS_UPLOAD_NEMO_AVATAR_RESPONSE:
                hideDialog();
                if (msg.arg1 != HttpURLConnection.HTTP_OK) {
                    AlertUtil.showAlert(R.string.upload_picture_failure);
                }
                // The page closes after both success and failure.
                finish();
                break;
        }
        // super.onMessage also runs after the BS_UPLOAD_NEMO_AVATAR_RESPONSE case.
        super.onMessage(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 3: {
                // 0 is PackageManager.PERMISSION_GRANTED. An empty grantResults array, as from an
                // interrupted request, does nothing.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    mHasCamera = true;
                    fromCamera();
                } else if (grantResults.length > 0) {
                    PromptDialogFragment.showPromptDialog(getFragmentManager(), getString(R.string.camera_permission), R.string.dialog_alert_Known);
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
