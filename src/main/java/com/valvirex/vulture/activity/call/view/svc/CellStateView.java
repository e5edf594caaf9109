/*
 * Draws the status overlay for one participant cell in a call: loading, muted audio or video,
 * audio-only, no video, observing, phone-line (PSTN) use and a pending or failed add-other invite.
 * Each public setter wraps its change in a ShowModel and queues it. The queue is drained one entry
 * at a time, and each entry sets the visibility of child views and records that visibility in the
 * view's tag. layoutSelf then re-runs onLayout, which picks a full-screen or small arrangement
 * from the cell width and reads the tags back to restore the right children. An RxBus
 * subscription, active between attach and detach, fills in avatars for hard devices.
 */
package com.valvirex.vulture.activity.call.view.svc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.utils.image.ImageLoader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.activity.base.widget.ViewBounds;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.view.SmallBallLoadingView;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.LayoutVideoState;
import com.valvirex.shared.SDKLayoutInfo;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.call.CameraStatusManager;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.valvirex.vulture.view.Loading3BallView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.eldeza.xiaodu.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import vulture.module.call.camera.CameraHelper;

/**
 * Lays its inflated children out by hand in onLayout rather than through a layout file's rules.
 * layoutSelf calls onLayout again after every state change, so the overlay updates without waiting
 * for the framework's next layout pass.
 */
public class CellStateView extends ViewGroup {
    private final static Logger LogWriter = Logger.getLogger(CellStateView.class.getSimpleName());

    /**
     * Maximum widths of the name views in density-independent units, multiplied by density in
     * setIsFullScreen: 203 for the full-screen arrangement and 100 for the small cell.
     */
    private static final float TEXT_NAME_MAX_WIDTH_FS = 203;
    private static final float TEXT_NAME_MAX_WIDTH = 100;
    /**
     * Sizes passed to TextView.setTextSize(float), which reads them as scaled pixels; onLayout
     * picks one of the two per arrangement.
     */
    private static final float TEXT_NAME_SIZE_FS = 30;
    private static final float TEXT_NAME_SIZE = 14;
    private int mScreenWidth;
    private float density;
    /**
     * Icon sizes start in dp and are multiplied in place by density in initView, so initView must
     * run exactly once per instance. The int multiply truncates, so 15 at density 2.75 becomes 41
     * px. Only the small arrangement uses the non-FS pair, to size the video-mute icon.
     */
    private int ICON_SIZE_W = 15;
    private int ICON_SIZE_H = 18;
    private int ICON_SIZE_W_FS = 72;
    private int ICON_SIZE_H_FS = 58;

    private TextView warnText;
    private View warnArea;
    private ImageView mSmallBg;
    private ImageView mSmallBgCover;
    private ImageView cell_state_add_other_failed_cover;
    private ImageView cell_state_camera_off_cover;

    private ImageView mAudioMuteImage;
    private ImageView mAudioMuteImageSmall;
    private ImageView mCellCameraPermission;

    private ImageView mCancelAddOtherImage;
    private ImageView mVideoMuteImage;
    private Loading3BallView mSmallLoadingView;
    private ImageView mCellStateBg;
    private ImageView mCellLoadingStateBg;
    private ImageView mCellStateBgCover;
    private ImageView mPSTNImage;
    private TextView mPSTNText;
    private TextView mProfileName;
    private TextView mProfileNameSmall;
    private TextView cell_state_tip;
    private TextView cell_state_small_tip;
    private SmallBallLoadingView mLoadingImage;
    private DeviceAvatarView mProfileImgFS;
    private DeviceAvatarView mProfileImg;
    /**
     * Receives the click on the cancel add-other icon; it may stay null, and the click handler
     * checks for that.
     */
    protected OnCellStateEventListener mCellStateEventListener = null;
    private boolean addOtherState = false;
    private boolean isAudioOnly;
    private boolean isVideoMute;
    private boolean isNoVideo;
    private boolean isObserve;
    private boolean isPstn;
    private boolean isUsingPSTN = false;
    private String nameText;
    private String profilePictureUrl;
    private DeviceType mDeviceType;
    /**
     * Separate from mDeviceType: this one comes from setProfileType and only picks the MuteByUser
     * warning text, while mDeviceType comes from setDeviceType and drives avatar loading.
     */
    private DeviceType deviceType;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The last bounds onLayout received. layoutSelf needs them to call onLayout directly; while
     * they are null it can only request a layout.
     */
    private ViewBounds params = null;
    private boolean isOppositeVideoClose = false;
    private boolean isVideoMode = false;
    private boolean isToolbarShow;
    /**
     * URL of the blurred background last applied from an RxBus UserDevice message, so the same
     * avatar is not blurred and loaded again.
     */
    private String lastCellStateBgUrl = "";
    private boolean cameraDisabled = false;
    private boolean mIsMuteByNoInput = false;
    private boolean mIsSelf;
    private boolean isAudioOutgoing = false;
    /**
     * Boxed so that null can mean the size has never been chosen, which forces the first
     * setIsFullScreen call to apply the name width limits.
     */
    private Boolean mIsFullScreen = null;
    private long deviceId;
    private boolean mIsVoiceAnswer = false;
    private boolean mIsSelfAudioOnlyClick = false;
    /**
     * Video layout state from the latest setNoVideo call. The NoBandwidth and NoDecoder values
     * take priority over any mute reason in the tip and warning texts.
     */
    private LayoutVideoState mVideoLayoutState;

    /**
     * One pending state change: which kind of state, whether it turns on or off, and an optional
     * mute reason for the video kinds.
     */
    private static class ShowModel {

        static final int LOADING = 0;
        static final int AUDIO_VIDEO = 1;
        static final int MUTE_AUDIO = 2;
        static final int MUTE_VIDEO = 3;
        static final int AUDIO_ONLY = 4;
        static final int NO_VIDEO = 5;
        static final int OBSERVE = 6;
        static final int PSTN = 7;

        /**
         * Used only by toString to log readable kind names.
         */
        final static Map<Integer, String> MODE_MAP = new HashMap<>();

        static {
            MODE_MAP.put(LOADING, "LOADING");
            MODE_MAP.put(AUDIO_VIDEO, "AUDIO_VIDEO");
            MODE_MAP.put(MUTE_AUDIO, "MUTE_AUDIO");
            MODE_MAP.put(MUTE_VIDEO, "MUTE_VIDEO");
            MODE_MAP.put(AUDIO_ONLY, "AUDIO_ONLY");
            MODE_MAP.put(NO_VIDEO, "NO_VIDEO");
            MODE_MAP.put(OBSERVE, "OBSERVE");
            MODE_MAP.put(PSTN, "PSTN");
        }

        /**
         * Read by playShowModel(ShowModel) and, through the showModel field, by isMuteByNoInput
         * and fillNoVideoReason. The reason field is set only by setMuteVideo and setNoVideo, so
         * it stays null for the other kinds.
         */
        int model;
        boolean status;
        SDKLayoutInfo.MuteReason reason;

        ShowModel(int model, boolean status) {
            this.model = model;
            this.status = status;
        }

        /**
         * Equality and hash use only the kind, not status or reason. That lets addShowModel's
         * remove find and drop a pending entry of the same kind, so the newest request of each
         * kind replaces the older one.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ShowModel showModel = (ShowModel) o;
            return model == showModel.model;
        }

        @Override
        public int hashCode() {
            return model;
        }

        @Override
        public String toString() {
            return "ShowModel{" +
                    "model=" + MODE_MAP.get(model) +
                    ", status=" + status +
                    ", reason=" + reason +
                    '}';
        }
    }

    /**
     * Once bounds are known, re-runs onLayout with them and invalidates, so the new child
     * positions and visibilities take effect straight away. That direct call is what the WrongCall
     * lint suppression allows. Before the first layout, params is null and it falls back to
     * requestLayout.
     */
    @SuppressLint("WrongCall")
    protected void layoutSelf() {
        if (params != null) {
            onLayout(true, params.getLeft(), params.getTop(), params.getRight(), params.getBottom());
            invalidate();
        } else {
            requestLayout();
        }
    }

    /**
     * Package-private callback fired with this view when the user taps the cancel add-other icon.
     */
    interface OnCellStateEventListener {
        void onClickCancelAddOther(CellStateView cellStateView);
    }

    public CellStateView(Context context) {
        super(context);
        initView();
    }

    /**
     * Sets the listener before initView wires the click handler. The handler reads the field at
     * click time, so a later setCellStateEventListener also takes effect.
     */
    public CellStateView(Context context, OnCellStateEventListener mCellStateEventListener) {
        super(context);
        setCellStateEventListener(mCellStateEventListener);
        initView();
    }

    public CellStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Scales the icon sizes by density, inflates cell_state_view into this group and caches every
     * child it later shows, hides or positions.
     */
    private void initView() {


        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        density = dm.density;
        mScreenWidth = dm.widthPixels;
        ICON_SIZE_W *= density;
        ICON_SIZE_H *= density;

        ICON_SIZE_W_FS *= density;
        ICON_SIZE_H_FS *= density;
        View.inflate(getContext(), R.layout.cell_state_view, this);
        // Lets children draw outside the cell's bounds. The small arrangement places the cancel
        // add-other icon partly above and to the right of the cell edge.
        setClipChildren(false);
        mCellStateBg = (ImageView) findViewById(R.id.cell_state_bg);
        mCellStateBgCover = (ImageView) findViewById(R.id.cell_state_bg_cover);
        mCellLoadingStateBg = (ImageView) findViewById(R.id.loading_cell_state_bg);

        mSmallBg = (ImageView) findViewById(R.id.cell_state_small_bg);
        mSmallBgCover = (ImageView) findViewById(R.id.cell_state_small_bg_cover);

        cell_state_add_other_failed_cover = (ImageView) findViewById(R.id.cell_state_add_other_failed_cover);
        cell_state_camera_off_cover = (ImageView)findViewById(R.id.cell_state_camera_off_cover);

        mProfileName = (TextView) findViewById(R.id.cell_state_user_profile_name);
        mProfileNameSmall = (TextView) findViewById(R.id.cell_state_user_profile_name_small);

        mAudioMuteImage = (ImageView) findViewById(R.id.cell_state_audio);
        mCancelAddOtherImage = (ImageView) findViewById(R.id.cell_cancel_addother);
        mVideoMuteImage = (ImageView) findViewById(R.id.cell_state_video);
        mAudioMuteImageSmall = (ImageView) findViewById(R.id.cell_state_audio_small);

        mCellCameraPermission = (ImageView)findViewById(R.id.cell_state_camera_permission);

        mProfileImg = (DeviceAvatarView) findViewById(R.id.cell_profile_pic);
        mProfileImgFS = (DeviceAvatarView) findViewById(R.id.cell_profile_pic_fs);

        mCancelAddOtherImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCellStateEventListener != null) {
                    mCellStateEventListener.onClickCancelAddOther(CellStateView.this);
                }
            }
        });

        mLoadingImage = (SmallBallLoadingView) findViewById(R.id.cell_state_loading);

        warnArea = findViewById(R.id.cell_warn_area);
        warnText = (TextView) findViewById(R.id.cell_warn_text);

        cell_state_tip = (TextView) findViewById(R.id.cell_state_tip);
        cell_state_small_tip = (TextView) findViewById(R.id.cell_state_small_tip);

        mSmallLoadingView = (Loading3BallView) findViewById(R.id.small_loading_view);
    }

    /**
     * Pending state changes, at most one per kind because addShowModel removes the equal entry
     * before adding.
     */
    private ArrayBlockingQueue<ShowModel> modeQueue = new ArrayBlockingQueue<>(7);

    /**
     * Filters and queues a change. For mute-video, observe, audio-only, no-video and PSTN it drops
     * a request whose status equals the stored flag, so a change that only alters the reason is
     * also dropped. Loading, audio-video and mute-audio are always queued. The flags are updated
     * here, before playback, so every handler run from the queue sees the latest combination of
     * states.
     */
    private void addShowModel(ShowModel model) {
        switch (model.model) {
            case ShowModel.LOADING:
                break;
            case ShowModel.MUTE_VIDEO:
                if (isVideoMute == model.status) {
                    return;
                }
                isVideoMute = model.status;
                break;
            case ShowModel.OBSERVE:
                if (isObserve == model.status) {
                    return;
                }
                isObserve = model.status;
                // Observer mode tints the small background cover with a different colour from the
                // normal dark cover and refreshes the tip text at once, because playback does
                // nothing for the OBSERVE kind.
                if (isObserve) {
                    mSmallBgCover.setBackgroundResource(R.color.color_80fa8224);
                } else {
                    mSmallBgCover
                            .setBackgroundResource(R.color.nemo_black_30);
                }
                resetTipText();
                break;
            case ShowModel.AUDIO_ONLY:
                if (isAudioOnly == model.status) {
                    return;
                }
                isAudioOnly = model.status;
                // Leaving audio-only also clears the voice-answer flag, and that call relays the
                // view out.
                if (!isAudioOnly) {
                    setVoiceAnswer(false);
                }
                break;
            case ShowModel.AUDIO_VIDEO:
                break;
            case ShowModel.NO_VIDEO:
                if (isNoVideo == model.status) {
                    return;
                }
                isNoVideo = model.status;
                break;
            case ShowModel.PSTN:
                if (isPstn == model.status) {
                    return;
                }
                isPstn = model.status;
                break;
        }

        // Removing first works through ShowModel.equals on kind only. For example, a queued
        // LOADING(true) followed by LOADING(false) leaves only LOADING(false) waiting.
        modeQueue.remove(model);
        modeQueue.add(model);

        if (!modeQueue.isEmpty()) {
            playShowModel();
        }
    }

    /**
     * Set while the queue is being drained, so nested calls to playShowModel return at once
     * instead of draining again inside a handler.
     */
    private AtomicBoolean showModelPlaying = new AtomicBoolean(false);

    /**
     * Drains the queue in order, applying each entry. If a handler queues another change, the
     * inner call returns early and this loop's next poll picks the entry up.
     */
    private void playShowModel() {

        if (showModelPlaying.getAndSet(true)) {
            return;
        }

        while (true) {
            ShowModel model = modeQueue.poll();
            if (model == null) {
                break;
            }

            playShowModel(model);
        }

        // After the flag is cleared, the queue is checked once more so an entry added after the
        // last poll but before the reset still gets played.
        showModelPlaying.compareAndSet(true, false);

        if (!modeQueue.isEmpty()) {
            playShowModel();
        }
    }

    /**
     * The most recently played entry. isMuteByNoInput and fillNoVideoReason read it, and onLayout
     * skips every child but the backgrounds while it is null.
     */
    private ShowModel showModel;

    /**
     * Applies one state change to the children and records the intended visibility in their tags,
     * then relays out. Later layouts depend on those tags, because onLayout restores visibility
     * from them.
     */
    private void playShowModel(ShowModel showModel) {

        LogWriter.info("playShowModel: " + showModel.toString() + ", " + nameText + ", " + deviceId + ", " + mDeviceType + ", " + isObserve + ", " + showModel.status);
        this.showModel = showModel;
        switch (showModel.model) {
            case ShowModel.LOADING:
                // The small name shows only while loading. Its tag keeps that choice for any later
                // layout that reads it.
                mProfileNameSmall.setVisibility(showModel.status ? View.VISIBLE : View.INVISIBLE);
                mProfileNameSmall.setTag(showModel.status ? View.VISIBLE : View.INVISIBLE);

                if (showModel.status) {
                    mCellLoadingStateBg.setVisibility(View.VISIBLE);
                    mLoadingImage.setVisibility(View.VISIBLE);
                    mLoadingImage.startLoading();
                } else {
                    mCellLoadingStateBg.setVisibility(View.INVISIBLE);
                    mLoadingImage.setVisibility(View.INVISIBLE);
                    mLoadingImage.stopLoading();
                }
                break;
            case ShowModel.MUTE_AUDIO:
                // The small mute icon is suppressed in observer mode even when audio is muted. For
                // example, status true with isObserve true gives INVISIBLE for both the view and
                // its tag.
                mAudioMuteImageSmall.setVisibility(!isObserve && showModel.status ? View.VISIBLE: View.INVISIBLE);
                mAudioMuteImageSmall.setTag(isObserve || !showModel.status ? View.INVISIBLE: View.VISIBLE);
                break;
            case ShowModel.MUTE_VIDEO:
                // Order matters. mIsMuteByNoInput must be computed from the new showModel before
                // the visibility, warning and tip steps read it. isOppositeVideoClose is updated
                // only after the first tip refresh inside showProfileImageAndName, so resetTipText
                // runs again at the end.
                mIsMuteByNoInput = isMuteByNoInput();
                showProfileImageAndName();
                fillNoVideoReason();
                showWarn();
                isOppositeVideoClose = showModel.status;
                resetTipText();
                break;
            case ShowModel.AUDIO_VIDEO:
                break;
            case ShowModel.OBSERVE:
                break;
            case ShowModel.AUDIO_ONLY:
                showProfileImageAndName();
                showWarn();
                break;
            case ShowModel.NO_VIDEO:
                mIsMuteByNoInput = isMuteByNoInput();
                showProfileImageAndName();
                fillNoVideoReason();
                showWarn();
                resetTipText();
                break;
            case ShowModel.PSTN:
                showProfileImageAndName();
                // The phone-line warning text is set only when PSTN turns on. Turning it off
                // leaves the old text, and showWarn decides whether the area is shown.
                if (showModel.status) {
                    warnText.setText(getResources().getString(R.string.cell_state_pstn_incall));
                }
                showWarn();
                break;
        }

        // The positions in onLayout depend on which children are visible now, so every played
        // change ends with a relayout.
        layoutSelf();
    }

    /**
     * True only for an active entry whose reason is MuteByNoInput, and only while the layout state
     * is neither NoBandwidth nor NoDecoder, because those states take priority in the texts. A
     * null reason gives false, since equals is called on the constant.
     */
    private boolean isMuteByNoInput() {
        return showModel != null && showModel.status && mVideoLayoutState != LayoutVideoState.kLayoutStateNoBandwidth && mVideoLayoutState != LayoutVideoState.kLayoutStateNoDecoder && SDKLayoutInfo.MuteReason.MuteByNoInput.equals(showModel.reason);
    }

    /**
     * Fills the warning text only when the entry turns the state on. A matching layout state wins
     * over the reason. For example, NoDecoder with reason MuteByUser shows call_video_mute.
     */
    private void fillNoVideoReason() {
        if (showModel.status ) {
            if (mVideoLayoutState == LayoutVideoState.kLayoutStateNoBandwidth) {
                warnText.setText(getResources().getString(R.string.call_no_video));
            }  else if ( mVideoLayoutState == LayoutVideoState.kLayoutStateNoDecoder){
                warnText.setText(getResources().getString(R.string.call_video_mute));
            }else {
                // Reasons without a case leave the previous warning text in place.
                switch (showModel.reason) {
                    case MuteByCameraDisabled:
                        warnText.setText(getResources().getString(R.string.device_camera_disabled_conversation));
                        break;
                    case MuteByNoInput:
                        warnText.setText(getResources().getString(R.string.MuteByNoInput));
                        break;
                    case MuteByBWLimit:
                        warnText.setText(getResources().getString(R.string.MuteByBWLimit));
                        break;
                    case MuteByConfMgmt:
                        warnText.setText(getResources().getString(R.string.MuteByConfMgmt));
                        break;
                    case MuteByUser:
                        // Hard devices see the audio-only in-call text for a user mute, and every
                        // other device type sees MuteByUser.
                        warnText.setText(getResources().getString(deviceType == DeviceType.HARD ? R.string.cell_state_audio_only_incall : R.string.MuteByUser));
                        break;
                }
            }
        }
    }

    private void queryOrUpdateCallRecord() {
        StaticValueHolder.getValue();
    }

    /**
     * Picks the tip text for both the large and the small tip, in priority order: add-other,
     * observing, no bandwidth, no decoder, muted by no input, then the audio-only or camera-off
     * texts. It returns true when a specific state text was chosen and false for the generic
     * audio-only texts. onLayout uses that result to decide whether to override the large tip for
     * the local user.
     */
    private boolean resetTipText() {

        // Inside add-other, only the pending and failed states set text. setAddOtherState turns
        // addOtherState on only for those two states, so one of them always applies here.
        if (addOtherState) {
            if (mAddOtherState == LayoutVideoState.kLayoutStateAddother) {
                cell_state_tip.setText(R.string.cell_state_tip_add_other_state);
                cell_state_small_tip.setText(R.string.cell_state_tip_add_other_state);
            }
            if (mAddOtherState == LayoutVideoState.kLayoutStateAddotherFailed) {
                cell_state_tip.setText(R.string.cell_state_tip_add_other_state_failed);
                cell_state_small_tip.setText(R.string.cell_state_tip_add_other_state_failed);
            }
            return true;
        } else if (isObserve) {
            cell_state_tip.setText(R.string.cell_state_tip_observing);
            cell_state_small_tip.setText(R.string.cell_state_tip_observing);
            return true;
        } else if (mVideoLayoutState == LayoutVideoState.kLayoutStateNoBandwidth) {
            cell_state_tip.setText(R.string.call_video_mute);
            cell_state_small_tip.setText(R.string.call_video_mute);
            return true;
        } else if (mVideoLayoutState == LayoutVideoState.kLayoutStateNoDecoder){
            cell_state_tip.setText(R.string.call_video_mute);
            cell_state_small_tip.setText(R.string.call_video_mute);
            return true;
        } else if (mIsMuteByNoInput) {
            cell_state_tip.setText(R.string.MuteByNoInput);
            cell_state_small_tip.setText(R.string.call_video_mute);
            return true;
        } else {
            LogWriter.info("isAudioOnly=" + isAudioOnly + ", isOppositeVideoClose=" + isOppositeVideoClose + ", cameraDisabled=" + cameraDisabled);

                // In video mode an audio-only cell gets the longer large tip. Otherwise both tips
                // show the short text. A disabled camera changes the text only in video mode. For
                // example, cameraDisabled true with isVideoMode false still shows the audio-only
                // small tip and returns false.
                if (isAudioOnly) {
                        if (isVideoMode) {
                            cell_state_tip.setText(R.string.cell_state_audio_only_tip);
                            cell_state_small_tip.setText(R.string.cell_state_audio_only_small_tip);
                            return false;
                        } else {
                            cell_state_tip.setText(R.string.cell_state_audio_only_small_tip);
                            cell_state_small_tip.setText(R.string.cell_state_audio_only_small_tip);
                            return false;
                        }

                } else if (cameraDisabled && isVideoMode) {
                    cell_state_tip.setText(R.string.cell_state_tip_camera_off);
                    cell_state_small_tip.setText(R.string.cell_state_tip_camera_off);
                    return true;
                } else {
                    cell_state_tip.setText(R.string.cell_state_audio_only_small_tip);
                    cell_state_small_tip.setText(R.string.cell_state_audio_only_small_tip);
                    return false;
                }
        }
    }

    /**
     * Chooses the arrangement, applies the name size and width limit, and places every child at
     * explicit bounds scaled by density. Visibility for the mode-specific children comes from
     * their tags, because each arrangement hides the children of the other one.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        float targetPadding = 5 * density;

        // A cell counts as full screen when it is wider than a fifth of the screen. With a 1080 px
        // screen the threshold is 216 px, so a 300 px wide cell gets the full-screen arrangement
        // and a 200 px cell the small one.
        boolean isFullScreen = width > (mScreenWidth / 5);
        setIsFullScreen(isFullScreen);
        int bgW = isFullScreen ? ICON_SIZE_W_FS : ICON_SIZE_W;
        int bgH = isFullScreen ? ICON_SIZE_H_FS : ICON_SIZE_H;

        // Backgrounds and covers are laid out only when visible and span from the origin to the
        // right and bottom edges.
        if (mCellStateBg.getVisibility() == View.VISIBLE) {
            mCellStateBg.layout(0, 0, r, b);
        }
        if (mCellStateBgCover.getVisibility() == View.VISIBLE) {
            mCellStateBgCover.layout(0, 0, r, b);
        }
        if (mCellLoadingStateBg.getVisibility() == View.VISIBLE) {
            mCellLoadingStateBg.layout(0, 0, r, b);
        }
        // The camera-off cover is the one child whose visibility onLayout sets from state. It
        // follows cameraDisabled and the no-input flag rather than a tag.
        if (cameraDisabled || mIsMuteByNoInput) {
            cell_state_camera_off_cover.setVisibility(View.VISIBLE);
            cell_state_camera_off_cover.layout(0, 0, r, b);
        } else {
            cell_state_camera_off_cover.setVisibility(View.GONE);
        }

        // Keeps the bounds so layoutSelf can call onLayout again with the same frame.
        if (params == null) {
            params = new ViewBounds(l, t, r, b);
        } else {
            params.set(l, t, r, b);
        }
        // The text size is set before measure, so the measured name size used below matches the
        // current arrangement.
        if (isFullScreen) {
            mProfileName.setTextSize(TEXT_NAME_SIZE_FS);
            mProfileNameSmall.setTextSize(TEXT_NAME_SIZE_FS);
        } else {
            mProfileName.setTextSize(TEXT_NAME_SIZE);
            mProfileNameSmall.setTextSize(TEXT_NAME_SIZE);
        }
        // measure(0, 0) passes an unspecified spec with size 0, which yields the text's natural
        // size, limited by the max width from setIsFullScreen.
        mProfileName.measure(0, 0);
        mProfileNameSmall.measure(0, 0);

        // For the local user on a device without a camera, the permission overlay is shown and
        // stretched over the cell.
        if(!CameraHelper.INSTANCE.hasCamera() && mIsSelf) {
            mCellCameraPermission.setVisibility(View.VISIBLE);
            mCellCameraPermission.layout(0, 0, r, b);

        }
        // Until the first state change has been played, only the backgrounds, the camera covers
        // and the name text size are handled.
        if(showModel == null) {
            return;
        }

        int profileNameWidth = mProfileName.getMeasuredWidth();
        int profileNameHeight = mProfileName.getMeasuredHeight();
        // Full-screen arrangement: avatar and name left of centre, tip below the name, warning
        // centred near the top, and every small-only child hidden.
        if (isFullScreen) {
            float line_3 = height * 0.28f;
            int x = width / 2;
            float y = line_3 / 2;
            float line_1 = (width / 2) - profileNameWidth / 2;
            float line_2 = line_3 + 0.33f * height;
            // 05、名字
            line_1 = (width / 2) - profileNameWidth / 2;
            line_2 = line_3 + 0.33f * height + profileNameHeight / 2;
            float line_2_r = line_1 + profileNameWidth;
            float line_2_b = line_2 + profileNameHeight;

            // The loading indicator box spans 12 dp ending at the horizontal centre and 4 dp
            // ending at the vertical centre. The small name sits 40 dp above its usual line.
            if (mLoadingImage.getVisibility() == View.VISIBLE) {
                // loading
                float content_l = (width / 2) - 12 * density;
                float content_t = (height / 2) - 4 * density;
                float content_r = content_l + 12 * density;
                float content_b = content_t + 4 * density;
                mLoadingImage.layout((int) content_l, (int) content_t, (int) content_r, (int) content_b);
                mLoadingImage.startLoading();
                if (mProfileNameSmall.getVisibility() == View.VISIBLE) {
                    mProfileNameSmall.layout((int) line_1, (int) (line_2 - 40 * density),
                            (int) line_2_r, (int) line_2_b);
                }
            }

            // Profile image
            mProfileImgFS.setVisibility(getVisibility(mProfileImgFS) == View.VISIBLE ? View.VISIBLE : View.GONE);
            mProfileImg.setVisibility(View.GONE);

            // A 75 dp square avatar anchored 146 dp left and 37 dp above the centre. With r 1080,
            // b 720 and density 2 it covers 248 to 398 horizontally and 286 to 436 vertically.
            float profileImageWidth = 75 * density;
            float profileImageLeft = (r / 2) - 146 * density;
            float profileImageTop = (b / 2) - 37 * density;

            float profileImageRight = profileImageLeft + profileImageWidth;
            float profileImageBottom = profileImageTop + profileImageWidth;
            mProfileImgFS.layout((int) profileImageLeft, (int) profileImageTop, (int) profileImageRight, (int) profileImageBottom);
            // 01、user name
            if (mProfileName.getVisibility() == View.VISIBLE) {
                // The name starts 58 dp left of centre and 40 dp above it, to the right of the
                // avatar.
                line_1 = (r / 2) - 58 * density;
                line_2 = (b / 2) - 40 * density;
                line_2_r = line_1 + profileNameWidth;
                line_2_b = line_2 + profileNameHeight;
                mProfileName.layout((int) line_1, (int) line_2, (int) line_2_r, (int) line_2_b);
            }

            mAudioMuteImageSmall.setVisibility(getVisibility(mAudioMuteImageSmall) == View.VISIBLE ? View.VISIBLE
                    : View.INVISIBLE);
            if (mAudioMuteImageSmall.getVisibility() == View.VISIBLE) {
                // The mute icon is an 18 dp square 14 dp below the top. With the toolbar showing
                // it moves 60 dp further left, from 32 dp to 92 dp off the right edge.
                if (isToolbarShow) {
                    line_1 = r - 92 * density;
                    line_2 = t + 14 * density;
                    line_2_r = r - 74 * density;
                    line_2_b = t + 32 * density;
                    mAudioMuteImageSmall.layout((int) line_1, (int) line_2, (int) line_2_r, (int) line_2_b);
                } else {
                    line_1 = r - 32 * density;
                    line_2 = t + 14 * density;
                    line_2_r = r - 14 * density;
                    line_2_b = t + 32 * density;
                    mAudioMuteImageSmall.layout((int) line_1, (int) line_2, (int) line_2_r, (int) line_2_b);
                }
            }

            mVideoMuteImage.setVisibility(View.INVISIBLE);

            // 提示区域，工具栏显示时隐藏
            if (isToolbarShow) {
                // The warning is hidden while the toolbar is showing. Otherwise its tag decides,
                // and a visible warning is centred horizontally 10 dp below the top.
                warnArea.setVisibility(View.INVISIBLE);
            } else {
                warnArea.setVisibility(getVisibility(warnArea) == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
            }
            if (warnArea.getVisibility() == View.VISIBLE) {
                warnArea.measure(0, 0);
                float width_warnText_layout = warnArea.getMeasuredWidth();
                float height_warnText_layout = warnArea.getMeasuredHeight();
                line_1 = width / 2 - width_warnText_layout / 2;
                line_2 = 2 * targetPadding;
                warnArea.layout((int) line_1, (int) line_2, (int) (line_1 + width_warnText_layout),
                        (int) (line_2 + height_warnText_layout));
            }

            // The small-only children and the cancel icon are hidden in full screen, and the large
            // tip follows its tag.
            mCancelAddOtherImage.setVisibility(View.INVISIBLE);
            cell_state_small_tip.setVisibility(View.INVISIBLE);
            cell_state_tip.setVisibility(getVisibility(cell_state_tip) == VISIBLE ? VISIBLE : INVISIBLE);

            // For the local user, when resetTipText returns false outside add-other, the large tip
            // is forced to the short text. This only changes the audio-only video-mode case, where
            // resetTipText chose the longer text.
            if (cell_state_tip.getVisibility() == View.VISIBLE) {
                if (!resetTipText() && !addOtherState && mIsSelf) {
                    cell_state_tip.setText(R.string.cell_state_audio_only_small_tip);
                }
                line_1 = (r / 2) - 58 * density;
                line_2 = (b / 2) - 2 * density;
                line_2_r = (r / 2) + 146 * density;
                line_2_b = (b / 2) + 37 * density;
                // Tips of 8 characters or fewer start at 8 dp below the centre instead of 2 dp
                // above it.
                if(cell_state_tip.getText().length() <= 8) {
                    line_2 = (b / 2)  + 8 * density;
                }
                cell_state_tip.layout((int) line_1, (int) line_2, (int) line_2_r, (int) line_2_b);
            }

            // Small-mode covers and the small loading indicator are hidden, and the indicator's
            // animation is stopped if it is running.
            mSmallBg.setVisibility(View.INVISIBLE);
            mSmallBgCover.setVisibility(View.INVISIBLE);
            cell_state_add_other_failed_cover.setVisibility(View.INVISIBLE);
            mSmallLoadingView.setVisibility(View.INVISIBLE);
            if (mSmallLoadingView.isLoading()) {
                mSmallLoadingView.stopLoading();
            }
        } else {
            // Small arrangement: avatar top-left, mute icons in the top corners, name
            // right-aligned at mid height, tip bottom-right, and the warning and large tip hidden.
            float line_3 = height * 0.57f;
            int x = width / 2;
            float y = line_3 / 2;
            float line_1 = (width / 2) - profileNameWidth / 2;
            float line_2 = line_3 + 2 * targetPadding;
            // 05、名字
            line_1 = (width / 2) - profileNameWidth / 2;
            line_2 = line_3 + 2 * targetPadding + profileNameHeight / 4;
            float line_2_r = line_1 + profileNameWidth;
            float line_2_b = line_2 + profileNameHeight;

            // The box is 24 dp wide, centred, starting 10 dp from the top. The top edge is then
            // pushed down 16 dp while the bottom stays at 34 dp, so the drawn box is 8 dp tall. At
            // density 2 that is 52 to 68 px.
            if (mLoadingImage.getVisibility() == View.VISIBLE) {
                float content_w = 24 * density / 2;
                float content_l = width / 2 - content_w;
                float content_t = 2 * targetPadding;
                float content_r = content_l + 2 * content_w;
                float content_b = content_t + 2 * content_w;
                mLoadingImage.layout((int) (content_l), (int) (content_t + (16 * density)), (int) (content_r), (int) (content_b));
                mLoadingImage.startLoading();

                if (mProfileNameSmall.getVisibility() == View.VISIBLE) {
                    mProfileNameSmall.layout((int) line_1, (int) (line_2 - 16 * density),
                            (int) line_2_r, (int) line_2_b);
                }
            }

            // Profile image
            mProfileImgFS.setVisibility(View.GONE);
            mProfileImg.setVisibility(getVisibility(mProfileImg) == View.VISIBLE ? View.VISIBLE
                    : View.GONE);

            // The avatar is a 28 dp square inset 7 dp from the top-left corner.
            float profileImageLeft = 7 * density;
            float profileImageTop = 7 * density;

            float profileImageWidth = 28 * density;
            float profileImageRight = profileImageLeft + profileImageWidth;
            float profileImageBottom = profileImageTop + profileImageWidth;
            mProfileImg.layout((int) profileImageLeft, (int) profileImageTop, (int) profileImageRight, (int) profileImageBottom);

            // 01、user name
            if (mProfileName.getVisibility() == View.VISIBLE) {
                // The name ends 7 dp from the right edge and its top sits at half the cell height.
                line_1 = r - profileNameWidth - 7 * density;
                line_2 = height * 0.5f;
                mProfileName.layout((int) line_1, (int) line_2, (int) (line_1 + profileNameWidth),
                        (int) (line_2 + profileNameHeight));
            }

            // The video-mute icon spans from the 5 dp padding to padding plus the density-scaled
            // small icon size, which is 15 by 18 dp before truncation.
            line_1 = targetPadding + bgW;
            line_2 = targetPadding + bgH;
            mVideoMuteImage.setVisibility(getVisibility(mVideoMuteImage) == View.VISIBLE ? View.VISIBLE
                    : View.INVISIBLE);
            if (mVideoMuteImage.getVisibility() == View.VISIBLE) {
                mVideoMuteImage.layout((int) targetPadding, (int) targetPadding, (int) line_1, (int) line_2);
            }

            mAudioMuteImageSmall.setVisibility(getVisibility(mAudioMuteImageSmall) == View.VISIBLE ? View.VISIBLE
                    : View.INVISIBLE);
            if (mAudioMuteImageSmall.getVisibility() == View.VISIBLE) {
                line_1 = r - 25 * density;
                line_2 = t + 7 * density;
                line_2_r = r - 7 * density;
                line_2_b = t + 25 * density;
                mAudioMuteImageSmall.layout((int) line_1, (int) line_2, (int) line_2_r, (int) line_2_b);
            }
            // The cancel icon is 22 dp square and starts two thirds of its drawable's width in
            // from the right edge and a third of that width above the top, so part of it hangs
            // outside the cell. setClipChildren(false) in initView keeps that part drawn.
            if (addOtherState) {
                mCancelAddOtherImage.setVisibility(VISIBLE);
                // 小画面删除addother操作。
                line_1 = width - mCancelAddOtherImage.getDrawable().getIntrinsicWidth() * 2 / 3;
                line_2 = -mCancelAddOtherImage.getDrawable().getIntrinsicWidth() / 3;
                mCancelAddOtherImage.layout((int) line_1, (int) line_2, (int) (line_1 + 22 * density),
                        (int) (line_2 + 22 * density));
                mCancelAddOtherImage.setPadding(-10, -10, -10, -10);
            } else {
                mCancelAddOtherImage.setVisibility(INVISIBLE);
            }

            // The small tip text is refreshed and the tip is measured here, then pinned 7 dp from
            // the right and 4 dp from the bottom.
            warnArea.setVisibility(View.INVISIBLE);
            cell_state_tip.setVisibility(INVISIBLE);
            cell_state_small_tip.setVisibility(getVisibility(cell_state_small_tip) == VISIBLE ? VISIBLE : INVISIBLE);

            if (cell_state_small_tip.getVisibility() == VISIBLE) {
                resetTipText();
                cell_state_small_tip.measure(0, 0);
                float width_cell_state_small_tip_layout = cell_state_small_tip.getMeasuredWidth();
                float height_cell_state_small_tip_layout = cell_state_small_tip.getMeasuredHeight();
                line_1 = r - width_cell_state_small_tip_layout - 7 * density;
                line_2 = b - height_cell_state_small_tip_layout - 4 * density;
                line_2_r = r - 7 * density;
                line_2_b = b - 4 * density;
                cell_state_small_tip.layout((int) line_1, (int) line_2, (int) (line_2_r), (int) (line_2_b));
            }

            // The small background and its cover follow the avatar's tag. While loading, the cover
            // is shown anyway to darken the cell.
            mSmallBg.setVisibility(getVisibility(mProfileImg) == VISIBLE ? VISIBLE : INVISIBLE);
            if (mSmallBg.getVisibility() == VISIBLE) {
                mSmallBg.layout(0, 0, r, b);
            }
            if (mLoadingImage.getVisibility() == View.VISIBLE) {
                mSmallBgCover.setVisibility(View.VISIBLE);
                mSmallBgCover.layout(0, 0, r, b);
            } else {
                mSmallBgCover.setVisibility(getVisibility(mProfileImg) == View.VISIBLE ? View.VISIBLE
                        : View.INVISIBLE);
                if (mSmallBgCover.getVisibility() == View.VISIBLE) {
                    mSmallBgCover.layout(0, 0, r, b);
                }
            }
            // The add-other failed cover is visible only when its tag is VISIBLE. setAddOtherState
            // sets that tag only for the failed state.
            cell_state_add_other_failed_cover
                    .setVisibility(getVisibility(cell_state_add_other_failed_cover) == View.VISIBLE ? View.VISIBLE
                            : View.GONE);
            if (cell_state_add_other_failed_cover.getVisibility() == View.VISIBLE) {
                cell_state_add_other_failed_cover.layout(0, 0, r, b);
            }

            // The small loading indicator sits 5 dp to 35 dp from the right edge, from 22 dp to 34
            // dp below the top, and starts animating only if it is not already running.
            mSmallLoadingView.setVisibility(getVisibility(mSmallLoadingView) == View.VISIBLE ? View.VISIBLE
                    : View.GONE);
            if (mSmallLoadingView.getVisibility() == View.VISIBLE) {
                float loadingLeft = r - 35 * density;
                float loadingTop = 22 * density;
                float loadingRight = r - 5 * density;
                float loadingBottom = loadingTop + 12 * density;
                mSmallLoadingView.measure(0, 0);
                mSmallLoadingView.layout((int) loadingLeft, (int) loadingTop, (int) loadingRight, (int) loadingBottom);
                if (!mSmallLoadingView.isLoading()) {
                    mSmallLoadingView.startLoading();
                }
            }
        }
    }

    // 读取tag中记录的目标可见性，未记录时视为不可见
    private int getVisibility(View view) {
        // Tags hold the Integer visibility written by the state methods. A GONE tag is reported as
        // INVISIBLE, and each caller then picks GONE or INVISIBLE for its own child.
        Object obj = view.getTag();
        if (obj == null) {
            return View.INVISIBLE;
        } else {
            return (int) obj == View.VISIBLE ? View.VISIBLE : View.INVISIBLE;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while attached. Paired with the unregister in
        // onDetachedFromWindow, the subscriber below receives events only while the view is on
        // screen.
        RxBus.get().register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the full-screen threshold in onLayout tied to the current screen width, for
        // example after rotation.
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.get().unregister(this);
    }

    /**
     * 异步接受视频UserDevice回调，用来取用户头像
     *
     * @param message msg
     */
    @Subscribe(tags = {@Tag("BS_GET_REMOTE_URI_INFO_RESPONSE")})
    public void setRemoteUriPicNessage(Message message) {
        LogWriter.info("==yy======message===>"+ message);
        // Only messages carrying a UserDevice are handled, and only when this cell's mDeviceType
        // is HARD. Any other message is just logged.
        if(message.obj instanceof UserDevice){

            UserDevice userDevice = (UserDevice) message.obj;
            // Both avatar views take the device's style and avatar. The blurred background is
            // skipped for an empty avatar and for an avatar already applied, tracked through
            // lastCellStateBgUrl.
            if(DeviceType.HARD == mDeviceType) {
                mProfileImg.setStyle(userDevice.getDeviceType());
                mProfileImgFS.setStyle(userDevice.getDeviceType());
                String avatar = userDevice.getAvatar();
                mProfileImg.loadAvatar(avatar);
                mProfileImgFS.loadAvatar(avatar);
                if(TextUtils.isEmpty(avatar)) {
                    return;
                }
                // 模糊背景
                if(TextUtils.isEmpty(lastCellStateBgUrl) || !lastCellStateBgUrl.equals(avatar)){
                    GlideHelper.setBlurImageResource(mCellStateBg, userDevice.getAvatar(), mProfileImg.getDefaultImageRes(),
                            false, 25, 0, null);
                    lastCellStateBgUrl = avatar;
                }
            }
            LogWriter.info("setRemoteUriPicMessage##" + "UserDevice:" + userDevice);
        }

    }

    /**
     * Like the other queued setters, the change shows only after addShowModel accepts it and
     * playback runs.
     */
    public void setAudioOnly(boolean isAudioOnly) {
        addShowModel(new ShowModel(ShowModel.AUDIO_ONLY, isAudioOnly));
    }

    public void setCellStateEventListener(OnCellStateEventListener mCellStateEventListener) {
        this.mCellStateEventListener = mCellStateEventListener;
    }

    /**
     * 对方用户Id
     *
     * @param deviceId
     */
    public void setDeviceId(long deviceId, SDKLayoutInfo.MuteReason reason) {
        // A camera-disabled reason marks the camera off directly. Any other reason defers to
        // CameraStatusManager's record for this device id.
        this.deviceId = deviceId;
        if (SDKLayoutInfo.MuteReason.MuteByCameraDisabled.equals(reason)) {
            cameraDisabled = true;
        } else {
            cameraDisabled = CameraStatusManager.isCameraDisabled(deviceId);
        }
    }

    public void setDeviceType(DeviceType mDeviceType) {
        LogWriter.info("setDeviceType##" + mDeviceType);
        this.mDeviceType = mDeviceType;
    }

    public void setIsSelf(boolean mIsSelf) {
        this.mIsSelf = mIsSelf;
    }

    public void setIsSelfAudioOnlyClick(boolean isSelfAudioOnlyClick) {
        this.mIsSelfAudioOnlyClick = isSelfAudioOnlyClick;
        // The flag is stored and the tip texts refreshed straight away, without a relayout.
        resetTipText();
    }


    public void setIsVideoMode(boolean isVideoMode) {
        LogWriter.info("setIsVideoMode=" + isVideoMode);
        // Only stored: the new mode shows in the tip text the next time resetTipText runs.
        this.isVideoMode = isVideoMode;
    }

    public void setLoading(boolean isLoading) {
        addShowModel(new ShowModel(ShowModel.LOADING, isLoading));
    }

    public void setMuteAudio(boolean isMuteAudio) {
        // Mute-audio requests are always queued, even when they repeat the current state, because
        // addShowModel has no stored flag to compare them with.
        addShowModel(new ShowModel(ShowModel.MUTE_AUDIO, isMuteAudio));
    }

    public void setMuteVideo(boolean isMuteVideo, SDKLayoutInfo.MuteReason muteReason) {
        ShowModel model = new ShowModel(ShowModel.MUTE_VIDEO, isMuteVideo);
        // Unmuting forces the reason to MuteByUser. cameraDisabled is then true only for a
        // camera-disabled mute, so an unmute clears it. It is set before queueing so showWarn sees
        // it, and it changes even when addShowModel drops the request as a duplicate.
        model.reason = !isMuteVideo ? SDKLayoutInfo.MuteReason.MuteByUser : muteReason;
        cameraDisabled = SDKLayoutInfo.MuteReason.MuteByCameraDisabled.equals(model.reason);
        addShowModel(model);
    }

    public void setNoVideo(LayoutVideoState videoLayoutState, boolean isNoVideo, SDKLayoutInfo.MuteReason muteReason) {
        // The layout state is stored before queueing, because isMuteByNoInput, fillNoVideoReason
        // and resetTipText read it during playback.
        mVideoLayoutState = videoLayoutState;
        ShowModel model = new ShowModel(ShowModel.NO_VIDEO, isNoVideo);
        model.reason = muteReason;
        addShowModel(model);
    }

    public void setObserverMode(boolean isObserve) {
        addShowModel(new ShowModel(ShowModel.OBSERVE, isObserve));
    }


    /**
     * The outgoing flag only affects the next showProfileImageAndName call. The relayout here just
     * re-places the current children.
     */
    public void setOutgoingModule(boolean isOutgoingModule){
        this.isAudioOutgoing = isOutgoingModule;
        layoutSelf();
    }

    public void setProfileName(String nameText) {
        //在文本为相同值时不去做赋值操作
        if (nameText != null && nameText.equals(this.nameText)) {
            return;
        }
        // A null name never matches, so it is always applied. For the local user the large name
        // shows a fixed self label, while the small name always shows the given text.
        this.nameText = nameText;
        if (mIsSelf) {
            mProfileName.setText(R.string.cell_state_audio_only_self_name);
        } else {
            mProfileName.setText(this.nameText);
        }

        mProfileNameSmall.setText(this.nameText);
    }

    public void setProfilePicture(String profilePicture) {
        //在文本为相同值时不去做赋值操作
        if (profilePicture != null && profilePicture.equals(profilePictureUrl)) {
            return;
        }
        this.profilePictureUrl = profilePicture;
        // The URL is only stored here. showProfileImageAndName uses it the next time it runs, and
        // an empty value triggers queryOrUpdateCallRecord instead.
        if (TextUtils.isEmpty(profilePictureUrl)) {
            queryOrUpdateCallRecord();
        }
    }

    public void setProfileType(DeviceType mDeviceType) {
        // Read only by fillNoVideoReason to pick the MuteByUser text.
        this.deviceType = mDeviceType;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the base measurement runs here. onLayout measures the children it needs with
        // measure(0, 0) and gives the rest explicit bounds.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAddOtherState(LayoutVideoState state, DeviceType deviceType) {
        // Only the pending and failed add-other states count as add-other. Any other state clears
        // it, hiding the cancel icon, the tips and the small loading indicator and recording that
        // in their tags.
        addOtherState = state == LayoutVideoState.kLayoutStateAddotherFailed || state == LayoutVideoState.kLayoutStateAddother;
        this.mAddOtherState = state;
        mCancelAddOtherImage.setVisibility(addOtherState ? VISIBLE : GONE);
        cell_state_tip.setVisibility(addOtherState ? VISIBLE : View.INVISIBLE);
        cell_state_tip.setTag(addOtherState ? View.VISIBLE : View.INVISIBLE);

        cell_state_small_tip.setVisibility(addOtherState ? VISIBLE : View.INVISIBLE);
        cell_state_small_tip.setTag(addOtherState ? View.VISIBLE : View.INVISIBLE);

        mSmallLoadingView.setVisibility(addOtherState ? VISIBLE : View.INVISIBLE);
        mSmallLoadingView.setTag(addOtherState ? View.VISIBLE : View.INVISIBLE);
        // Stops the small loading animation once the indicator is hidden, so it does not keep
        // running while invisible.
        if(mSmallLoadingView.isLoading() && mSmallLoadingView.getVisibility() != View.VISIBLE) {
            mSmallLoadingView.stopLoading();
        }
        resetTipText();
        if (state == LayoutVideoState.kLayoutStateAddotherFailed) {
            cell_state_add_other_failed_cover.setVisibility(View.VISIBLE);
            cell_state_add_other_failed_cover.setTag(View.VISIBLE);
        } else {
            cell_state_add_other_failed_cover.setVisibility(View.GONE);
            cell_state_add_other_failed_cover.setTag(View.GONE);
        }
        if(addOtherState){
            mProfileName.setText(nameText);
            mProfileNameSmall.setText(nameText);
        }
        // showProfileImageAndName runs after the tags above are set and rewrites the tip
        // visibility from showNameAndHead, which includes addOtherState, so the two agree.
        showProfileImageAndName();
        layoutSelf();
    }

    public void setUsingPSTN(boolean isUsingPSTN) {
        addShowModel(new ShowModel(ShowModel.PSTN, isUsingPSTN));
    }

    /**
     * 工具栏
     *
     * @param show
     */
    public void setToolbarShow(boolean show) {
        // Repeated calls with the same value are ignored, so no extra relayout happens.
        if (isToolbarShow == show) {
            return;
        }
        isToolbarShow = show;
        layoutSelf();
    }

    private void showProfileImageAndName() {

        // The avatar and name show for any non-video state, but never for an outgoing audio call.
        // For example, a video mute while not observing gives showNameAndHead true and
        // showNoVideoIcon true. If PSTN is also on, showPsttn turns true and the no-video icon is
        // hidden.
        boolean showNameAndHead = !isAudioOutgoing
                && (isAudioOnly || isVideoMute || isNoVideo || isPstn || isObserve || addOtherState);
        boolean showNoVideoIcon = !isObserve && (isVideoMute || isNoVideo);
        boolean showPsttn = !isObserve && (isAudioOnly || isPstn);

        LogWriter.info("showProfileImageAndName: nameText " + nameText + ", showNameAndHead " + showNameAndHead
                + ", showNoVideoIcon " + showNoVideoIcon + ", profilePictureUrl:"+profilePictureUrl+", deviceType:"+mDeviceType+", mDeviceId:"+deviceId);

        // The blurred background and its cover also stay visible during an outgoing audio call,
        // even though the name and avatar do not.
        mCellStateBg.setVisibility(showNameAndHead || isAudioOutgoing ? View.VISIBLE : View.INVISIBLE);
        mCellStateBgCover.setVisibility(showNameAndHead || isAudioOutgoing ? View.VISIBLE : View.INVISIBLE);
        mProfileName.setVisibility(showNameAndHead ? VISIBLE : View.INVISIBLE);

        cell_state_tip.setVisibility(showNameAndHead ? VISIBLE : View.INVISIBLE);
        cell_state_tip.setTag(showNameAndHead ? View.VISIBLE : View.INVISIBLE);

        cell_state_small_tip.setVisibility(showNameAndHead ? VISIBLE : View.INVISIBLE);
        cell_state_small_tip.setTag(showNameAndHead ? View.VISIBLE : View.INVISIBLE);
        resetTipText();

        mSmallBg.setVisibility(showNameAndHead ? VISIBLE : View.INVISIBLE);
        mSmallBgCover.setVisibility(showNameAndHead ? VISIBLE : View.INVISIBLE);


        if (showNameAndHead) {
            mProfileImg.setVisibility(View.VISIBLE);
            mProfileImg.setTag(View.VISIBLE);
            mProfileImgFS.setVisibility(View.VISIBLE);
            mProfileImgFS.setTag(View.VISIBLE);


            // 模糊背景
            if(mDeviceType == DeviceType.SOFT){
                // SOFT devices blur the stored profile URL with the default avatar. Other types
                // look up the cached UserDevice for this device id, and exceptions from that
                // lookup are printed so the rest of the state update still runs.
                mProfileImg.setStyle(0);
                mProfileImgFS.setStyle(0);
                GlideHelper.setBlurImageResource(mCellStateBg, profilePictureUrl, R.drawable.def_user_avatar_106,
                        false, 25, 0, null);

            }else{
                // 开始取头像
                try {
                    UserDevice ud = StaticValueHolder.getValue().getUserDevice(deviceId);
                    if (ud != null) {
                        mProfileImg.setStyle(ud.getDeviceType());
                        mProfileImgFS.setStyle(ud.getDeviceType());
                        GlideHelper.setBlurImageResource(mCellStateBg, ud.getAvatar(), mProfileImg.getDefaultImageRes(),
                                false, 25, 0, null);
                    } else {
                        // With no cached device, the id is passed as text to
                        // setMessageFlagsWithReason and the background is left unchanged.
                        StaticValueHolder.getValue().setMessageFlagsWithReason(deviceId + "", false, true, null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


            // The avatar views load the stored URL only when it is non-empty. Otherwise they keep
            // whatever they last loaded.
            if (!TextUtils.isEmpty(profilePictureUrl)) {
                mProfileImg.loadAvatar(profilePictureUrl);
                mProfileImgFS.loadAvatar(profilePictureUrl);
            }

            LogWriter.info("showProfileImageAndName## profilePictureUrl:" + profilePictureUrl
                    + ", mDeviceType:" + mDeviceType);
        } else {
            mProfileImg.setVisibility(View.GONE);
            mProfileImg.setTag(View.GONE);

            mProfileImgFS.setVisibility(View.GONE);
            mProfileImgFS.setTag(View.GONE);
        }

        // The view and its tag are written as exact opposites of each other so onLayout restores
        // the same choice.
        mVideoMuteImage.setVisibility(showNoVideoIcon && !showPsttn ? View.VISIBLE : View.INVISIBLE);
        mVideoMuteImage.setTag(!showNoVideoIcon || showPsttn ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The latest state passed to setAddOtherState. resetTipText reads it to choose between the
     * pending and failed texts.
     */
    private LayoutVideoState mAddOtherState;

    private void showWarn() {
        LogWriter.info("showWarn## isAudioOnly=" + isAudioOnly + ", isVideoMute=" + isVideoMute + ", isNoVideo=" + isNoVideo
                + ", cameraDisabled=" + cameraDisabled);
        // && binds tighter than ||, so PSTN alone shows the warning. Otherwise the state must be a
        // video mute or no-video, not audio-only and not camera-disabled. For example, isPstn true
        // with isAudioOnly true still shows it.
        boolean showWarn = !isAudioOnly && (isVideoMute || isNoVideo) && !cameraDisabled || isPstn;
        // A camera with no input suppresses the warning even for PSTN, because the camera-off
        // cover and the tip already cover that case.
        if (isMuteByNoInput()) {
            showWarn = false;
        }

        warnArea.setVisibility(showWarn ? View.VISIBLE: View.INVISIBLE);
        warnArea.setTag(showWarn?View.VISIBLE:View.INVISIBLE);
    }

    private void setIsFullScreen(boolean isFullScreen) {
        // Applies the name width limits only when the arrangement changes or on the first call. At
        // density 2 that is 406 px in full screen and 200 px in the small cell.
        if (mIsFullScreen == null || mIsFullScreen != isFullScreen) {
            mIsFullScreen = isFullScreen;
            if (mIsFullScreen) {
                mProfileName.setMaxWidth((int) (TEXT_NAME_MAX_WIDTH_FS * density));
                mProfileNameSmall.setMaxWidth((int) (TEXT_NAME_MAX_WIDTH_FS * density));
            } else {
                mProfileName.setMaxWidth((int) (TEXT_NAME_MAX_WIDTH * density));
                mProfileNameSmall.setMaxWidth((int) (TEXT_NAME_MAX_WIDTH * density));
            }
        }
    }


    /**
     * The flag is stored and the view relaid out. addShowModel also clears the flag whenever
     * audio-only turns off.
     */
    public void setVoiceAnswer(boolean voiceAnswerShow) {

        mIsVoiceAnswer = voiceAnswerShow;

        layoutSelf();
    }


}
