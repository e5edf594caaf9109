/*
 * Guide screen that gets an avatar image from the camera or the album and passes it to
 * FaceDetectionActivity. Results come back to onActivityResult as a chain: request 1 (camera) or
 * 10000 (album) starts face detection, and REQUEST_FACE_DETECTION then delivers the avatar bytes
 * and the face flag. On the camera path, openCamera sets tempPhotoFile as the photo target and the
 * camera result reads it back. A finished detection posts a camera or album StatIncrease on RxBus
 * and forwards the result to the AvatarResultListener host.
 */
package com.valvirex.vulture.fragment.guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.activity.CameraActivity;
import com.valvirex.vulture.activity.FaceDetectionActivity;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.valvirex.vulture.activity.business.SingleChooseImageActivity;
import com.valvirex.vulture.utils.AndroidPermissionUtils;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.io.File;
import java.util.logging.Logger;

public class GuideUploadUserPicFragment extends BaseServiceFragment implements View.OnClickListener {

    private static final Logger logger = Logger.getLogger("GuideUploadUserPicFragment");

    /**
     * Must stay distinct from the inline codes 1 (camera) and 10000 (album) used in
     * onActivityResult.
     */
    public static final int REQUEST_FACE_DETECTION = 3;
    /**
     * A fixed name, so each capture reuses the same file in the external storage root.
     */
    private static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Set only when openCamera finds external storage mounted; it stays null otherwise, which
     * makes the camera result show the storage alert.
     */
    private File tempPhotoFile;
    /**
     * Refreshed on every take-picture tap.
     */
    private boolean hasCameraPermission;
    private TextView takePicView;
    private TextView selectFromAlbumView;

    private AvatarResultListener listener;

    /**
     * Album path: the image goes as a file path extra, and the intent type is set to
     * "type_gallery".
     */
    private void startFaceDetectionWithPath(Activity activity, String imagePath, String imageType) {
        Intent intent = new Intent(activity, FaceDetectionActivity.class);
        intent.setType(imageType);
        intent.putExtra("key_action", "uploadAvatar");
        intent.putExtra("key_image_path", imagePath);
        startActivityForResult(intent, REQUEST_FACE_DETECTION);
    }

    /**
     * Camera path: the image goes as the intent's data URI, with the type "type_camera" passed in
     * by the caller.
     */
    private void startFaceDetectionWithUri(Uri uri, String type) {
        Intent intent = new Intent(getActivity(), FaceDetectionActivity.class);
        intent.setDataAndType(uri, type);
        intent.putExtra("key_action", "uploadAvatar");
        startActivityForResult(intent, REQUEST_FACE_DETECTION);
    }

    private void checkPermissionAndTakePhoto() {
        hasCameraPermission = AndroidPermissionUtils.checkPermissionCAMERAAndStorage(getActivity());
        logger.info("fromCamera#mHasCamera=" + hasCameraPermission);
        // Without the camera and storage permission, nothing is opened from here.
        if (hasCameraPermission) {
            openCamera();
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(getActivity(), SingleChooseImageActivity.class);
        startActivityForResult(intent, 10000);
    }

    private boolean isSdCardMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    private void notifyAvatarResult(boolean isFace, byte[] avatarData) {
        if (listener != null) {
            listener.onAvatarResult(isFace, avatarData);
        }
    }

    /**
     * Public entry that starts CameraActivity with request code 1. When storage is not mounted, no
     * EXTRA_OUTPUT is set, and the camera result checks storage again before it uses
     * tempPhotoFile.
     */
    public void openCamera(){
        Intent openCameraIntent = new Intent(getActivity(), CameraActivity.class);
        //使用外部存储卡
        if (isSdCardMounted()) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
            Uri photoUri = Uri.fromFile(tempPhotoFile);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        startActivityForResult(openCameraIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.info("onActivityResult requestCode : "+ requestCode);
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {
                // For RESULT_OK, the album screen is expected to return the chosen path under
                // key_image_path.
                String imagePath = data.getStringExtra("key_image_path");
                startFaceDetectionWithPath(getActivity(), imagePath, "type_gallery");
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // 从相机
                if (isSdCardMounted() && tempPhotoFile != null && Uri.fromFile(tempPhotoFile) != null) {
                    startFaceDetectionWithUri(Uri.fromFile(tempPhotoFile), "type_camera");
                } else {
                    AlertUtil.showAlert(R.string.sdcard_not_found);
                }
            }
        } else if (requestCode == REQUEST_FACE_DETECTION) {
            if (resultCode == Activity.RESULT_OK) {
                byte[] avatarData = data.getByteArrayExtra("avatar");
                boolean isFace = data.getBooleanExtra("is_face", false);
                // Any image type other than "type_camera", including a missing extra, is counted
                // as an album upload.
                if ("type_camera".equals(data.getStringExtra("key_image_type"))) {
                    RxBus.get().post(new StatIncrease("login_guide_upload_avatar_by_camera"));
                } else {
                    RxBus.get().post(new StatIncrease("login_guide_upload_avatar_by_album"));
                }
                // isFace defaults to false, and avatarData is null when the detection result lacks
                // those extras.
                notifyAvatarResult(isFace, avatarData);
            }
        }
        // The base fragment sees every result, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement AvatarResultListener.
        listener = (AvatarResultListener) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_pic:
                checkPermissionAndTakePhoto();
                break;
            case R.id.tv_select_from_album:
                openAlbum();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_upload_user_pic, container, false);
        takePicView = (TextView) view.findViewById(R.id.tv_take_pic);
        selectFromAlbumView = (TextView) view.findViewById(R.id.tv_select_from_album);
        takePicView.setOnClickListener(this);
        selectFromAlbumView.setOnClickListener(this);
        return view;
    }

}
