/*
 * Drives the orange bar above the album grid through a small state machine, fed by refreshStatus
 * with counts of uploading, succeeded and failed uploads. Any upload in progress beats failures,
 * and failures beat successes. The done state is shown only after an uploading state, and it hides
 * itself by sliding up after a delay. That pending hide is kept in mHideRunnable, so a new upload
 * can cancel it. For failures, hasNetwork asks the AIDL service to choose between the retry and
 * no-network layouts.
 */
package com.valvirex.vulture.activity.business.album;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.shared.call.NetworkState;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class UploadingStatusBarFragment extends BaseServiceFragment {

    private Logger LOGGER = Logger.getLogger("UploadingStatusBar");


    private View mContentView;

    private TextView mUploadingText;

    private TextView mReloadText;

    private ImageView mUploadingstatus;

    private AnimationDrawable animationDrawable;


    public static final int UPLOAD_STATUS_NONE = 0;

    public static final int UPLOAD_STATUS_UPLOADING = 1;

    public static final int UPLOAD_STATUS_FAILED_NO_NETWORK = 2;

    public static final int UPLOAD_STATUS_FAILED_RETRY = 3;

    public static final int UPLOAD_STATUS_DONE = 4;

    /**
     * One of the UPLOAD_STATUS_ constants; refreshStatus reads it to decide which transitions are
     * allowed.
     */
    private int mUploadingStatus = UPLOAD_STATUS_NONE;

    private int mUploadingCount = 0;

    /**
     * The pending hide posted by switchToDoneStatus, kept so that startUploadingAnimation can
     * cancel it.
     */
    private Runnable mHideRunnable;

    private boolean hasNetwork(){
        // Any exception, including the one thrown when the service is not bound, is treated as
        // having no network.
        try {
            NetworkState  state = getAIDLService().getNetworkState();
            if (state != null && state.isActive()){
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private void startUploadingAnimation(int count) {
        if (getActivity() == null||getActivity().isFinishing()){
            return;
        }
        // Cancels a pending hide and any running slide, so the bar is not hidden again while an
        // upload is in progress.
        if (mHideRunnable != null) {
            mContentView.removeCallbacks(mHideRunnable);
            mHideRunnable = null;
        }
        mContentView.clearAnimation();
        mContentView.setVisibility(View.VISIBLE);
        mUploadingText.setText(getActivity().getString(R.string.uploading_album_status));
        mReloadText.setVisibility(View.GONE);
        mContentView.setBackgroundColor(0xfffa8224);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        // The drawable is replaced before it is read back and started; the cast assumes this
        // resource is an AnimationDrawable.
        mUploadingstatus.setBackgroundResource(R.drawable.list_gallery_upload);
        animationDrawable = (AnimationDrawable) mUploadingstatus.getBackground();
        animationDrawable.start();
    }

    private void switchToDoneStatus(){
        mContentView.setVisibility(View.VISIBLE);
        mUploadingText.setText(getActivity().getString(R.string.uploading_album_done));
        mReloadText.setVisibility(View.GONE);
        mContentView.setBackgroundColor(0xfffa8224);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        mUploadingstatus.setBackgroundResource(R.drawable.list_gallery_upload_succeed);
        animationDrawable = (AnimationDrawable) mUploadingstatus.getBackground();
        animationDrawable.start();
        // Waits 1900 ms, then slides the bar up by its full height over 500 ms and sets it GONE
        // when the slide ends.
        mContentView.postDelayed(mHideRunnable = new Runnable(){
            
            public void run() {
                TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, -1.0f);
                animation.setDuration(500);
                animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation anim) {
                        mContentView.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation anim) {}

                    @Override
                    public void onAnimationStart(Animation anim) {}
                });

                mContentView.startAnimation(animation);
            }
            
        }, 1900);
    }

    private void switchToFailedNoNetwork(){
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        mContentView.setVisibility(View.VISIBLE);
        mUploadingText.setText(getActivity().getString(R.string.uploading_album_failed_no_network));
        mUploadingstatus.setBackgroundResource(R.drawable.list_gallery_upload_faled);
        mReloadText.setVisibility(View.GONE);
        mContentView.setBackgroundColor(0xfffa8224);
    }

    private void switchToFailedRetryStatus(){
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        mContentView.setVisibility(View.VISIBLE);
        mUploadingText.setText(getActivity().getString(R.string.uploading_album_failed));
        mUploadingstatus.setBackgroundResource(R.drawable.list_gallery_upload_faled);
        mReloadText.setVisibility(View.VISIBLE);
        mContentView.setBackgroundColor(0xfffa8224);
    }

    @Override
    @android.support.annotation.Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = LayoutInflater.from(getActivity()).inflate(R.layout.photo_list_uploading_status_bar, container,
                false);

        mUploadingstatus = (ImageView) mContentView.findViewById(R.id.photo_list_uploading_clound_container);
        mUploadingText = (TextView) mContentView.findViewById(R.id.photo_list_uploading_text);
        mReloadText = (TextView) mContentView.findViewById(R.id.photo_list_reload);

        mReloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getAIDLService().resetPassword();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        return mContentView;
    }

    /**
     * Uploading counts win over everything else: for example (0, 3, 1) gives the failed state,
     * while (2, 3, 1) stays uploading. All zeros, or only successes, move to done only from the
     * uploading state. The failed state is entered again on each call.
     */
    public void refreshStatus(int uploadingCount, int uploadDoneCount, int uploadFailedCount) {

        LOGGER.info("refreshStatus " + uploadingCount + " " + uploadDoneCount + " " + uploadFailedCount);


        if (uploadingCount == 0
                &&
                uploadDoneCount == 0 && uploadFailedCount == 0) {
            if (mUploadingStatus == UPLOAD_STATUS_UPLOADING) {
                switchToDoneStatus();

                mUploadingStatus = UPLOAD_STATUS_DONE;
            }

        } else if (uploadingCount > 0) {
            mUploadingCount = uploadingCount;
            switch (mUploadingStatus) {
                case UPLOAD_STATUS_NONE:
                case UPLOAD_STATUS_DONE:
                case UPLOAD_STATUS_FAILED_NO_NETWORK:
                case UPLOAD_STATUS_FAILED_RETRY:
                    startUploadingAnimation(mUploadingCount);

                    mUploadingStatus = UPLOAD_STATUS_UPLOADING;
                    break;

                case UPLOAD_STATUS_UPLOADING:
                    // Already uploading, so only the text is reset and the animation keeps running
                    // without a restart.
                    mUploadingText.setText(getActivity().getString(R.string.uploading_album_status));
                    break;
            }

        } else if (uploadFailedCount > 0) {
            // The network check is repeated on each call, so a failed bar can switch between retry
            // and no-network as connectivity changes.
            if (hasNetwork()){
                switchToFailedRetryStatus();
                mUploadingStatus = UPLOAD_STATUS_FAILED_RETRY;
            } else {
                switchToFailedNoNetwork();
                mUploadingStatus = UPLOAD_STATUS_FAILED_NO_NETWORK;
            }

        } else if (uploadDoneCount > 0) {
            if (mUploadingStatus == UPLOAD_STATUS_UPLOADING) {

                switchToDoneStatus();

                mUploadingStatus = UPLOAD_STATUS_DONE;
            }
        }
    }

}
