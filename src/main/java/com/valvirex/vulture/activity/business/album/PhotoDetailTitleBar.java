/*
 * Fragment that draws the info bar over one album entry in the detail view: the entry's date and
 * time, who added it, a hint when a vod is not open to the circle, and back and menu buttons.
 * setupLayout inflates the views for the current orientation and rebuilds them on every
 * orientation change. onSetTitleBar then fills the views from the current item plus the profile
 * and device fetched in onServiceConnected. onSetTitleBar does nothing until an item is set and
 * the service is available, so it runs again from setTitleBarInfo, onServiceConnected and
 * onConfigurationChanged. setNemoID must be called before the service connects, because the device
 * and circle lookups use that id.
 */
package com.valvirex.vulture.activity.business.album;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.aidl.INemoCallService;

import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.DateTextFormatter;
import com.valvirex.android.utils.DensityUtils;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class PhotoDetailTitleBar extends BaseServiceFragment {
    private Logger LOGGER = Logger.getLogger("PhotoDetailTitleBar");
    private static final int ANIMATION_DURATION = 300;

    private int mCurOrientation; // Configuration.ORIENTATION_*
    private ViewGroup mContentView;
    private View mBackView;

    /**
     * The entry being shown; set by setTitleBarInfo and read on every refresh.
     */
    private IAlbumImageItem mCurrentPhotoItem;

    private Callback mCallback;

    private long mNemoId;

    private View mDescriptionView;

    private View mVodRuleEye, mVodRuleDesc;

    private TextView mUploadTimeView;
    private TextView mUploaderNameView;
    private DeviceAvatarView deviceAvatarView;

    /**
     * Both are fetched in onServiceConnected and stay null if that call fails, which changes how
     * names and avatars are shown.
     */
    private UserProfile mMyProfile;
    private UserDevice mNemoDevice;

    /**
     * Returns the profile whose id matches the current item's operator, checking the cached own
     * profile first, then the circle manager, then each circle member. It returns null if the
     * service is missing, the call fails or nobody matches. mCurrentPhotoItem must not be null,
     * which onSetTitleBar ensures before calling.
     */
    private UserProfile getUploaderProfile() {
        // 使用缓存
        if (mMyProfile != null && mMyProfile.getId() == mCurrentPhotoItem.getOperator()) {
            return mMyProfile;
        }
        NemoCircle nemoCircle = null;
        try {
            if (getAIDLService() != null) {
                nemoCircle = getAIDLService().getCircle(mNemoId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (nemoCircle != null) {
            if (nemoCircle.getManager() != null && nemoCircle.getManager().getId() == mCurrentPhotoItem.getOperator()) {
                return nemoCircle.getManager();
            } else if (nemoCircle.getUsers() != null) {
                for (UserNemoCircle circle : nemoCircle.getUsers()) {
                    UserProfile profile = circle.getUser();
                    if (profile != null && profile.getId() == mCurrentPhotoItem.getOperator()) {
                        return circle.getUser();
                    }
                }
            }
        }
        return null;
    }

    private void onSetTitleBar() {
        if (mCurrentPhotoItem == null || getAIDLService() == null) {
            return;
        }

        // Landscape shows the date and time on one line joined by a space; portrait puts them on
        // two lines.
        DateTextFormatter sDateFormat = new DateTextFormatter(getActivity());
        if (mCurOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mUploadTimeView.setText(sDateFormat.formatListDate(mCurrentPhotoItem.getTimestamp())
                    + " "
                    + sDateFormat.formatTime(mCurrentPhotoItem.getTimestamp()));
        } else {
            mUploadTimeView.setText(sDateFormat.formatListDate(mCurrentPhotoItem.getTimestamp())
                    + "\n"
                    + sDateFormat.formatTime(mCurrentPhotoItem.getTimestamp()));
        }

        // 视频的头像有特殊处理
        if (mCurrentPhotoItem.getType() == IAlbumImageItem.TYPE_VOD
                && ((AlbumLoaderTask.VodImageItem) mCurrentPhotoItem).getVodFile().getType() == 2L
                ||
                (mCurrentPhotoItem.getType() == IAlbumImageItem.TYPE_PHOTO
                        && TextUtils.equals(((AlbumLoaderTask.AlbumImageItem) mCurrentPhotoItem).getAlbumItem().getAlbum().getChannel(), "soutu")) ||
                (mCurrentPhotoItem.getType() == IAlbumImageItem.TYPE_PHOTO
                        && TextUtils.equals(((AlbumLoaderTask.AlbumImageItem)mCurrentPhotoItem).getAlbumItem().getAlbum().getChannel(), "nemo"))) {

            // Reached for a vod file of type 2, or for a photo whose album channel is "soutu" or
            // "nemo". Because && binds tighter than ||, each cast runs only after its own type
            // check passes. These entries show the device's avatar and name; if the device was not
            // loaded, the previous avatar and name stay as they were.
            if (mNemoDevice != null) {
                LOGGER.info("refreshDetailInfo " + mNemoDevice.getAvatar());
                deviceAvatarView.setStyle(mNemoDevice.getDeviceType());
                // The avatar is loaded only when it is a non-empty string, but the style is set in
                // every case.
                if (mNemoDevice.getAvatar() != null && !mNemoDevice.getAvatar().isEmpty()) {
                    deviceAvatarView.loadAvatar(mNemoDevice.getAvatar());
                }

                mUploaderNameView.setText(mNemoDevice.getDisplayName());
            }

        } else {

            // All other entries show the uploader with avatar style 0. The name is a fallback
            // string when no profile matches, and the "me" string when the uploader is the current
            // user.
            UserProfile profile = getUploaderProfile();
            deviceAvatarView.setStyle(0);
            if (profile == null) {
                mUploaderNameView.setText(getString(R.string.exit_circle_user));
            } else {
                deviceAvatarView.loadAvatar(DeviceUtils.getAvatarUrl(profile.getProfilePicture()));

                if (mMyProfile != null && profile.getId() == mMyProfile.getId()) {
                    mUploaderNameView.setText(getActivity().getString(R.string.me));
                } else {
                    mUploaderNameView.setText(profile.getDisplayName());
                }
            }

        }

        // The rule hint shows only for a vod file that is not open to the circle; every other case
        // hides both views, which clears a hint left from a previous item.
        if (mCurrentPhotoItem.getType() == IAlbumImageItem.TYPE_VOD) {
            VodFile vodFile = ((AlbumLoaderTask.VodImageItem)mCurrentPhotoItem).getVodFile();
            if (vodFile!= null && !vodFile.isOpenToCircle()) {
                mVodRuleDesc.setVisibility(View.VISIBLE);
                mVodRuleEye.setVisibility(View.VISIBLE);

            } else {
                mVodRuleDesc.setVisibility(View.GONE);
                mVodRuleEye.setVisibility(View.GONE);
            }

        } else {
            mVodRuleDesc.setVisibility(View.GONE);
            mVodRuleEye.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the whole content with the layout for mCurOrientation and looks up every view
     * again, so references from the old layout are dropped. The new views stay empty until
     * onSetTitleBar runs. The click listeners read mCallback at click time, so a callback set
     * later still takes effect.
     */
    private void setupLayout() {
        mContentView.removeAllViews();

        int layoutId = R.layout.album_photo_detail_info_portrait;
        if (mCurOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutId = R.layout.album_photo_detail_info_landscape;
        }
        View layoutView = LayoutInflater.from(getActivity())
                .inflate(layoutId, mContentView, false);
        mContentView.addView(layoutView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mDescriptionView = mContentView.findViewById(R.id.album_detail_description);
        mVodRuleEye = mContentView.findViewById(R.id.album_detail_vod_eye);
        mVodRuleDesc = mContentView.findViewById(R.id.album_detail_vod_visible_rule_desc);

        mContentView.findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onClickBackButton();
                }
            }
        });

        mContentView.findViewById(R.id.album_detail_more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onClickMenuButton();
                }
            }
        });

        deviceAvatarView = (DeviceAvatarView) mContentView.findViewById(R.id.device_avatar);
        mUploadTimeView = (TextView) mContentView.findViewById(R.id.album_detail_time);
        mUploaderNameView = (TextView) mContentView.findViewById(R.id.album_detail_uploader_name);
        // The description view's parent must give it FrameLayout params. Its top margin is set to
        // the offset from DensityUtils.
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) mDescriptionView.getLayoutParams();
        if (fl != null) {
            fl.topMargin = DensityUtils.getTopOffset(getActivity());
        }

    }

    /**
     * With show true, the window's force-not-fullscreen flag is cleared and the bar slides up by
     * its own height over 300 ms, becoming GONE when the animation ends. With show false, the bar
     * is made visible first so the 100 ms slide back down can be seen, and the flag is set again.
     */
    public void changeFullScreen(final boolean show) {
        if (show) {
            getActivity().getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f);
            animation.setDuration(ANIMATION_DURATION);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mContentView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mContentView.startAnimation(animation);
        } else {
            mContentView.setVisibility(View.VISIBLE);
            getActivity().getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(100);
            mContentView.startAnimation(animation);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds only when the orientation changed; other configuration changes keep the current
        // views.
        if (mCurOrientation != newConfig.orientation) {
            mCurOrientation = newConfig.orientation;
            setupLayout();
            onSetTitleBar();
        }
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Reads the orientation here so the first layout matches it; mContentView is a plain
        // FrameLayout that setupLayout refills.
        mCurOrientation = getActivity().getResources().getConfiguration().orientation;
        mContentView = new FrameLayout(getActivity());
        setupLayout();
        return mContentView;
    }

    @Override
    protected void onServiceConnected(INemoCallService service) {
        // If either remote call fails, mNemoDevice or both fields may stay null; the bar is still
        // refreshed with whatever was loaded.
        try {
            mMyProfile = service.getCurrentProfile();
            mNemoDevice = service.getUserDevice(mNemoId);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        onSetTitleBar();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setNemoID(long nemoId) {
        mNemoId = nemoId;
    }

    /**
     * A null item is stored but nothing is refreshed, so the bar keeps showing the previous
     * entry's text.
     */
    public void setTitleBarInfo(IAlbumImageItem albumImageItem) {
        mCurrentPhotoItem = albumImageItem;
        if (mCurrentPhotoItem == null){
            return;
        }

        onSetTitleBar();
    }

    /**
     * Valid only after onCreateView has created mContentView.
     */
    public void setVisibility(int visibility) {
        mContentView.setVisibility(visibility);
    }

    public interface Callback {
        public void onClickBackButton();

        public void onClickMenuButton();
    }
}
