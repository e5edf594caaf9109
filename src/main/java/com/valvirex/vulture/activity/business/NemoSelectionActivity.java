/*
 * Lets the user choose which faces are enabled for one device under the "buyguard" alias, and add
 * new faces through a chain of sub-screens. Adding a face runs from the picking-way screen
 * (request 4) to the camera (1) or gallery (10000), then to naming (6) for a new face, then to
 * detection (5), and to the no-face screen (7) when detection finds nothing. Two fields carry the
 * pending pick between these steps and across recreation: faceDetectionIntent and tempFile.
 * releaseResource clears them. Each change to the list is handed back to the caller as the
 * activity result under KEY_USERS.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.log.L;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvirex.android.rest.model.FaceMetaData;
import com.valvirex.android.rest.model.FaceMetaResponse;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.android.utils.activity.CameraActivity;
import com.valvirex.android.utils.activity.ImagePickingWayActivity;
import com.valvirex.android.view.ExpandGridView;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.FaceDetectionActivity;
import com.valvirex.vulture.activity.FaceNameActivity;
import com.valvirex.vulture.activity.NoFaceActivity;
import com.valvirex.vulture.adapter.ChildrenSelectionAdapter;
import com.valvirex.vulture.adapter.FaceClickListener;
import com.valvirex.vulture.utils.AndroidPermissionUtils;
import com.valvirex.vulture.view.CustomLinearLayout;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.io.File;
import java.util.ArrayList;

public class NemoSelectionActivity extends BaseActivity implements FaceClickListener {
    public static final String KEY_DEVICE = "key_device";
    public static final String KEY_USERS = "key_users";
    public static final int RESULT_CODE = 1;
    public static final String KEY_DEVICE_ID = "ep_id";
    private static final String PHOTO_FILE_NAME = "temp_nemo_avatar_photo.jpg";
    private ArrayList<FaceMetaData> mFaceList;
    private long mNemoId;
    private RelativeLayout mainFrame;
    private CustomLinearLayout customLinearLayout;
    private View addFaceButton;
    private View emptyTipsView;
    private ExpandGridView gridview;

    private ChildrenSelectionAdapter adapter;
    private UserProfile loginUser = null;
    private Intent faceDetectionIntent;

    private File tempFile;

    private View contentView;
    private boolean mHasCamera;

    /**
     * Called once an image for a face has been picked.
     *
     * @param imagePath   the picked image (a Uri for the camera, a path for the gallery)
     * @param pickingType "type_camera" or "type_gallery"
     */
    private void didFinishPickingPhoto(Object imagePath, String pickingType) {
        // A detection intent that already holds a non-empty "user_id" means a name was chosen
        // before, so the new photo goes straight to detection (5). Otherwise a fresh intent is
        // built and the name screen (6) runs first. Example: first pick, intent null, so newFace
        // is true and request 6 starts; after naming "Ann" and a cancelled detection, the retried
        // photo finds user_id "Ann", so newFace is false and request 5 starts.
        boolean newFace = false;
        if (faceDetectionIntent != null) {
            String displayName = faceDetectionIntent.getStringExtra("user_id");
            newFace = displayName == null || displayName.length() <= 0;
        } else {
            newFace = true;
        }
        if (newFace) {
            faceDetectionIntent = new Intent(this, FaceDetectionActivity.class);
            // Camera picks carry the Uri as data, and gallery picks carry the path as an extra. In
            // both cases the intent type records the source, which reselectPhoto and
            // NoFaceActivity later read.
            if (pickingType == "type_camera") {
                faceDetectionIntent.setDataAndType((Uri) imagePath, pickingType);
            } else {
                faceDetectionIntent.setType(pickingType);
                faceDetectionIntent.putExtra("key_image_path", imagePath.toString());
            }
            faceDetectionIntent.putExtra("key_action", "uploadFace");
            Intent faceNameIntent = new Intent(this, FaceNameActivity.class);
            // Names already in the list go to the name screen, in list order.
            faceNameIntent.putStringArrayListExtra("name", getExistingFaceNames());
            startActivityForResult(faceNameIntent, 6);
        } else {
            if (pickingType == "type_camera") {
                faceDetectionIntent.setDataAndType((Uri) imagePath, pickingType);
            } else {
                faceDetectionIntent.setType(pickingType);
                faceDetectionIntent.putExtra("key_image_path", imagePath.toString());
            }
            startActivityForResult(faceDetectionIntent, 5);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are 10000 gallery, 1 camera, 4 picking way, 6 name, 5 detection and 7
        // no-face screen. Cancelling a pick or the naming step drops the pending state through
        // releaseResource.
        if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                String imagepath = data.getStringExtra("key_image_path");
                didFinishPickingPhoto(imagepath, "type_gallery");
            } else {
                releaseResource();
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The camera result data is not read; the photo is taken from tempFile, which was
                // set before the camera started. Without mounted storage the user gets an alert
                // and the pending state is dropped.
                if (hasSdcard() && tempFile != null && Uri.fromFile(tempFile) != null) {
                    didFinishPickingPhoto(Uri.fromFile(tempFile), "type_camera");
                } else {
                    AlertUtil.showAlert(R.string.sdcard_not_found);
                    releaseResource();
                }
            } else {
                releaseResource();
            }
        } else if (requestCode == 4) {
            // Restores the add button that onClick faded to zero, whatever the result.
            addFaceButton.setAlpha(1);
            if (resultCode == RESULT_OK) {
                int pickingWay = data.getIntExtra("PICKING_WAY", -1);
                // A value of 1 selects the camera; any other value, including the -1 default for a
                // missing extra, selects the gallery.
                if (pickingWay == 1) {
                    fromCamera();
                } else {
                    fromGallery();
                }
            }
        } else if (requestCode == 6) {
            // The chosen name, device id and face origin are added to the pending intent, which is
            // then started as the detection step.
            if (resultCode == RESULT_OK && faceDetectionIntent != null) {
                String username;
                username = data.getStringExtra("name");
                faceDetectionIntent.putExtra("user_id", username);
                faceDetectionIntent.putExtra("nemo_id", mNemoId);
                faceDetectionIntent.putExtra("face_origin", "buyguard");
                startActivityForResult(faceDetectionIntent, 5);
            } else {
                releaseResource();
            }
        } else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                // Success needs face data with a display name. The face is added enabled, the list
                // is redrawn, the activity result is refreshed and the temp photo is deleted.
                // Otherwise the no-face screen gets the same type, so it knows the photo's source.
                FaceMetaData faceData = (FaceMetaData) data.getParcelableExtra("faceMeta");
                if (faceData != null && faceData.getDisplayName() != null) {
                    RxBus.get().post(new StatEvent("app_face_detect_source", new String[]{
                            "shopping_protection"
                    }));
                    faceData.setEnabled(true);
                    mFaceList.add(faceData);
                    updateFaceList();
                    updateResultData();
                    releaseResource();
                } else {
                    Intent intent = new Intent(NemoSelectionActivity.this, NoFaceActivity.class);
                    intent.setType(faceDetectionIntent.getType());
                    startActivityForResult(intent, 7);
                }
            } else {
                // Cancelling detection keeps the pending intent, including any name, and reopens
                // the same source, so the next photo skips naming.
                reselectPhoto();
            }
        } else if (requestCode == 7) {
            // OK from the no-face screen means retry with the same source; anything else abandons
            // the pick.
            if (resultCode == RESULT_OK) {
                reselectPhoto();
            } else {
                releaseResource();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_selection);
        // Defaults to 0 when the caller passes no device id.
        mNemoId = getIntent().getLongExtra(KEY_DEVICE_ID, 0);
        // A recreated screen takes back the pending detection intent and the camera's photo file,
        // which the results of the running pick, name or detection step still read.
        if (savedInstanceState != null) {
            faceDetectionIntent = savedInstanceState.getParcelable("face_detection_intent");
            tempFile = (File) savedInstanceState.getSerializable("temp_file");
        }
        // This list is changed in place by adding, toggling and server refreshes, and the same
        // list is returned through updateResultData.
        ArrayList<FaceMetaData> tempFaceList = getIntent().getParcelableArrayListExtra(KEY_USERS);
        if (tempFaceList != null) {
            mFaceList = tempFaceList;
        } else {
            mFaceList = new ArrayList<FaceMetaData>();
        }
        customLinearLayout = new CustomLinearLayout(this);
        customLinearLayout.getScrollView().setVerticalScrollBarEnabled(false);
        mainFrame = (RelativeLayout) findViewById(R.id.main_view);
        mainFrame.addView(customLinearLayout.getOuterLayout());
        emptyTipsView = findViewById(R.id.empty_tips);
        // With attachToRoot true, inflate returns the root, so contentView is customLinearLayout
        // itself and later lookups search the whole custom layout.
        contentView = getLayoutInflater().inflate(R.layout.family_selection_list, customLinearLayout, true);
        ((TextView) contentView.findViewById(R.id.save_net_comments)).setText(getResources().getString(R.string.allow_shoping_family));
        gridview = (ExpandGridView) contentView.findViewById(R.id.gridview);

        // This also returns customLinearLayout, so the add_face lookup searches the same tree.
        View actionBar = getLayoutInflater().inflate(R.layout.family_selection_action_bar, customLinearLayout, true);
        addFaceButton = actionBar.findViewById(R.id.add_face);
        adapter = new ChildrenSelectionAdapter(this, mNemoId, false);
        adapter.setListener(this);
        gridview.setAdapter(adapter);
        updateFaceList();
        addFaceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scrolls to the bottom and opens the picking-way screen with no transition. The
                // button fades out over 250 ms, and request 4's result sets its alpha back to 1.
                ScrollView scrollView = customLinearLayout.getScrollView();
                scrollView.scrollTo(0, scrollView.getBottom());
                Intent intent = new Intent(NemoSelectionActivity.this, ImagePickingWayActivity.class);
                startActivityForResult(intent, 4);

                overridePendingTransition(0, 0);


                ObjectAnimator buttonFadeAnim = ObjectAnimator.ofFloat(v, "alpha", 1, 0f);
                buttonFadeAnim.setDuration(250);
                buttonFadeAnim.start();
            }

        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are needed by results that can arrive after recreation; a File is
        // Serializable, so it fits the bundle.
        outState.putParcelable("face_detection_intent", faceDetectionIntent);
        outState.putSerializable("temp_file", tempFile);
    }


    @Override
    public void onFaceClick(FaceMetaData face) {
        // Flips the flag locally and redraws before the remote call. An enabled face goes through
        // updateAlias and a disabled one through updateMemberAlias. A RemoteException is
        // swallowed, so the local state and the result stay toggled even when the service call
        // fails.
        face.setEnabled(!face.isEnabled());
        adapter.setFaces(mFaceList);
        try {
            if (face.isEnabled()) {
                getAIDLService().updateAlias(mNemoId, "buyguard",
                        face.getId());
            } else {
                getAIDLService().updateMemberAlias(mNemoId, "buyguard", face.getId());
            }
        } catch (RemoteException e) {
        }
        updateResultData();
    }

    @Override
    protected void onMessage(Message message) {
        super.onMessage(message);
       // A FaceMetaResponse with data replaces the list contents. A null data list leaves the
       // current faces as they are. The activity result is not refreshed here.
       if (message.what == Msg.Business.BS_GET_FACE_META && message.obj instanceof FaceMetaResponse) {
            FaceMetaResponse response = (FaceMetaResponse) message.obj;
            if (response.getData() != null) {
                mFaceList.clear();
                for (final FaceMetaData data : response.getData()) {
                    mFaceList.add(data);
                }
                updateFaceList();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // On grant this starts the camera the same way fromCamera does. On denial it shows a
            // prompt and starts no pick.
            case 3: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mHasCamera = true;
                    Intent intent = new Intent(NemoSelectionActivity.this, CameraActivity.class);
                    if (hasSdcard()) {
                        tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    }
                    startActivityForResult(intent, 1);
                } else {

                    PromptDialogFragment.showPromptDialog(getFragmentManager(), getString(R.string.camera_permission),
                            R.string.dialog_alert_Known);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reads the current profile, then calls setDeviceAlias for "buyguard" only when no faces came
     * in. Both remote failures are ignored.
     */
    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        try {
            loginUser = service.getCurrentProfile();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (mFaceList.size() == 0) {
            try {
                service.setDeviceAlias(mNemoId, "buyguard");
            } catch (RemoteException e) {

            }
        }

    }

    /**
     * The result holds every face, disabled ones included. It is rebuilt after each change, so
     * leaving at any point returns the latest list.
     */
    private void updateResultData() {
        Intent selectIntent = new Intent();
        selectIntent.putParcelableArrayListExtra(KEY_USERS, mFaceList);
        setResult(RESULT_OK, selectIntent);
    }


    private void updateFaceList() {
        // An empty list shows the tips and hides the face list with INVISIBLE, which keeps its
        // layout space. The adapter is refreshed in both cases.
        if (mFaceList.size() == 0) {
            emptyTipsView.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.face_list).setVisibility(View.INVISIBLE);
        } else {
            emptyTipsView.setVisibility(View.GONE);
            contentView.findViewById(R.id.face_list).setVisibility(View.VISIBLE);

        }
        adapter.setFaces(mFaceList);
    }

    private void fromCamera() {
        // When the check fails, this method starts nothing; the camera then opens only through the
        // code-3 permission result.
        mHasCamera = AndroidPermissionUtils.checkPermissionCAMERA(this);
        if (mHasCamera) {
            Intent intent = new Intent(this, CameraActivity.class);
            if (hasSdcard()) {
                // Each camera pick reuses the same file name, so a new photo overwrites the last
                // one. With storage unmounted no output Uri is set and tempFile keeps its previous
                // value.
                tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                // 从文件中创建uri
                Uri uri = Uri.fromFile(tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            // 采用ForResult打开
            startActivityForResult(intent, 1);
        }
    }

    private void fromGallery() {
        // The chosen path comes back as the "key_image_path" extra under request 10000.
        Intent intent = new Intent(this, SingleChooseImageActivity.class);
        startActivityForResult(intent, 10000);
    }

    /**
     * get Exist face names
     */
    private ArrayList<String> getExistingFaceNames() {
        // Adds one entry per face in list order, null display names included.
        ArrayList<String> names = new ArrayList<>();
        for (final FaceMetaData data : mFaceList) {
            names.add(data.getDisplayName());
        }
        return names;
    }

    /**
     * Checking SD card
     */
    private boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts, so read-only or missing storage returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * File management Delete temporary files
     */
    private void releaseResource() {
        // Clearing the intent makes the next pick count as a new face that needs naming. The temp
        // photo is deleted, and the failure is logged when delete returns false.
        faceDetectionIntent = null;
        if (tempFile != null && !tempFile.delete()) {
            L.e("del file error");
        }
    }

    /**
     * reselect faceResouce
     */
    private void reselectPhoto() {
        // Reads the source type stored when the photo was picked, so faceDetectionIntent must
        // still be set here. A camera pick retries the camera; any other type opens the gallery.
        if ("type_camera".equals(faceDetectionIntent.getType())) {
            fromCamera();
        } else {
            fromGallery();
        }
    }
}
