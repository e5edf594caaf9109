/*
 * Lets the user choose which faces on a device are enabled under the "kidguard" alias, and add new
 * faces from the camera or gallery. Adding a face chains activities by request code: 4 picks the
 * source, 1 or 10000 returns the photo, 6 names the face, 5 detects it, and 7 handles a photo with
 * no face. faceDetectionIntent and tempFile carry one add attempt across those steps until
 * releaseResource clears them. The face list is kept newest first and handed back to the caller as
 * the KEY_USERS result after each change and on pause.
 */
package com.valvirex.vulture.activity.business.child;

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

import com.valvirex.android.rest.model.FaceMetaData;
import com.valvirex.android.rest.model.FaceMetaResponse;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.android.utils.activity.CameraActivity;
import com.valvirex.android.utils.activity.ImagePickingWayActivity;
import com.valvirex.android.view.ExpandGridView;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.FaceDetectionActivity;
import com.valvirex.vulture.activity.FaceNameActivity;
import com.valvirex.vulture.activity.NoFaceActivity;
import com.valvirex.vulture.activity.business.SingleChooseImageActivity;
import com.valvirex.vulture.adapter.ChildrenSelectionAdapter;
import com.valvirex.vulture.adapter.FaceClickListener;
import com.valvirex.vulture.utils.AndroidPermissionUtils;
import com.valvirex.vulture.view.CustomLinearLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.logging.Logger;

import android.aidl.INemoCallService;
import com.valvirex.shared.Msg;

/**
 * Implements FaceClickListener so the adapter reports taps on a face to onFaceClick.
 */
public class ChildrenSelectionActivity extends BaseActivity implements FaceClickListener {
    public static final String KEY_DEVICE_ID = "key_device_id";
    public static final String KEY_DEVICE = "key_device";

    public static final String KEY_USERS = "key_users";
    public static final int RESULT_CODE = 1;
    /**
     * Limit on the number of disabled faces, as counted by getNumberOfUnlockParent; at 10 or more,
     * adding faces and disabling further faces are both refused with a toast.
     */
    public static final int MAX_NUMBER_OF_UNLOCK_PARENT = 10;
    /**
     * A single fixed name in the external storage root, so each camera capture overwrites the
     * previous file; releaseResource deletes it.
     */
    private static final String PHOTO_FILE_NAME = "temp_nemo_avatar_photo.jpg";
    private static final Logger LOGGER = Logger.getLogger("ChildrenSelectionActivity");

    /**
     * Null until onViewAndServiceReady runs; notifyFaceChange skips its call while it is null.
     */
    private INemoCallService mService;
    /**
     * Taken from KEY_DEVICE_ID and left as 0 when the extra is absent.
     */
    private long mNemoId;
    private View actionBar;
    private View addFaceButton;
    private RelativeLayout mainFrame;
    /**
     * Newest first: the incoming list is reversed and new faces are inserted at index 0.
     */
    private ArrayList<FaceMetaData> mFaceList;
    private ExpandGridView gridview;
    private ChildrenSelectionAdapter adapter;
    private boolean mHasCamera;

    /**
     * Set only when external storage is mounted, so it can be null, or left from an earlier
     * capture, when the camera result arrives.
     */
    private File tempFile;

    private CustomLinearLayout customLinearLayout;
    private View emptyTipsView;
    private View contentView;
    /**
     * Holds the photo, type, name and device extras built up over one add attempt; null means no
     * attempt is in progress.
     */
    private Intent faceDetectionIntent;
    private UserProfile loginUser = null;

    /**
     * A missing intent or an empty "user_id" means the face has no name yet, so a fresh detection
     * intent is built and FaceNameActivity (request 6) runs first. If a name is already stored, as
     * after reselectPhoto, the stored intent is refreshed with the new photo and detection
     * (request 5) starts directly.
     */
    private void didFinishPickingPhoto(Object photoOrImageUri, String type) {
        boolean anonymous = false;
        if (faceDetectionIntent != null) {
            String uid = faceDetectionIntent.getStringExtra("user_id");
            if (uid == null || uid.length() <= 0) {
                anonymous = true;
            }
        } else {
            anonymous = true;
        }
        if (anonymous) {
            faceDetectionIntent = new Intent(ChildrenSelectionActivity.this, FaceDetectionActivity.class);
            if (type == "type_camera") {
                // A camera photo travels as the intent's data Uri, while a gallery pick travels as
                // a path string extra.
                faceDetectionIntent.setDataAndType((Uri) photoOrImageUri, type);
            } else {
                faceDetectionIntent.setType(type);
                faceDetectionIntent.putExtra("key_image_path", photoOrImageUri.toString());
            }
            faceDetectionIntent.putExtra("key_action", "uploadFace");

            Intent in = new Intent(ChildrenSelectionActivity.this, FaceNameActivity.class);
            // Passes the names already in the list to the naming screen.
            in.putStringArrayListExtra("name", getExistingFaceNames());
            startActivityForResult(in, 6);
        } else {
            if (type == "type_camera") {
                faceDetectionIntent.setDataAndType((Uri) photoOrImageUri, type);
            } else {
                faceDetectionIntent.setType(type);
                faceDetectionIntent.putExtra("key_image_path", photoOrImageUri.toString());
            }
            startActivityForResult(faceDetectionIntent, 5);
        }
    }

    /**
     * When the camera permission check fails nothing starts here; the case 3 branch of
     * onRequestPermissionsResult repeats this launch once the grant arrives.
     */
    private void fromCamera() {
        mHasCamera = AndroidPermissionUtils.checkPermissionCAMERA(this);
        if (mHasCamera) {
            Intent openCameraIntent = new Intent(ChildrenSelectionActivity.this, CameraActivity.class);
            // Without mounted storage no EXTRA_OUTPUT is set and tempFile keeps its previous
            // value.
            if (hasSdcard()) {
                tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            }
            startActivityForResult(openCameraIntent, 1);
        }
    }

    private void fromGallery() {
        Intent intent = new Intent(ChildrenSelectionActivity.this, SingleChooseImageActivity.class);
        startActivityForResult(intent, 10000);
    }

    private ArrayList<String> getExistingFaceNames() {
        ArrayList<String> names = new ArrayList<String>();
        for (FaceMetaData faceMetaData : mFaceList) {
            names.add(faceMetaData.getDisplayName());
        }
        return names;
    }

    /**
     * Counts faces whose enabled flag is false; a null or empty list gives 0. With 12 faces of
     * which 10 are disabled the result is 10, which already meets the limit.
     */
    private int getNumberOfUnlockParent() {
        int count = 0;

        if (mFaceList != null && mFaceList.size() > 0) {
            for (FaceMetaData face : mFaceList) {
                if (!face.isEnabled()) {
                    count++;
                }
            }
        }

        LOGGER.info("number of unlock parent:" + count);

        return count;
    }

    /**
     * Only MEDIA_MOUNTED counts as available; a read-only or removed card returns false.
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scrolls to the bottom and opens the source picker with no transition; the request 4 result
     * restores the add button, which the click animation fades out.
     */
    private void imagePick() {

        ScrollView mainScrollView = customLinearLayout.getScrollView();
        mainScrollView.scrollTo(0, mainScrollView.getBottom());
        Intent in = new Intent(ChildrenSelectionActivity.this, ImagePickingWayActivity.class);
        startActivityForResult(in, 4);
        overridePendingTransition(0, 0);
        RxBus.get().post(new StatIncrease("kidguard_click_add_face"));
    }

    /**
     * Clearing the intent makes the next photo start as unnamed and ask for a name again. A failed
     * delete, including when the file does not exist, is only logged.
     */
    private void releaseResource() {
        if (faceDetectionIntent != null) {
            faceDetectionIntent = null;
        }
        if (tempFile != null) {
            if (!tempFile.delete()) {
                L.e("del file error");
            }
        }
    }

    /**
     * Reopens the same source as the last attempt, judged by the intent's type. The intent must be
     * non-null here and keeps its "user_id", so the next photo skips the naming step.
     */
    private void reselectPhoto() {
        // 重新拍
        if ("type_camera".equals(faceDetectionIntent.getType())) {
            fromCamera();
        } else {
            fromGallery();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the list and hint occupying their layout space while empty;
     * the adapter gets the list in both cases.
     */
    private void updateFaceList() {
        LOGGER.info("updateFaceList");
        if (mFaceList.size() == 0) {
            emptyTipsView.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.face_list).setVisibility(View.INVISIBLE);
            actionBar.findViewById(R.id.tv_try_below).setVisibility(View.INVISIBLE);
        } else {
            emptyTipsView.setVisibility(View.GONE);
            contentView.findViewById(R.id.face_list).setVisibility(View.VISIBLE);
            actionBar.findViewById(R.id.tv_try_below).setVisibility(View.VISIBLE);
        }
        adapter.setFaces(mFaceList);
    }

    /**
     * Called repeatedly; the last call before the activity finishes decides what the caller
     * receives.
     */
    private void updateResultData() {
        LOGGER.info("mFaceList: " + mFaceList);
        Intent data = new Intent();
        data.putParcelableArrayListExtra(KEY_USERS, mFaceList);
        setResult(RESULT_OK, data);
    }

    /**
     * Re-sends the "kidguard" alias on the main thread for each NOTIFY_FACE_CHANGE event; events
     * arriving before the service is ready are dropped.
     */
    @Subscribe(tags = {@Tag("NOTIFY_FACE_CHANGE")} , thread = EventThread.MAIN_THREAD)
    public void notifyFaceChange(RxNullArgs args) {
        if (mService != null) {
            try {
                mService.setDeviceAlias(mNemoId, "kidguard");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery result (request 10000): a path is passed on as type_gallery, and a cancel ends
        // the attempt.
        if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                // 选图
                String imagePath = data.getStringExtra("key_image_path");
                didFinishPickingPhoto(imagePath, "type_gallery");

            } else {
                releaseResource();
            }

        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                // Requires mounted storage and a capture file; otherwise an alert is shown and the
                // attempt is abandoned.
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
            // Restored whatever the result, since the click faded the button to zero alpha.
            addFaceButton.setAlpha(1);
            if (resultCode == RESULT_OK) {
                // Only 1 selects the camera; any other value, including the -1 default, opens the
                // gallery.
                int key = data.getIntExtra("PICKING_WAY", -1);
                if (key == 1) {
                    fromCamera();
                    RxBus.get().post(new StatIncrease("kidguard_choose_camera"));
                } else {
                    fromGallery();
                    RxBus.get().post(new StatIncrease("kidguard_choose_album"));
                }
            }
        } else if (requestCode == 6) {
            // Naming result (request 6): adds the name, device id and origin to the stored intent
            // and starts detection.
            if (resultCode == RESULT_OK && faceDetectionIntent != null) {
                String name = data.getStringExtra("name");
                faceDetectionIntent.putExtra("user_id", name);
                faceDetectionIntent.putExtra("nemo_id", mNemoId);
                faceDetectionIntent.putExtra("face_origin", "kidguard");
                startActivityForResult(faceDetectionIntent, 5);
            } else {
                releaseResource();
            }

        } else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                FaceMetaData faceMetaData = data.getParcelableExtra("faceMeta");
                // A detection result with no face data or no display name sends the user to
                // NoFaceActivity with the same source type.
                if (faceMetaData != null && faceMetaData.getDisplayName() != null) {

                    if ("type_camera".equals(faceDetectionIntent.getType())) {
                        RxBus.get().post(new StatIncrease("kidguard_add_face_from_camera"));
                    } else {
                        RxBus.get().post(new StatIncrease("kidguard_add_face_from_album"));
                    }
                    RxBus.get().post(new StatEvent("app_face_detect_source", new String[]{"child_protection"}));

                    // Inserting at index 0 keeps the newest-first order used for display and for
                    // the result.
                    mFaceList.add(0, faceMetaData);
                    updateFaceList();
                    updateResultData();
                    // Clears the attempt only after the list and result are updated, so the next
                    // add starts unnamed.
                    releaseResource();

                } else {
                    Intent intent = new Intent(this, NoFaceActivity.class);
                    intent.setType(faceDetectionIntent.getType());
                    startActivityForResult(intent, 7);
                }

            } else {
                // A cancelled detection reopens the same source and keeps the stored name.
                reselectPhoto();
            }

        } else if (requestCode == 7) {
            // NoFaceActivity result (request 7): OK retries from the same source, anything else
            // abandons the attempt.
            if (resultCode != RESULT_OK) {
                releaseResource();
            } else {
                reselectPhoto();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_selection);
        RxBus.get().register(this);
        // Registration on RxBus must come before any NOTIFY_FACE_CHANGE event can be delivered;
        // onDestroy undoes it.
        mNemoId = getIntent().getLongExtra(KEY_DEVICE_ID, 0);

        ArrayList<FaceMetaData> in = getIntent().getParcelableArrayListExtra(KEY_USERS);
        LOGGER.info("facelist:" + in);
        if (in != null) {
            // Reversed so the list reads newest first, matching the index 0 insertion of new
            // faces.
            Collections.reverse(in);
            mFaceList = in;
            LOGGER.info("mFaceList:" + mFaceList);
            // Reports how many faces arrived with the intent; no count is sent when the extra is
            // missing.
            RxBus.get().post(new StatEvent("app_child_protection_count",
                    new String[]{String.valueOf(mFaceList.size())}));

        } else {
            mFaceList = new ArrayList<FaceMetaData>();
        }

        customLinearLayout = new CustomLinearLayout(this);

        customLinearLayout.getScrollView().setVerticalScrollBarEnabled(false);
        mainFrame = (RelativeLayout) this.findViewById(R.id.main_view);
        mainFrame.addView(customLinearLayout.getOuterLayout());

        emptyTipsView = this.findViewById(R.id.empty_tips);

        // With attachToRoot true, inflate returns customLinearLayout itself, so contentView and
        // actionBar both refer to it and their lookups search all of its children.
        contentView = getLayoutInflater().inflate(R.layout.family_selection_list, customLinearLayout, true);
        gridview = (ExpandGridView) contentView.findViewById(R.id.gridview);

        actionBar = getLayoutInflater().inflate(R.layout.family_selection_action_bar, customLinearLayout, true);
        addFaceButton = actionBar.findViewById(R.id.add_face);
        actionBar.findViewById(R.id.nemo_member_add_title).setVisibility(View.INVISIBLE);

        adapter = new ChildrenSelectionAdapter(this, mNemoId, true);
        adapter.setListener(this);
        gridview.setAdapter(adapter);

        // Sets the initial empty or list state before any server data arrives.
        updateFaceList();

        addFaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The limit is checked before the storage permission; when the permission check
                // fails, the case 1 branch of onRequestPermissionsResult calls imagePick after the
                // grant.
                if (getNumberOfUnlockParent() >= MAX_NUMBER_OF_UNLOCK_PARENT) {
                    AlertUtil.showDelayedResource(R.string.remote_face_unlock_parent_too_more_toast, 8000);
                } else if (AndroidPermissionUtils.checkPermissionReadAndWriteStorage(ChildrenSelectionActivity.this)) {
                    imagePick();
                    // Fades the button out over 250 ms; the request 4 result sets its alpha back
                    // to 1.
                    ObjectAnimator anim = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f);
                    anim.setDuration(250);
                    anim.start();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        RxBus.get().unregister(this);
    }

    @Override
    public void onFaceClick(FaceMetaData face) {

        // Only disabling an enabled face raises the disabled count, so only that case is refused
        // at the limit. With 10 disabled faces, tapping an enabled one shows the toast, while
        // tapping a disabled one is always allowed.
        if (face.isEnabled() && getNumberOfUnlockParent() >= MAX_NUMBER_OF_UNLOCK_PARENT) {
            AlertUtil.showDelayedResource(R.string.remote_face_unlock_parent_too_more_toast, 8000);
            return;
        }

        // The flag is flipped and the adapter refreshed before the remote call. A RemoteException
        // flips the flag back and refreshes the adapter again, so the local state matches the service.
        face.setEnabled(!face.isEnabled());
        LOGGER.info("onFaceClick");
        adapter.setFaces(mFaceList);
        try {
            // The flag has already been flipped, so true means the face was just enabled and goes
            // to updateAlias; false goes to updateMemberAlias.
            if (face.isEnabled()) {
                RxBus.get().post(new StatIncrease("kidguard_referenceFace", 1));
                getAIDLService().updateAlias(mNemoId, "kidguard", face.getId());
            } else {
                RxBus.get().post(new StatIncrease("kidguard_unreferenceFace", 1));
                getAIDLService().updateMemberAlias(mNemoId, "kidguard", face.getId());
            }
        } catch (RemoteException e) {
            face.setEnabled(!face.isEnabled());
            adapter.setFaces(mFaceList);
        }
        // Runs on both success and failure so the result always matches the local flags.
        updateResultData();
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        // Only BS_GET_FACE_META messages carrying a FaceMetaResponse are handled; null data leaves
        // the current list unchanged.
        if (msg.what == Msg.Business.BS_GET_FACE_META && msg.obj instanceof FaceMetaResponse) {
            FaceMetaResponse respone = (FaceMetaResponse) msg.obj;

            if (respone.getData() != null) {
                mFaceList.clear();
                Iterator<FaceMetaData> iterator = respone.getData().iterator();
                while (iterator.hasNext()) {
                    FaceMetaData face = iterator.next();
                    LOGGER.info("BS_GET_FACE_META#FaceMetaData=" + face);
                    mFaceList.add(face);
                }
                // Reversed to newest first, as in onCreate; the result data is not refreshed here,
                // but onPause refreshes it.
                Collections.reverse(mFaceList);
                updateFaceList();

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ensures the result reflects the current list even if no change handler ran before
        // leaving.
        updateResultData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Storage request: a grant continues to imagePick. An empty grantResults array, as
                // when the request is interrupted, shows nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imagePick();
                } else if (grantResults.length > 0) {
                    PromptDialogFragment.showPromptDialog(getFragmentManager(),
                            getString(R.string.storage_permission), R.string.dialog_alert_Known);
                }
                break;
            }
            case 3: {
                // Camera request: repeats the launch from fromCamera without re-checking the
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mHasCamera = true;
                    Intent openCameraIntent = new Intent(this, CameraActivity.class);
                    if (hasSdcard()) {
                        tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    }
                    startActivityForResult(openCameraIntent, 1);
                } else if (grantResults.length > 0) {
                    PromptDialogFragment.showPromptDialog(getFragmentManager(),
                            getString(R.string.camera_permission), R.string.dialog_alert_Known);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        mService = service;
        try {
            loginUser = mService.getCurrentProfile();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            service.setDeviceAlias(mNemoId, "kidguard");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
