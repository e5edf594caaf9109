/*
 * Album panel for one device: it holds the photo grid, an empty-album view, an add-photo area and
 * a cloud icon that reports upload progress. Once attached it registers with RxBus and reloads;
 * each album, upload and favorite-video event whose device id matches triggers reloadAlbum, which
 * asks the service from StaticValueHolder to fetch the album and also reads the local copy through
 * AlbumLoaderTask. updateUploadStatus turns the loaded items' upload states into the icon's four
 * states. setDevice must be called before the view is attached, since reloading and the event
 * handlers read device.getId().
 */
package com.valvirex.vulture.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.business.album.AlbumLoaderTask;
import com.valvirex.vulture.activity.business.album.IAlbumImageItem;
import com.valvirex.vulture.activity.common.ChooseImageActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.util.List;
import java.util.logging.Logger;

public class AlbumGalleryView extends FrameLayout {

    Logger logger = Logger.getLogger("AlbumGalleryView");
    private ViewGroup rootView;

    View noPictureView;
    View addPhotoContainer;
    AlbumGridView gridView;
    UserDevice device;
    ImageView uploadingIcon;
    /**
     * Upload icon states; state holds the current one, and only showUploading, showFailed and
     * showSucceed change it.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_SUCCEED = 3;
    boolean attached = false;
    int state = STATE_IDLE;
    private AnimationDrawable uploadAnimation;
    /**
     * Bound to the main looper, so the delayed hideTask runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted 3 s after success is shown and removed whenever uploading or success is shown again,
     * so only the latest success has one pending.
     */
    private Runnable hideTask = new AlbumHintHideTask(this);

    public AlbumGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent and then added, so the layout's root params are not resolved
        // against this frame.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.main_album_gallery, null);
        noPictureView = rootView.findViewById(R.id.main_album_no_picture);
        addPhotoContainer = rootView.findViewById(R.id.main_album_add_photo_container);
        gridView = (AlbumGridView) rootView.findViewById(R.id.main_album_gallery_grid_view);
        uploadingIcon = (ImageView) rootView.findViewById(R.id.main_album_uploading_clound);
        this.addView(rootView);


        noPictureView.setOnClickListener(new AlbumEmptyClickListener(this));
        addPhotoContainer.setOnClickListener(new AlbumGridClickListener(this));
    }

    /**
     * Opens ChooseImageActivity for the current device, passing its id as nemo_id and openFrom as
     * open_from.
     */
    final void openChooser(String openFrom) {
        Intent intent = new Intent(getContext(), ChooseImageActivity.class);
        intent.putExtra("nemo_id", device.getId());
        intent.putExtra("open_from", openFrom);
        getContext().startActivity(intent);
    }

    private void reloadAlbum() {
        try {
            // The service fetch is skipped when the service or device is missing, but the local
            // load below always runs, still reading device.getId().
            if (StaticValueHolder.getValue() != null && device != null) {
                StaticValueHolder.getValue().loadAlbum(device.getId());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        new AlbumLoaderTask(getContext(), new AlbumLoadCallback(this)).startLoad(StaticValueHolder.getValue(), device
                .getId());
    }

    /**
     * Counts only type-4 items by upload status; other types, null upload files and unknown
     * statuses are not counted. Example: one uploading and two failed give uploading 1, failed 2,
     * so the uploading branch wins and the icon animates.
     */
    final void updateUploadStatus(List<IAlbumImageItem> items) {
        int uploading = 0, failed = 0, success = 0;
        for (IAlbumImageItem iAlbumImageItem : items) {
            // type 4 marks an item backed by an upload file
            if (iAlbumImageItem.getType() == 4) {
                UploadFile uploadFile = ((AlbumLoaderTask.UploadImageItem) iAlbumImageItem).getUploadFile();
                if (uploadFile != null) {
                    if (UploadFile.Status.UPLOAD.getStatus().equals(uploadFile.getStatus())) {
                        uploading++;
                    } else if (UploadFile.Status.UPLOAD_SUCCED.getStatus().equals(uploadFile.getStatus())) {
                        success++;
                    } else if (UploadFile.Status.UPLOAD_FAIL.getStatus().equals(uploadFile.getStatus())) {
                        failed++;
                    }
                }

            }
        }
        logger.info("uploading status change " + uploading + " " + failed + " " + success + " " + state);
        // No upload items left while uploading means the uploads finished, so success is shown. A
        // failed icon is hidden. In other states the icon is left as is.
        if (uploading == 0 && failed == 0 && success == 0) {
            switch (state) {
                case STATE_UPLOADING:
                    showSucceed();
                    break;
                case STATE_FAILED:
                    uploadingIcon.setVisibility(GONE);
                    break;
            }
        } else if (uploading > 0) {
            // An upload in progress outranks failures and successes; when already uploading
            // nothing is redone, so the running animation is not restarted on every reload.
            switch (state) {
                case STATE_IDLE:
                case STATE_FAILED:
                case STATE_SUCCEED:
                    showUploading();
                    break;
            }

        } else if (failed > 0) {
            // Failures with nothing uploading show the failed image from any state, again even
            // when already failed.
            showFailed();
        } else if (success > 0) {
            // Successes alone show the success icon only if uploading was being shown, so old
            // successes do not bring it back after it was hidden or failed.
            switch (state) {
                case STATE_UPLOADING:
                    showSucceed();
                    break;
            }
        } else {
            switch (state) {
                case STATE_FAILED:
                    uploadingIcon.setVisibility(GONE);
                    break;
            }
        }
    }

    private void showUploading() {
        uploadingIcon.setVisibility(VISIBLE);
        // Removing the pending hide keeps the icon visible when a new upload starts within 3 s of
        // a success.
        handler.removeCallbacks(hideTask);
        state = STATE_UPLOADING;
        if (uploadAnimation != null) {
            uploadAnimation.stop();
        }
        uploadingIcon.setBackgroundResource(R.drawable.gallery_upload);
        // The drawable resource must be an animation list, since the background is cast to
        // AnimationDrawable.
        uploadAnimation = (AnimationDrawable) uploadingIcon.getBackground();
        uploadAnimation.start();
    }

    private void showFailed() {
        uploadingIcon.setVisibility(VISIBLE);
        if (uploadAnimation != null) {
            uploadAnimation.stop();
        }
        state = STATE_FAILED;
        // A static image: the previous animation is stopped, uploadAnimation keeps pointing at it,
        // and no new hide is scheduled.
        uploadingIcon.setBackgroundResource(R.drawable.gallery_upload_faled);
    }

    private void showSucceed() {
        uploadingIcon.setVisibility(VISIBLE);
        handler.removeCallbacks(hideTask);
        state = STATE_SUCCEED;
        if (uploadAnimation != null) {
            uploadAnimation.stop();
        }
        uploadingIcon.setBackgroundResource(R.drawable.gallery_upload_succeed);
        uploadAnimation = (AnimationDrawable) uploadingIcon.getBackground();
        uploadAnimation.start();
        // After 3000 ms hideTask runs unless showUploading or showSucceed removes it first.
        handler.postDelayed(hideTask, 3000);
    }

    public void setDevice(UserDevice device) {
        this.device = device;
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("delete_album_item")
    })
    public void onAlbumItemDeleted(AlbumItem albumItem) {
        if (albumItem.getAlbum().getNemoid() == device.getId()) {
            reloadAlbum();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to the window, so a detached view gets no events; each attach
        // reloads to pick up changes made while detached.
        RxBus.get().register(this);
        attached = true;
        reloadAlbum();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.get().unregister(this);
        attached = false;
    }


    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("start_upload_album")
            , @Tag("upload_album_success")
            , @Tag("upload_album_failed")
            , @Tag("BS_DELETE_UPLOAD_FILE")
    })
    public void rxAlbumUploadStatusChanged(UploadFile uploadFile) {
        logger.info("rxAlbumUploadStatusChanged");
        // Start, success, failure and deletion of an upload for this device all trigger the same
        // full reload.
        if (uploadFile.getNemoId() == device.getId()) {
            reloadAlbum();
        }
    }


    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("BS_ADD_RECORD_TO_ALBUM")
            , @Tag("BS_DELETE_ALBUM_FROM_NEMO")

    })
    public void rxOnAlbumChanged(Album album) {
        logger.info("rxOnAlbumChanged " + album.getNemoid());
        if (album.getNemoid() == device.getId()) {
            reloadAlbum();
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("BS_NEMO_ALBUM_LOADED")
    })
    public void rxOnAlbumLoadSuccess(Long nemoId) {
        // the album has just come from the server: shown from the local copy, not asked for again
        if (nemoId.longValue() == device.getId()) {
            new AlbumLoaderTask(getContext(), new AlbumLoadCallback(this)).startLoad(StaticValueHolder.getValue(), device
                    .getId());
        }
    }


    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("BS_REMOVE_FAVORITE_VOD")
            , @Tag("BS_ADD_FAVORITE_VOD_RESPONSE")
            , @Tag("BS_SET_FAVORITY_RESPONSE")

    })
    public void rxOnVodChanged(VodFile vodFile) {
        logger.info("rxOnVodChanged " + vodFile.getDevice() + "  " + device.getId());
        // Favorite-video changes for this device also reload the album, since they go through the
        // same loader.
        if (vodFile.getDevice() == device.getId()) {
            reloadAlbum();
        }
    }

}
