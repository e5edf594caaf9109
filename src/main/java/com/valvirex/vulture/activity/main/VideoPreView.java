/*
 * Shows a live observer preview of one bound device inside a card whose height is five-eighths of
 * its width, and lets the user slide to start a full call or open full screen. The flow runs from
 * bindDevice, which sets the device and remote URI, to connectDevice2, which asks the call service
 * behind StaticValueHolder.getValue() to place an observer call. Results then come back through
 * RxBus tags: the prepare result, call-state changes and layout changes. These drive the callState
 * machine (IDLE, WAIT_PREPARE, CONNECTED, CONNECTED_MAX, DISCONNECTED) and the DevicePreviewState
 * overlays drawn by updateViewState. Frames are rendered into the OpenGLTextureView by a runnable
 * that requestRender schedules on the handler. bindDevice must run before the view is attached,
 * because attach, visibility and bus handlers all read device without a null check.
 */
package com.valvirex.vulture.activity.main;

import android.aidl.INemoCallService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.utils.ConvertUtils;
import android.utils.image.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.model.MonitorDeviceListModel;
import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.view.SmallBallLoadingView;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.shared.SDKLayoutInfo;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallSession;
import com.valvirex.shared.call.CallStateNotify;
import com.valvirex.shared.call.MakeCallResult;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.shared.call.OnVideoStreamReqested;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.CurrentDeviceHolder;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.call.CallActivity;
import com.valvirex.vulture.activity.call.view.SliderRelativeLayout;
import com.valvirex.vulture.activity.call.view.svc.OpenGLTextureView;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.valvirex.vulture.view.alphaview.AlphaImageView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.obvovik.cdr.CallRecordReport;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import vulture.module.call.sdk.stat.RtcStatSdk;

/**
 * Acts as the render callback of its own video view; drawResult only logs whether a frame was
 * drawn.
 */
public class VideoPreView extends RelativeLayout implements OpenGLTextureView.RenderCallBack {

    /**
     * Set by bindDevice and replaced by rxOnNemoAvatarChanged; the config getters,
     * onAttachedToWindow and most bus handlers dereference it directly, so it must be bound before
     * attach.
     */
    UserDevice device;

    Context context;

    /**
     * Renamed in bindDevice to include the device id, so logs from several previews can be told
     * apart.
     */
    Logger logger = Logger.getLogger("VideoPreView");

    /**
     * The public child views are all looked up once in the constructor from the inflated layout;
     * updateViewState is the main place that toggles their visibility.
     */
    public OpenGLTextureView videoView;

    public ImageView bgImage;

    public SmallBallLoadingView loadingView;

    public ImageView blackBgImage;

    public ImageView stateIcon;

    public TextView stateText;

    public AlphaImageView connectFailedButton;

    public TextView connectFailedText;

    public View actionIcon;

    public ImageView muteIcon;

    /**
     * Holds one avatar per other participant of the call; showObserverAvatars rebuilds it, and
     * showConnected, call hang-up and authorityChange clear it.
     */
    public LinearLayout observersLayout;

    /**
     * Its trigger starts a full call through GoHomeSlideListener; it is reset and re-enabled both
     * in the constructor and on every attach.
     */
    public SliderRelativeLayout scrollTalkBar;

    /**
     * Render period is 1000 / frameRate ms in integer math, so 15 gives a 66 ms delay; only
     * onVideoStreamRequested changes it, and only to a positive value.
     */
    private int frameRate = 15;
    /**
     * In dp; showObserverAvatars turns it into pixels for the right margin between avatars.
     */
    private final int marginDp = 5;
    /**
     * device avatar size
     */
    private final int avatarSizeDp = 40;

    private final int defaultScale = 1;

    /**
     * Built in bindDevice from the device id with type HARD; layout entries are matched against
     * its URI to tell this device's own video apart from other participants.
     */
    private RemoteUri remoteUri;
    /**
     * Index of this view's own call; 0 means none. It is set on prepare success or when an ongoing
     * session is adopted, and reset by showDisconnected. disconnectDevice acts on it only when it
     * is positive, and hang-up notices for other indexes leave callState alone.
     */
    private int mainCallIndex;
    private AtomicBoolean connectPending = new AtomicBoolean(false);
    private AtomicBoolean prepareFlag = new AtomicBoolean(false);
    /**
     * CS_WAIT_PREPARE after placeCall, CS_CONNECTED after a successful prepare, CS_CONNECTED_MAX
     * while the call is handed to CallActivity, and back to CS_IDLE by way of showDisconnected
     * once a call ends.
     */
    private PreviewCallState callState = PreviewCallState.CS_IDLE;

    /**
     * Avatar URLs keyed by the numeric id parsed from each remote URI, with -1 when parsing fails.
     * Null results are cached too, so a failed lookup is not repeated, and neither map is cleared
     * in this class.
     */
    private Map<Long, String> pictureCache = new HashMap<>();
    private Map<Long, String> devicePictureCache = new HashMap<>();

    /**
     * Filled on attach from isDeviceOnline; while false, updateViewState always shows the privacy
     * layout and leaves viewState unchanged.
     */
    public boolean isObserveAllowed = false;
    public boolean isWatching = false;
    /**
     * Last state applied outside the privacy branch; onAttachedToWindow re-applies it, and
     * isObservingOnline and netWrokStatusChange read it.
     */
    public DevicePreviewState viewState = DevicePreviewState.DEFAULT;

    private AlphaImageView infoIcon;
    /**
     * Bound to the thread that builds the view and used only to post and cancel renderRunnable.
     */
    private Handler handler = new Handler();
    /**
     * autoGoHomeAndSee starts watching only when this equals 1.
     */
    private int currentTab = 0;

    /**
     * Passed to CallActivity as key_isObserverAutoMute. connectDevice2 sets it to true, and
     * refreshMuteState overwrites it with the service's isLoggedIn() result.
     */
    boolean isAutoMute = true;

    /**
     * Posted only through requestRender and removed whenever the call ends, the view hides, or a
     * disconnect runs.
     */
    private Runnable renderRunnable = new VideoPreRenderRunnable(this);

    /**
     * Raised by connectDevice2 and cleared by the first prepare result that follows it, so later
     * prepare results are dropped until the next connect attempt.
     */
    private boolean awaitingPrepare;
    
    /**
     * Attaches avatar URLs to every non-hardware layout entry. Each new user id is resolved once
     * through the service's profile lookup and the result cached; a missing profile or a
     * RemoteException caches null. Every entry whose remote ID has no numeric value shares key -1
     * and therefore one cached result.
     */
    private void loadRemotePictures(ArrayList<SDKLayoutInfo> layoutInfos) {
        for (SDKLayoutInfo layoutInfo: layoutInfos) {
            if (layoutInfo.getRemoteType() != DeviceType.HARD) {
                long userId = ConvertUtils.toLongOr(RemoteUri.getUriValue(layoutInfo.getRemoteID()), -1L);
                if (!pictureCache.containsKey(userId)) {
                    try {
                        UserProfile userProfile = StaticValueHolder.getValue().getUserProfile(userId);
                        String pictureUrl = userProfile != null ? DeviceUtils.getAvatarUrl(userProfile.getProfilePicture()) : null;
                        pictureCache.put(userId, pictureUrl);
                    } catch (RemoteException ignore) {
                        pictureCache.put(userId, null);
                    }
                }
                // Runs for cache hits as well as fresh lookups, so each entry handed to
                // showObserverAvatars has its picture set, possibly to null.
                layoutInfo.setRemotePicture(pictureCache.get(userId));
            }
        }
    }

    @Override
    public void drawResult(boolean drawed) {
        logger.info("drawResult " + drawed);
    }


    /**
     * Inflating with attachToRoot true makes the layout's children children of this
     * RelativeLayout, so findViewById can resolve them right away. The listener wrappers all
     * receive this view so their handlers can call back into it.
     */
    public VideoPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.main_video_view, this, true);
        videoView = (OpenGLTextureView) findViewById(R.id.video_view);
        // Set before the render callback is installed, so the video view is configured before any
        // frame result reaches drawResult.
        videoView.setMaxLostFrame(0);
        videoView.setRenderCallBack(this);
        bgImage = (ImageView) findViewById(R.id.img_bg);
        loadingView = (SmallBallLoadingView) findViewById(R.id.img_loading);
        blackBgImage = (ImageView) findViewById(R.id.img_black_bg);
        stateIcon = (ImageView) findViewById(R.id.img_state);
        stateText = (TextView) findViewById(R.id.tv_state);
        connectFailedButton = (AlphaImageView) findViewById(R.id.image_connect_failed_btn);
        connectFailedText = (TextView) findViewById(R.id.tv_connect_failed);
        actionIcon = findViewById(R.id.img_action_icon);
        muteIcon = (ImageView) findViewById(R.id.mute_action_icon);
        observersLayout = (LinearLayout) findViewById(R.id.other_observers_layout);
        scrollTalkBar = (SliderRelativeLayout) findViewById(R.id.scroll_talk_bar);

        infoIcon = (AlphaImageView) findViewById(R.id.img_info_icon);
        infoIcon.setOnClickListener(new GoHomeVisitClickListener(this));

        scrollTalkBar.resetPosition();
        scrollTalkBar.setEnabled(true);
        scrollTalkBar.setOnTriggerListener(new GoHomeSlideListener(this));
        connectFailedButton.setOnClickListener(new GoHomeWatchClickListener(this));
        actionIcon.setOnClickListener(new GoHomeFullScreenClickListener(this));
        muteIcon.setOnClickListener(new GoHomeMuteClickListener(this));
    }

    /**
     * Acts only while the preview call is CS_CONNECTED and opens CallActivity in observer mode
     * with the same remote URI. The extras carry the auto-mute flag, the ring reminder (the
     * negation of the device's disable-reminder config), observer-only, disable-record, and
     * key_video_connect set to true.
     */
    final void enterFullScreen() {
        if (callState == PreviewCallState.CS_CONNECTED) {
            // Set before the activity starts. If this view then turns invisible,
            // onVisibilityChanged sees CS_CONNECTED_MAX and only stops rendering instead of
            // hanging up the call; when the view shows again, the state drops back to
            // CS_CONNECTED.
            callState = PreviewCallState.CS_CONNECTED_MAX;
            RxBus.get().post(new StatIncrease("observing_click_full_screen"));
            final Intent intent = new Intent(getContext(), CallActivity.class);
            CallIntent.putExtra(
                    intent,
                    "com.eldeza.xiaodu.intent.action.call.out_call",
                    null,
                    device,
                    PeerType.PeerType_Peer,
                    CallMode.CallMode_Observer,
                    remoteUri,
                    "",
                    "app_contact");
            intent.putExtra("key_isObserverAutoMute", isAutoMute);
            intent.putExtra(
                    "key_ring_reminder",
                    !isReminderDisabled());
            intent.putExtra(
                    "key_isObserverOnly",
                    isObserverOnly());
            intent.putExtra(
                    "key_disableRecord",
                    isRecordDisabled());
            intent.putExtra(
                    "key_video_connect",
                    true);

            getContext().startActivity(intent);
        }
    }


    /**
     * Starts a full audio-video call to the device. The statistic is posted before the
     * observer-only check, so it is counted even when the slide does nothing. The mobile-data
     * prompt may appear before the network checks. A missing service returns silently. An unknown
     * network type or disabled sharing shows the no-network toast and stops. A RemoteException
     * during the checks is ignored and the call still starts.
     */
    final void onScrollToTalk() {
        logger.info("onScrollToTalk");
        boolean isConnected = callState == PreviewCallState.CS_CONNECTED;
        if (isObserveAllowed) {
            RxBus.get().post(new StatIncrease(isConnected ? "private_slid_to_call_from_portrait_observing" : "private_slid_to_call_from_portrait"));
        }
        if (isObserverOnly()) {
            return;
        }
        logger.info("onScrollToTalk 1");
        checkMobileNetworkSave();
        try {
            INemoCallService value = StaticValueHolder.getValue();
            // Returning here skips the call entirely, although checkMobileNetworkSave may already
            // have shown its dialog.
            if (value == null) {
                return;
            }
            logger.info("networkstate type = " + value.getNetworkState().getType() + " isConnected = " + value.isSharingEnabled());
            if (value.getNetworkState().getType() == NetworkState.NetworkType.UN_KNOWN) {
                AlertUtil.showNoNetworkToast();
                RxBus.get().post(new StatIncrease("local_network_not_available"));
                RtcStatSdk.statWithEvent("MakeCallAssert", 21000);
                return;
            } else if (!value.isSharingEnabled()) {
                AlertUtil.showNoNetworkToast();
                RxBus.get().post(new StatIncrease("local_network_not_available"));
                RtcStatSdk.statWithEvent("MakeCallAssert", 21001);
                return;
            }
        } catch (RemoteException e) {
            // ignore and place the call anyway
        }
        // If a preview call is live, it is marked as handed over and the intent says so. If a
        // prepare is still pending, the state is dropped to CS_IDLE so a late prepare result is
        // ignored. IDLE, DISCONNECTED and CONNECTED_MAX stay as they are.
        switch (callState) {
            case CS_CONNECTED:
                callState = PreviewCallState.CS_CONNECTED_MAX;
                isConnected = true;
                break;
            case CS_WAIT_PREPARE:
                callState = PreviewCallState.CS_IDLE;
                break;
        }

        // Same target and remote URI as enterFullScreen, but in CallMode_AudioVideo;
        // key_observer_connect and key_video_connect tell CallActivity whether a preview call
        // already existed.
        final Intent intent = new Intent(getContext(), CallActivity.class);
        CallIntent.putExtra(
                intent,
                "com.eldeza.xiaodu.intent.action.call.out_call",
                null,
                device,
                PeerType.PeerType_Peer,
                CallMode.CallMode_AudioVideo,
                remoteUri,
                "",
                "app_contact");
        intent.putExtra(
                "key_ring_reminder",
                !isReminderDisabled());
        intent.putExtra(
                "key_observer_connect",
                isConnected);
        intent.putExtra(
                "key_video_connect",
                isConnected);

        // CALL_PROPERTY is a shared static record, so scene and trigger time are overwritten for
        // each call start; connectDevice2 writes the same fields for observer calls.
        CallRecordReport.CALL_PROPERTY.scene = "home_page_scroll";
        CallRecordReport.CALL_PROPERTY.trigger = System.currentTimeMillis();
        saveCallRecord();
        getContext().startActivity(intent);
    }



    /**
     * Unlike a click, byClick false records the auto_observer scene and posts the
     * observe_auto_refresh statistic.
     */
    public void autoObserve() {
        connectDevice2(false);
    }

    /**
     * Removing first keeps at most one render pending. With show true the next frame is posted
     * after 1000 / frameRate ms (66 ms at 15, 33 ms at 30); with show false the method only
     * cancels.
     */
    final void requestRender(boolean show) {
        handler.removeCallbacks(renderRunnable);
        if (show) {
            handler.postDelayed(renderRunnable, 1000 / frameRate);
        }
    }

    /**
     * Fills a new CallRecord from the bound device with the current time as start, status 4, type
     * 1 and a hardware remote URI built from the device id; with no device bound the record keeps
     * its defaults.
     */
    private void saveCallRecord() {
        CallRecord callRecord = new CallRecord();
        if (device != null) {
            logger.info("saveOrUpdateCallRecord##" + device);
            callRecord.setDailNumber(device.getNemoNumber());
            callRecord.setDisplayName(device.getDisplayName());
            callRecord.setStartTime(System.currentTimeMillis());
            callRecord.setUserPictureUrl(device.getAvatar());
            callRecord.setDeviceId(device.getId());
            callRecord.setCallStatus(4);
            callRecord.setCallType(1);
            callRecord.setRemoteUrl(RemoteUri.generateUri(String.valueOf(device.getId()), DeviceType.HARD));
        }
        return;
    }


    /**
     * Handles only the layout entry whose remote ID equals this device's URI. A camera-disabled
     * video mute ends the preview with CAMERA_DISABLED. An empty data source ID shows loading and
     * cancels rendering. A non-empty one shows connected, points the video view at that source and
     * starts the render loop.
     */
    private void handleLayoutInfo(final SDKLayoutInfo layoutInfo) {
        if (remoteUri == null || !remoteUri.getUri().equals(layoutInfo.getRemoteID())) {
            logger.info("handleLayoutChanged, ignore layout infos. reason: remoteID not match.");
            return;
        }
        if (layoutInfo.isVideoMute() && SDKLayoutInfo.MuteReason.MuteByCameraDisabled.equals(layoutInfo.getVideoMuteReason())) {
            disconnectDevice(DevicePreviewState.CAMERA_DISABLED);
            return;
        }
        // TextUtils.isEmpty also treats a null ID as empty, so a source with no ID falls into the
        // loading branch and the video view gets a null or empty source.
        if (TextUtils.isEmpty(layoutInfo.getDataSourceID())) {
            showLoading();
            updateSourceId(layoutInfo.getDataSourceID(), false);
        } else {
            layoutInfo.getDataSourceID().equals(videoView.getSourceID());
            // showConnected runs before updateSourceId, so the overlays switch to CONNECTED before
            // the first render is scheduled.
            showConnected();
            updateSourceId(layoutInfo.getDataSourceID(), true);
            RxBus.get().post(new StatIncrease("11224"));
        }
    }


    private void setMainCallIndex(int callIndex) {

        logger.info("MonitorHelper, setMainCallIndex, mainCallIndex" + callIndex);
        this.mainCallIndex = callIndex;
    }



    /**
     * Device type 2 with no avatar gets the default drawable through GlideHelper with radius 20.
     * Every other case hands the avatar URL, even an empty one, to ImageLoader with a
     * BlurredImageLoadListener bound to this view.
     */
    private void updateAvatarBackground() {
        logger.info("setNemoAvatarBackgroud start "+ device.getAvatar());
        if (device.getDeviceType() == 2 && TextUtils.isEmpty(device.getAvatar())) {
            GlideHelper.setBlurImageResource(bgImage, R.drawable.def_puffer_image, 20);
        } else {
            ImageLoader.getInstance().display(device.getAvatar(), bgImage, 0, new BlurredImageLoadListener(this));
        }
    }


    /**
     * Rebuilds the observer strip from scratch and keeps it visible even for an empty list.
     * Density is cast to int before the multiply, so at density 2.75 the margin is 2 × 5 = 10 px
     * and avatars are 2 × 40 = 80 px. One LayoutParams instance is shared by every avatar.
     * Hardware entries look up their device type through the service, one call per entry; user
     * entries use style 0 with type 0.
     */
    private void showObserverAvatars(ArrayList<SDKLayoutInfo> layoutInfos) {
        observersLayout.setVisibility(VISIBLE);
        observersLayout.removeAllViews();
        Context context = observersLayout.getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int margin = (int) dm.density * marginDp;
        int dimensionPixelSize = (int) dm.density * avatarSizeDp;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
        layoutParams.rightMargin = margin;

        for (SDKLayoutInfo layoutInfo: layoutInfos) {
            if (layoutInfo.getRemoteType() == DeviceType.HARD) {
                DeviceAvatarView deviceAvatarView = new DeviceAvatarView(context);
                deviceAvatarView.setAvatar(layoutInfo.getRemotePicture(), getAvatarDeviceType(layoutInfo));
                observersLayout.addView(deviceAvatarView, layoutParams);
            } else {
                DeviceAvatarView userAvatarView = new DeviceAvatarView(context);
                userAvatarView.setStyle(0);
                userAvatarView.setAvatarSize(avatarSizeDp);
                userAvatarView.setAvatar(layoutInfo.getRemotePicture(), 0);
                observersLayout.addView(userAvatarView, layoutParams);
            }
        }
    }


    /**
     * Goes through the overridden setVisibility, so isVisibleToUser drops and onVisibilityChanged
     * runs its hidden-state handling, which can disconnect the call.
     */
    public void hide() {
        setVisibility(INVISIBLE);
    }


    public void resetScrollBar() {
       scrollTalkBar.resetPosition();
    }

    public void showLoading() {
        updateViewState(DevicePreviewState.LOADING);
    }


    /**
     * The icon follows isAutoMute: true shows the unmute selector, false the mute selector. If the
     * service call throws, both the flag and the icon keep their previous values.
     */
    public void refreshMuteState() {
        try {
            isAutoMute = StaticValueHolder.getValue().isLoggedIn();
            if (isAutoMute) {
                muteIcon.setImageResource(R.drawable.icon_unmute_home_selector);
            } else {
                muteIcon.setImageResource(R.drawable.icon_mute_home_selector);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * With observing not allowed, it shows the info icon, background and a centred 14sp privacy
     * message, hides the loader, button and action icons, and lets the screen sleep; the statistic
     * fires only when the info icon was not already visible. Otherwise it stores state and sets
     * every overlay from it, so each call fully overrides the previous one. Example: LOADING shows
     * the background and the spinner and hides the rest; CONNECTED shows only the full-screen and
     * mute icons.
     */
    public void updateViewState(final DevicePreviewState state) {
        logger.info("updateViewState " + isObserveAllowed + "  " + state);
        if (!isObserveAllowed) {
            if (infoIcon.getVisibility() != VISIBLE) {
                RxBus.get().post(new StatIncrease("12076"));
            }
            infoIcon.setVisibility(VISIBLE);

            bgImage.setVisibility(VISIBLE);
            connectFailedText.setVisibility(VISIBLE);
            connectFailedText.setText(R.string.device_state_privacy);
            connectFailedText.setTextSize(14);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            connectFailedText.setLayoutParams(params);
            loadingView.setVisibility(GONE);
            loadingView.stopLoading();

            connectFailedButton.setVisibility(GONE);
            actionIcon.setVisibility(GONE);
            muteIcon.setVisibility(GONE);
            setKeepScreenOn(false);
            return;
        }
        infoIcon.setVisibility(GONE);
        viewState = state;
        // The background set is the thirteen "stopped" states shared by the black background,
        // retry button, message text and keep-screen-on, plus LOADING and ON_STATE_0FFLINE.
        boolean showBg = state == DevicePreviewState.DEFAULT
                || state == DevicePreviewState.LOADING
                || state == DevicePreviewState.BUSY
                || state == DevicePreviewState.EXPIRED
                || state == DevicePreviewState.ON_STATE_0FFLINE
                || state == DevicePreviewState.LOCAL_RECORDING
                || state == DevicePreviewState.ON_STATE_DND
                || state == DevicePreviewState.CAMERA_DISABLED
                || state == DevicePreviewState.CONNECT_FAILED
                || state == DevicePreviewState.PEAR_NOT_FOUND
                || state == DevicePreviewState.CONNECT_MANUAL
                || state == DevicePreviewState.IN_REMOTE_CONTROLLING
                || state == DevicePreviewState.NO_NETWORK
                || state == DevicePreviewState.BOOT_INCOMPLETE
                || state == DevicePreviewState.REST_MODE;
        bgImage.setVisibility(showBg ? VISIBLE : GONE);
        boolean showActionIcons = state == DevicePreviewState.CONNECTED;
        actionIcon.setVisibility(showActionIcons ? VISIBLE : GONE);
        muteIcon.setVisibility(showActionIcons ? VISIBLE : GONE);
        boolean showLoading = state == DevicePreviewState.LOADING;
        loadingView.setVisibility(showLoading ? VISIBLE : GONE);
        // Loading also stamps CallRecordReport's loading time, so every call that enters LOADING
        // moves that timestamp forward.
        if (showLoading) {
            Log.i("main_page_watch", "loading:" + System.currentTimeMillis());
            Log.i("back_front_auto_watch", "loading:" + System.currentTimeMillis());
            CallRecordReport.CALL_PROPERTY.loading = System.currentTimeMillis();
            loadingView.startLoading();
        } else {
            loadingView.stopLoading();
        }
        boolean showBlackBg = state == DevicePreviewState.DEFAULT
                || state == DevicePreviewState.BUSY
                || state == DevicePreviewState.EXPIRED
                || state == DevicePreviewState.CAMERA_DISABLED
                || state == DevicePreviewState.CONNECT_FAILED
                || state == DevicePreviewState.PEAR_NOT_FOUND
                || state == DevicePreviewState.LOCAL_RECORDING
                || state == DevicePreviewState.ON_STATE_DND
                || state == DevicePreviewState.CONNECT_MANUAL
                || state == DevicePreviewState.IN_REMOTE_CONTROLLING
                || state == DevicePreviewState.REST_MODE
                || state == DevicePreviewState.NO_NETWORK
                || state == DevicePreviewState.BOOT_INCOMPLETE;
        blackBgImage.setVisibility(showBlackBg ? VISIBLE : GONE);
        boolean showConnectFailedButton = state == DevicePreviewState.DEFAULT
                || state == DevicePreviewState.BUSY
                || state == DevicePreviewState.EXPIRED
                || state == DevicePreviewState.CAMERA_DISABLED
                || state == DevicePreviewState.CONNECT_FAILED
                || state == DevicePreviewState.PEAR_NOT_FOUND
                || state == DevicePreviewState.LOCAL_RECORDING
                || state == DevicePreviewState.ON_STATE_DND
                || state == DevicePreviewState.CONNECT_MANUAL
                || state == DevicePreviewState.IN_REMOTE_CONTROLLING
                || state == DevicePreviewState.REST_MODE
                || state == DevicePreviewState.NO_NETWORK
                || state == DevicePreviewState.BOOT_INCOMPLETE;
        connectFailedButton.setVisibility(showConnectFailedButton ? VISIBLE : GONE);
        // Besides keeping the screen on, this flag also decides whether connectFailedText is
        // visible.
        final boolean keepScreenOn =
                state == DevicePreviewState.DEFAULT
                || state == DevicePreviewState.BUSY
                || state == DevicePreviewState.EXPIRED
                || state == DevicePreviewState.CONNECT_FAILED
                || state == DevicePreviewState.PEAR_NOT_FOUND
                || state == DevicePreviewState.LOCAL_RECORDING
                || state == DevicePreviewState.ON_STATE_DND
                || state == DevicePreviewState.CONNECT_MANUAL
                || state == DevicePreviewState.CAMERA_DISABLED
                || state == DevicePreviewState.IN_REMOTE_CONTROLLING
                || state == DevicePreviewState.REST_MODE
                || state == DevicePreviewState.NO_NETWORK
                || state == DevicePreviewState.BOOT_INCOMPLETE;
        connectFailedText.setVisibility(keepScreenOn ? VISIBLE: GONE);
        // Picks the message for the state. Each branch re-centres the text below the retry button
        // with a 10 px top margin and 12sp size, undoing the 14sp privacy layout. Because
        // viewState was assigned from state above, the branches that test viewState behave the
        // same as those that test state. States with no branch, such as LOADING and CONNECTED,
        // keep the old text.
        if (state == DevicePreviewState.NO_NETWORK) {
            RxBus.get().post(new StatIncrease("local_network_not_available_full"));
            connectFailedText.setText(R.string.no_network_toast_long);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
            params.topMargin = 10;
            connectFailedText.setLayoutParams(params);
            connectFailedText.setTextSize(12);
        } else if (state == DevicePreviewState.CONNECT_FAILED) {
            connectFailedText.setText(R.string.device_state_connect_failed);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
            params.topMargin = 10;
            connectFailedText.setLayoutParams(params);
            connectFailedText.setTextSize(12);
        } else if (state == DevicePreviewState.ON_STATE_0FFLINE) {
            connectFailedText.setText(R.string.device_state_offline);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
            params.topMargin = 10;
            connectFailedText.setLayoutParams(params);
            connectFailedText.setTextSize(12);
        } else if (state == DevicePreviewState.ON_STATE_DND) {
            connectFailedText.setText(R.string.device_state_dnd);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
            params.topMargin = 10;
            connectFailedText.setLayoutParams(params);
            connectFailedText.setTextSize(12);
        }  else if (state == DevicePreviewState.BOOT_INCOMPLETE) {
            connectFailedText.setText(R.string.device_state_boot_incomplete);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
            params.topMargin = 10;
            connectFailedText.setLayoutParams(params);
            connectFailedText.setTextSize(12);
        } else if (state == DevicePreviewState.REST_MODE) {
            connectFailedText.setText(R.string.device_state_rest_mode);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
            params.topMargin = 10;
            connectFailedText.setLayoutParams(params);
            connectFailedText.setTextSize(12);
        } else if (state == DevicePreviewState.CAMERA_DISABLED) {
            connectFailedText.setText(R.string.device_camera_disabled);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
            params.topMargin = 10;
            connectFailedText.setLayoutParams(params);
            connectFailedText.setTextSize(12);
        } else if (state == DevicePreviewState.PEAR_NOT_FOUND) {
            RxBus.get().post(new StatIncrease("other_not_online_full"));
            connectFailedText.setText(R.string.device_state_peer_not_found);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
            params.topMargin = 10;
            connectFailedText.setLayoutParams(params);
            connectFailedText.setTextSize(12);
        } else if (state == DevicePreviewState.CONNECT_MANUAL || state == DevicePreviewState.DEFAULT) {
            connectFailedText.setText(R.string.go_back_home_have_a_look);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
            params.topMargin = 10;
            connectFailedText.setLayoutParams(params);
            connectFailedText.setTextSize(12);
        }  else if (viewState == DevicePreviewState.BUSY) {
            connectFailedText.setText(R.string.device_state_busy);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
            params.topMargin = 10;
            connectFailedText.setLayoutParams(params);
            connectFailedText.setTextSize(12);
        } else if (viewState == DevicePreviewState.EXPIRED) {
            connectFailedText.setText(R.string.device_state_expired);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
            params.topMargin = 10;
            connectFailedText.setLayoutParams(params);
            connectFailedText.setTextSize(12);
        } else if (state == DevicePreviewState.ENTERPRISE_MODE) {
            connectFailedText.setText(R.string.device_state_enterprise_mode);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
            params.topMargin = 10;
            connectFailedText.setLayoutParams(params);
            connectFailedText.setTextSize(12);
        }  else if (viewState == DevicePreviewState.LOCAL_RECORDING) {
            connectFailedText.setText(R.string.device_state_local_recording);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
            params.topMargin = 10;
            connectFailedText.setLayoutParams(params);
            connectFailedText.setTextSize(12);
        }   else if (viewState == DevicePreviewState.IN_REMOTE_CONTROLLING) {
            connectFailedText.setText(R.string.peer_reject_control_conflict_control);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.BELOW, connectFailedButton.getId());
            params.topMargin = 10;
            connectFailedText.setLayoutParams(params);
            connectFailedText.setTextSize(12);
        }
        // Applied last so the screen flag matches the final overlay; disconnectDevice turns it off
        // again after a disconnect.
        setKeepScreenOn(keepScreenOn);
    }


    /**
     * The source ID is set before rendering is requested, so the first scheduled frame already
     * uses the new source.
     */
    private void updateSourceId(String id, boolean show) {
        logger.info("updateSourceId sid:" + id + ", reqRender:" + show);
        videoView.setSourceID(id);
        requestRender(show);
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * Acts only on a mobile network with save-net mode on and its notify flag still set. The flag
     * is cleared before the dialog shows, so the prompt appears at most once until that preference
     * is set again.
     */
    private void checkMobileNetworkSave() {
        if (isMobileNetwork()) {
            boolean isNeedAlert = LocalConfigPreferences.getInstance().isSaveNetMode();
            boolean isNeedNotify = LocalConfigPreferences.getInstance().isSaveNetModeNotify();
            logger.info("alert34gSaveNetModeOnce: isSaveNetModeOpen=" + isNeedAlert + ", isNeedNotify=" + isNeedNotify);
            if (isNeedAlert && isNeedNotify) {
                LocalConfigPreferences.getInstance().setSaveNetModeNotify(false);
                new CustomAlertDialog(getContext())
                        .setMessage(getContext().getString(R.string.save_net_diglog_prompt))
                        .setLeftText(getContext().getString(R.string.save_net_cancel))
                        .setRightText(getContext().getString(R.string.save_net_sure))
                        .setCallback(new SaveNetPromptDialogListener(this))
                        .show();
            }
        }
    }


    /**
     * Maps the device's presence string to a preview state and sets stateText as a side effect.
     * The match is exact and case-sensitive, so the strings must arrive exactly as written. A null
     * or unmatched presence returns DEFAULT and leaves stateText unchanged.
     */
    public DevicePreviewState getPresenceState(MonitorDeviceListModel item) {
        if ("OFFLINE".equals(item.getUserDevice().getPresence())) {
            stateText.setText(R.string.device_state_offline);
            return DevicePreviewState.ON_STATE_0FFLINE;
        } else if ("DND".equals(item.getUserDevice().getPresence())) {
            stateText.setText(R.string.device_state_dnd);
            return DevicePreviewState.ON_STATE_DND;
        } else if ("BUSY".equals(item.getUserDevice().getPresence())) {
            stateText.setText(R.string.device_state_busy);
            return DevicePreviewState.BUSY;
        } else if ("EXPIRED".equals(item.getUserDevice().getPresence())) {
            stateText.setText(R.string.device_state_expired);
            return DevicePreviewState.EXPIRED;
        } else if ("ENPERTISE_MODE".equals(item.getUserDevice().getPresence())) {
            stateText.setText(R.string.device_state_enterprise_mode);
            return DevicePreviewState.ENTERPRISE_MODE;

        } else if ("LOCAL_RECORDING".equals(item.getUserDevice().getPresence())) {
            stateText.setText(R.string.device_state_local_recording);
            return DevicePreviewState.LOCAL_RECORDING;
        }
        return DevicePreviewState.DEFAULT;
    }

    /**
     * False while observing is not allowed or the last state shows the device offline or in
     * do-not-disturb; autoGoHomeAndSee requires it to be true.
     */
    public boolean isObservingOnline() {
        return isObserveAllowed && viewState != DevicePreviewState.ON_STATE_0FFLINE && viewState != DevicePreviewState.ON_STATE_DND;
    }

    /**
     * Reacts to a change in circle authority rules. It finds the circle whose device id matches
     * the bound device and compares that circle's manager with the current user. If the service
     * throws, or no circle matches, nothing changes. For the manager, a granted rule that targets
     * the current user clears the observer avatars; any other rule hides the retry button and its
     * text.
     */
    @Subscribe(tags = {
            @Tag("AUTHORITY_RULES_CHANGE")}, thread = EventThread.MAIN_THREAD)
    public void authorityChange(NotificationContent contentObject) {
        if (contentObject == null) {
            return;
        }
        logger.severe("authorityChange>>>contentObject>" + contentObject);

        UserProfile currentLocalUser = null;
        List<NemoCircle> circles = null;
        UserProfile circleManager = null;
        try {
            currentLocalUser = StaticValueHolder.getValue().getCurrentProfile();
            circles = StaticValueHolder.getValue().getCircles();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (circles != null) {
            for (NemoCircle circle : circles) {
                logger.info("circle.getId()=" + circle.getId() + ">>contentObject.getCircleid()>" + contentObject.getCircleofnemo());
                if(device.getId() == circle.getNemo().getId()) {
                    circleManager = circle.getManager();
                    break;
                }
            }
        }

        if (currentLocalUser != null && circleManager != null) {
            boolean isOwner = currentLocalUser.getId() == circleManager.getId();

            // Runs only for the circle manager; for other users the loop body does nothing.
            for (CommunityRules rule : contentObject.getAuthorityRules()) {
                if (isOwner) {
                    // owner
                    logger.severe("authorityChange>rule.getAuthValue()=" + rule.getAuthValue());
                    if (rule.getAuthValue() && contentObject.getMemberId() == currentLocalUser.getId()) {
                        observersLayout.removeAllViews();
                        continue;
                    }
                    connectFailedButton.setVisibility(GONE);
                    connectFailedText.setVisibility(GONE);
                }

            }
        }

    }


    /**
     * Adopts a call that already exists instead of placing a new one: it takes over the session's
     * index, shows connected, and feeds the session's layouts through the normal layout path,
     * which starts rendering when a data source is present.
     */
    private void applyOngoingCall(CallSession session) {
        logger.info("MonitorHelper, applyOnGoingCallSession, deviceUri"+remoteUri);

        logger.info("MonitorHelper, connectDevice, setMainCallIndex" + session.getCallIndex());
        setMainCallIndex(session.getCallIndex());
        showConnected();
        handleLayoutChanged(session.getLayoutInfos());
    }

    /**
     * Starts watching the device. awaitingPrepare is raised first so the next prepare result is
     * accepted. If a session is already running, it is adopted and the state becomes CS_CONNECTED
     * with no new call; a later prepare result is then dropped because the state is not
     * CS_WAIT_PREPARE. Otherwise it shows loading and places an observer call using the logged-in
     * user's cell phone as sipID.
     */
    final void connectDevice2(boolean byClick) {
        awaitingPrepare = true;
        isAutoMute = true;
        // Resets the icon to match the flag just set, so the preview starts in the unmute state.
        muteIcon.setImageResource(R.drawable.icon_unmute_home_selector);
        if (!isObserveAllowed) {
            logger.info("connectDevice() start");
            RtcStatSdk.statWithEvent("GoHomeAndSeeAssert", 10004);
        }
        // Kept in its own try: if enabling the mic throws, the scene is not recorded but the
        // connect still proceeds.
        try {
            StaticValueHolder.getValue().setMicEnabled(true);
            if (byClick) {
                CallRecordReport.CALL_PROPERTY.scene = "click_observer";
                CallRecordReport.CALL_PROPERTY.trigger = System.currentTimeMillis();
            } else {
                CallRecordReport.CALL_PROPERTY.scene = "auto_observer";
                CallRecordReport.CALL_PROPERTY.trigger = System.currentTimeMillis();
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        try {
            CallSession currentCallSession = StaticValueHolder.getValue().getCurrentCallSession();
            if (currentCallSession != null) {
                applyOngoingCall(currentCallSession);
                callState = PreviewCallState.CS_CONNECTED;
            } else {
                if (!byClick) {
                    RxBus.get().post(new StatIncrease("observe_auto_refresh"));
                }
                showLoading();
                // Read before placeCall; if either service call throws, the catch below shows
                // CONNECT_FAILED.
                String sipID = StaticValueHolder.getValue().getLastLogin().getUserProfile().getCellPhone();
                StaticValueHolder.getValue()
                        .placeCall(false, remoteUri, PeerType.PeerType_Peer, CallMode.CallMode_Observer, "", sipID, "app_contact", "", false);
                // This is set only after placeCall returns. If a service call throws, the failed
                // state is shown and callState returns to CS_IDLE.
                callState = PreviewCallState.CS_WAIT_PREPARE;
            }
        } catch (RemoteException e) {
            connectPending.set(false);
            updateViewState(DevicePreviewState.CONNECT_FAILED);
            callState = PreviewCallState.CS_IDLE;
        }
    }

    /**
     * Reads the device config; a missing config means recording is allowed. The other config
     * helpers below follow the same null rule.
     */
    private boolean isRecordDisabled() {
        Config config = device.getConfig();
        return config != null ? config.isDisableRecordWhenMonitor() : false;
    }

    /**
     * Stops rendering, clears the language for the own call when its index is positive, and
     * ignores service errors. CS_DISCONNECTED is set before showDisconnected so it does not take
     * its "was connected" branch. Example: disconnect() passes DEFAULT,
     * showDisconnected("DEFAULT") shows DEFAULT, and the state ends at CS_IDLE with index 0.
     * Keep-screen-on is cleared last because DEFAULT had just turned it on.
     */
    private synchronized void disconnectDevice(DevicePreviewState state) {
        handler.removeCallbacks(renderRunnable);
        try {
            logger.info("MonitorHelper, disconnectDevice, mainCallIndex="+mainCallIndex);
            if (mainCallIndex > 0) {
                StaticValueHolder.getValue().setLanguage(mainCallIndex, "");
            }
        } catch (RemoteException e) {
            // ignore
        }
        callState = PreviewCallState.CS_DISCONNECTED;
        if (state != null) {
            showDisconnected(state.name());
        }
        RtcStatSdk.finish();
        setKeepScreenOn(false);
    }

    /**
     * Resolves the participant's device through the service on every call, without a cache, and
     * falls back to type 2 when the device is missing or the lookup throws.
     */
    private int getAvatarDeviceType(SDKLayoutInfo layoutInfo) {
        final long userId = ConvertUtils.toLongOr(RemoteUri.getUriValue(layoutInfo.getRemoteID()), -1L);
        UserDevice userDevice = null;
        try {
            userDevice = StaticValueHolder.getValue().getUserDevice(userId);
        } catch (RemoteException ignore) {
        }
        if (userDevice != null) {
            logger.info("getDeviceAvatarViewDeviceType, userDevice="+userDevice);
            return userDevice.getDeviceType();
        }
        return 2;
    }

    /**
     * Counterpart of loadRemotePictures for hardware entries. It caches the avatar URL per device
     * id, storing null for a missing device, an empty avatar or a RemoteException, and copies the
     * cached value onto each entry.
     */
    private void loadDevicePictures(ArrayList<SDKLayoutInfo> layoutInfos) {

        for (SDKLayoutInfo layoutInfo: layoutInfos) {
            if (layoutInfo.getRemoteType() == DeviceType.HARD) {
                long deviceId = ConvertUtils.toLongOr(RemoteUri.getUriValue(layoutInfo.getRemoteID()), -1L);
                if (!devicePictureCache.containsKey(deviceId)) {
                    try {
                        UserDevice userDevice = StaticValueHolder.getValue().getUserDevice(deviceId);
                        String pictureUrl = null;
                        if (userDevice != null) {
                            pictureUrl = !ConvertUtils.isEmpty(userDevice.getAvatar()) ? DeviceUtils.getAvatarUrl(userDevice.getAvatar()) : null;
                        }
                        devicePictureCache.put(deviceId, pictureUrl);
                    } catch (RemoteException ignore) {
                        // fail with null;
                        devicePictureCache.put(deviceId, null);
                    }
                }
                layoutInfo.setRemotePicture(devicePictureCache.get(deviceId));
            }
        }

    }

    /**
     * Reads the observer-mode preference. Mode 0 always watches automatically. Mode 1 watches only
     * off mobile data. Mode 2 never does. Any other value, or missing preferences, also gives
     * false. The refusing branches of modes 1 and 2 record a statistic and close the stat session
     * that autoGoHomeAndSee opened.
     */
    private boolean isAutoObserver() {
        LocalConfigPreferences localConfigPreferences = LocalConfigPreferences.getInstance();
        if (localConfigPreferences != null) {
            logger.info("isAutoOberver privicy : " + isObserveAllowed + " viewState " + viewState + " Mode: " + localConfigPreferences.getObserverMode());
            if (localConfigPreferences.getObserverMode() == 2) {
                RtcStatSdk.statWithEvent("GoHomeAndSeeAssert", 10003);
                RtcStatSdk.finish();
                return false;
            } else if (localConfigPreferences.getObserverMode() == 0) {
                return true;
            } else if (localConfigPreferences.getObserverMode() == 1) {
                if (!isMobileNetwork()) {
                    return true;
                } else {
                    RtcStatSdk.statWithEvent("GoHomeAndSeeAssert", 10009);
                    RtcStatSdk.finish();
                }
            }
        }
        return false;
    }

    /**
     * A view that is not yet laid out (width and height both 0) counts as not covered. Otherwise
     * it counts as covered unless getGlobalVisibleRect reports a visible area with positive width
     * and height. Example: a card scrolled fully off screen gets false from getGlobalVisibleRect
     * and so counts as covered.
     */
    private boolean isCovered() {
        logger.info("conver h = " + VideoPreView.this.getHeight() + " w = " + VideoPreView.this.getWidth());
        if (VideoPreView.this.getHeight() == 0 && VideoPreView.this.getWidth() == 0) {
            return false;
        }
        Rect rect = new Rect();
        boolean isVisile = getGlobalVisibleRect(rect);
        if (isVisile) {
            if (rect.width() > 0 && rect.height() > 0) {
                return !isVisile;
            }
        }
        return true;
    }

    private boolean isReminderDisabled() {
        Config config = device.getConfig();
        return config != null ? config.isDisableReminderIncall() : false;
    }

    /**
     * A missing service, a RemoteException or a null state all count as not mobile, so the
     * mobile-data prompt and the mode-1 check both treat them as Wi-Fi.
     */
    private boolean isMobileNetwork() {
        if (StaticValueHolder.getValue() != null) {
            NetworkState networkStateValue = null;
            try {
                networkStateValue = StaticValueHolder.getValue().getNetworkState();
            } catch (RemoteException e) {
            }
            if (networkStateValue != null) {
                return networkStateValue.getType() == NetworkState.NetworkType.MOBILE;
            }
        }
        return false;
    }

    /**
     * 对方是否是自动静音
     *
     * @return boolean
     */
    private boolean isObserverAutoMute() {
        Config config = device.getConfig();
        return config != null ? config.isObserverAutoMute() : false;
    }

    /**
     * 是否仅支持观察
     *
     * @return boolean
     */
    private boolean isObserverOnly() {
        Config config = device.getConfig();
        return config != null ? config.isContactObserverOnly() : false;
    }

    /**
     * Splits layout entries into this device's own video and everyone else. A null or empty list
     * changes nothing, not even the avatar strip. The avatars are built after the loop because
     * handleLayoutInfo can call showConnected, which clears the strip. Pictures are looked up only
     * when other participants exist; with none, the strip is shown empty.
     */
    private void handleLayoutChanged(ArrayList<SDKLayoutInfo> layoutInfo) {
        logger.info("handleLayoutChanged layoutInfo:" + layoutInfo);
        if (layoutInfo != null && layoutInfo.size() > 0) {
            ArrayList<SDKLayoutInfo> observerLayoutInfos = new ArrayList<SDKLayoutInfo>();
            for (int i = 0; i < layoutInfo.size(); i++) {
                SDKLayoutInfo info = layoutInfo.get(i);
                if (remoteUri.getUri().equals(info.getRemoteID())) {
                    // 设备视频
                    handleLayoutInfo(info);
                } else {
                    observerLayoutInfos.add(info);
                }
            }
            if (!observerLayoutInfos.isEmpty()) {
                loadRemotePictures(observerLayoutInfos);
                loadDevicePictures(observerLayoutInfos);
                showObserverAvatars(observerLayoutInfos);
            } else {
                showObserverAvatars(observerLayoutInfos);
            }
        }
    }

    /**
     * The strip is cleared after the state switch; when called from a layout change,
     * handleLayoutChanged fills it again afterwards.
     */
    private void showConnected() {
        logger.info("showConnected device:"+remoteUri);
        updateViewState(DevicePreviewState.CONNECTED);
        observersLayout.removeAllViews();
    }


    /**
     * Turns a disconnect reason into an overlay. A call still marked CS_CONNECTED always shows
     * CONNECT_MANUAL whatever the reason. Otherwise the reason is matched case-insensitively, and
     * null or unknown reasons show CONNECT_FAILED. Example: rxCallStateChaned first sets
     * CS_DISCONNECTED, so a reason of "busy" shows BUSY. Both exits clear mainCallIndex and return
     * to CS_IDLE.
     */
    private void showDisconnected(String reason) {
        logger.info("MonitorHelper, showDisconnected reason " + reason);
        if (callState == PreviewCallState.CS_CONNECTED) {
            updateViewState(DevicePreviewState.CONNECT_MANUAL);
        } else if (reason != null && reason.equalsIgnoreCase("Peer_Not_Found")) {
            updateViewState(DevicePreviewState.PEAR_NOT_FOUND);
        } else if (reason != null && reason.equalsIgnoreCase("DONT_DISTURB")) {
            updateViewState(DevicePreviewState.ON_STATE_DND);
        } else if (reason != null && (reason.equalsIgnoreCase("REST_MODE") || reason.equalsIgnoreCase("REST_MODE_PRIVATE"))) {
            updateViewState(DevicePreviewState.REST_MODE);
        } else if (reason != null && reason.equalsIgnoreCase("BOOT_INCOMPLETE")) {
            updateViewState(DevicePreviewState.BOOT_INCOMPLETE);
        } else if (reason != null && reason.equalsIgnoreCase("BUSY")) {
            updateViewState(DevicePreviewState.BUSY);
        } else if (reason != null && reason.equalsIgnoreCase("EXPIRED")) {
            updateViewState(DevicePreviewState.EXPIRED);
        } else if (reason != null && reason.equalsIgnoreCase("ENTERPRISE_MODE")) {
            updateViewState(DevicePreviewState.ENTERPRISE_MODE);
        } else if (reason != null && reason.equalsIgnoreCase("LOCAL_RECORDING")) {
            updateViewState(DevicePreviewState.LOCAL_RECORDING);
        } else if (reason != null && (reason.equalsIgnoreCase("DEFAULT") || reason.equalsIgnoreCase("STATUS_OK"))) {
            updateViewState(DevicePreviewState.DEFAULT);
        } else if (reason != null && reason.equalsIgnoreCase(DevicePreviewState.CAMERA_DISABLED.name())) {
            updateViewState(DevicePreviewState.CAMERA_DISABLED);
        } else if (reason != null && reason.equalsIgnoreCase("IN_REMOTE_CONTROLLING")) {
            updateViewState(DevicePreviewState.IN_REMOTE_CONTROLLING);
        } else {
            updateViewState(DevicePreviewState.CONNECT_FAILED);
        }

        logger.info("MonitorHelper, showDisconnected, setMainCallIndex0");
        setMainCallIndex(0);
        callState = PreviewCallState.CS_IDLE;
    }

    /**
     * Each call creates a new Handler on the calling thread and runs ReconnectCheckRunnable 2 s
     * later; calls in quick succession each schedule their own check.
     */
    public void onWebsocketActive() {
        logger.info("websocketInAvtive getVisibility() == View.VISIBLE ? " + (getVisibility() == View.VISIBLE) + ", visibility: " + isVisibleToUser);
        new Handler().postDelayed(new ReconnectCheckRunnable(this), 2000);

    }

    /**
     * Kept in step by setVisibility, applyVisibility and onVisibilityChanged; layout changes,
     * audio-ready and auto-watch are ignored while it is false.
     */
    boolean isVisibleToUser = false;

    /**
     * Hides the preview while it is out of sight; onVisibilityChanged then stops it.
     * setDisplayed(true) shows it again.
     */
    public void pausePreview() {
        applyVisibility(INVISIBLE);
    }

    /**
     * true goes through applyVisibility, which skips the privacy statistic posted by the
     * overridden setVisibility.
     */
    public void setDisplayed(boolean state) {
        if (state) {
            applyVisibility(VISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Must run before the view is attached. Rebinding replaces the device, remote URI and logger
     * but leaves any running call, callState and the avatar caches as they are.
     */
    public void bindDevice(UserDevice device) {
        this.device = device;
        remoteUri = new RemoteUri(String.valueOf(this.device.getId()), DeviceType.HARD);
        logger = Logger.getLogger("VideoPreView(" + this.device.getId() + ")");
        updateAvatarBackground();
    }


    /**
     * Only leaves NO_NETWORK, and only for a known network type, by showing DEFAULT; every other
     * state ignores the event.
     */
    @Subscribe(tags = {
            @Tag("status_change")})
    public void netWrokStatusChange(NetworkState state) {
        if (DevicePreviewState.NO_NETWORK.equals(viewState) && state != null) {
            if (!NetworkState.NetworkType.UN_KNOWN.equals(state.getType())) {
                updateViewState(DevicePreviewState.DEFAULT);
            }
        }
        logger.info("status change");
    }

    /**
     * Registers the bus subscribers for the attached lifetime and rereads whether the device is
     * online; if the lookup throws, the old value stays. viewState is re-applied so the overlay
     * matches the new permission. Auto-watch is tried when this device is the current device and
     * the CommonConfig product check and the device-kind check both pass.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RxBus.get().register(this);
        logger.info("onAttachedToWindow");
        try {
            isObserveAllowed = StaticValueHolder.getValue().isDeviceOnline(device.getId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (!isObserveAllowed) {
            RtcStatSdk.start();
            logger.info("onAttachedToWindow() start");
            RtcStatSdk.statWithEvent("GoHomeAndSeeAssert", 10004);
            RtcStatSdk.finish();
        }
        scrollTalkBar.resetPosition();
        scrollTalkBar.setEnabled(true);
        updateViewState(viewState);

        logger.info("onAttactedToWindow " + (CurrentDeviceHolder.getCurrentDevice() != null ? CurrentDeviceHolder.getCurrentDevice().getId() : null) + " " + device.getId());
        if (CurrentDeviceHolder.getCurrentDevice() != null && CurrentDeviceHolder.getCurrentDevice().getId() == device.getId() && CommonConfig.isXiaoduProduct() && device.isPuffer()) {
            autoGoHomeAndSee();
        }
    }


    /**
     * Only a CS_CONNECTED call is hung up here; CS_WAIT_PREPARE and CS_CONNECTED_MAX calls are
     * left running.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.get().unregister(this);
        logger.info("onDetachedFromWindow");
        if (loadingView != null) {
            loadingView.stopLoading();
        }
        if (callState == PreviewCallState.CS_CONNECTED) {
            disconnect();
        }
    }


    /**
     * Forces an 8:5 card: a width of 800 px gives an exact height of 500, and integer division
     * rounds down, so 801 also gives 500.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        //根据宽度来设置高度
        int height = width * 5 / 8;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The cast drops any fraction, and values that end up 0 or below are ignored, so the previous
     * rate stays in effect.
     */
    @Subscribe(tags = {
            @Tag("CA_VIDEO_STREAM_REQUESTED")}, thread = EventThread.MAIN_THREAD)
    public void onVideoStreamRequested(OnVideoStreamReqested streamReqested) {
        int value = (int) streamReqested.getFramerate();
        if (value > 0) {
            frameRate = value;
        }
    }

    /**
     * changedView can be this view or an ancestor, so the IDLE case also checks this view's own
     * visibility. When shown: rendering resumes for CONNECTED, CONNECTED_MAX returns to CONNECTED
     * after full screen, and IDLE may auto-watch. When hidden: CONNECTED and WAIT_PREPARE hang up,
     * CONNECTED_MAX only stops rendering so the call survives for CallActivity, and IDLE and
     * DISCONNECTED reset the overlay to DEFAULT.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        logger.info("onVisibilityChanged " + changedView + " " + visibility + " " + getVisibility() + " " + callState);
        if (visibility == View.VISIBLE) {
            isVisibleToUser = true;
            refreshMuteState();
            switch (callState) {
                case CS_CONNECTED:
                    requestRender(true);
                    break;
                case CS_CONNECTED_MAX:
                    callState = PreviewCallState.CS_CONNECTED;
                    requestRender(true);
                    break;
                case CS_IDLE:
                    if (getVisibility() == View.VISIBLE && CurrentDeviceHolder.getCurrentDevice() != null && CurrentDeviceHolder.getCurrentDevice().getId() == device.getId() && CommonConfig.isXiaoduProduct() && device.isPuffer()) {
                        autoGoHomeAndSee();
                    }
                    break;
            }
        } else {
            isVisibleToUser = false;
            RtcStatSdk.statWithEvent("GoHomeAndSeeAssert", 10001);
            handler.removeCallbacks(renderRunnable);

            switch (callState) {
                case CS_CONNECTED:
                case CS_WAIT_PREPARE:
                    disconnect();
                    break;
                case CS_CONNECTED_MAX:
                    requestRender(false);
                    break;
                case CS_IDLE:
                case CS_DISCONNECTED:
                    showDisconnected(DevicePreviewState.DEFAULT.name());
                    break;
            }
        }
    }

    /**
     * Returns the observer-mode preference as a decimal string, such as "1", or an empty string
     * when preferences are missing; autoGoHomeAndSee attaches it to a statistic.
     */
    public String getSaveNetModeString() {
        LocalConfigPreferences localConfigPreferences = LocalConfigPreferences.getInstance();
        if (localConfigPreferences != null) {
            return localConfigPreferences.getObserverMode() + "";
        }
        return "";
    }

    /**
     * Calls super directly, skipping the privacy statistic in this class's setVisibility override,
     * and updates isVisibleToUser.
     */
    private void applyVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            isVisibleToUser = true;
        } else {
            isVisibleToUser = false;
        }
    }

    public UserDevice getDevice() {
        return device;
    }

    /**
     * Turns the shared camera on only while this preview is visible.
     */
    @Subscribe(tags = {
            @Tag("CA_AUDIO_READY")}, thread = EventThread.MAIN_THREAD)
    public void rxAudioReady(RxNullArgs args) {
        if (!isVisibleToUser) {
        return;
        }
        logger.info("rxAudioReady " + device.getDisplayName());
        try {
            StaticValueHolder.getValue().setCameraEnabled(true);
        } catch (RemoteException ignore) {
        }
    }

    /**
     * A hang-up always stops rendering, clears the avatars and closes the stat session, but
     * changes callState and the overlay only when the index matches this view's call. Example:
     * with mainCallIndex 3, a hang-up for index 5 still stops rendering here while keeping the
     * connected state.
     */
    @Subscribe(tags = {
            @Tag("CA_CALL_STATE_CHANGED")}, thread = EventThread.MAIN_THREAD)
    public void rxCallStateChaned(CallStateNotify callStateNotify) {
        logger.info("rxCallStateChaned, "+device.getDisplayName()+"  callIndex " + callStateNotify.getCallIndex() + ", callState " + callStateNotify.getCallState() + ", reason " + callStateNotify.getReason() + ", callMode=" + callStateNotify.getCallMode());
        switch (callStateNotify.getCallState()) {
            case CALL_STATE_DISCONNECTED:
                logger.info("back_front_auto_watch hangup: " + System.currentTimeMillis()+", callStateNotify.getCallIndex="+callStateNotify.getCallIndex()+", mainCallIndex="+mainCallIndex);
                handler.removeCallbacks(renderRunnable);
                if (callStateNotify.getCallIndex() == mainCallIndex) {
                    callState = PreviewCallState.CS_DISCONNECTED;
                    showDisconnected(callStateNotify.getReason());
                }
                RtcStatSdk.finish();
                observersLayout.removeAllViews();
                break;
            case CALL_STATE_CONNECTED:
                Log.i("back_front_auto_watch", "connected: " + System.currentTimeMillis());
                // This view's own call that connects while it is not visible gets setLanguage with an
                // empty value, but only in observer mode.
                if (this.getVisibility() != VISIBLE && callStateNotify.getCallIndex() == mainCallIndex) {
                    CallMode callMode = callStateNotify.getCallMode();
                    if (callMode == CallMode.CallMode_Observer) {
                        try {
                            StaticValueHolder.getValue().setLanguage(callStateNotify.getCallIndex(), "");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // No state changes on connect; the overlay waits for a layout with a data source,
                // which calls showConnected.
                logger.info("rxCallStateChaned, CALL_STATE_CONNECTED, setMainCallIndex" + callStateNotify.getCallState()+", getMainCallIndex():"+mainCallIndex);
                break;
        }
    }



    /**
     * Hangs up through disconnect whatever the current state, so even an idle preview is reset to
     * DEFAULT.
     */
    @Subscribe(tags = {
            @Tag("CA_CALL_FAST_DROP")})
    public void rxDropCall(RxNullArgs args) {
        disconnect();
    }

    /**
     * Ignored while hidden or idle, so layouts that arrive after a hang-up or before a connect
     * cannot bring back the video.
     */
    @Subscribe(tags = {
            @Tag("CA_LAYOUT_CHANGED")}, thread = EventThread.MAIN_THREAD)
    public void rxLayoutChanged(ArrayList<SDKLayoutInfo> infos) {
        if (!isVisibleToUser) {
            return;
        }
        logger.info("rxLayoutChaned " + device.getDisplayName());
        if (callState != PreviewCallState.CS_IDLE) {
            handleLayoutChanged(infos);
        }
    }


    /**
     * Changes only the bound device's display name; the overlays and background are left as they
     * are.
     */
    @Subscribe(tags = {
            @Tag("NEMO_CHANGED")})
    public void rxNemoNameChanged(NotificationContent content) {
            if (device.getId() == content.getNemoid()) {
                device.setDisplayName(content.getNemoName());
            }
    }

    /**
     * The new object replaces the bound device, so later config reads come from it; remoteUri is
     * not rebuilt, which matches because the id is equal.
     */
    @Subscribe(tags = {
            @Tag("BS_NEMO_AVATAR_CHANGED_RESPONSE")})
    public void rxOnNemoAvatarChanged(UserDevice userDevice) {
            if (userDevice.getId() == device.getId()) {
                device = userDevice;
                updateAvatarBackground();
            }
    }

    /**
     * Consumes one result per connect attempt and acts only in CS_WAIT_PREPARE. A failure shows
     * NO_NETWORK for that reason and CONNECT_FAILED for any other or null reason, then returns to
     * CS_IDLE. A success records the call index and moves to CS_CONNECTED, but the overlay stays
     * on LOADING until a layout with a data source arrives.
     */
    @Subscribe(tags = {
            @Tag("CA_CALL_PREPARE_RESULT")}, thread = EventThread.MAIN_THREAD)
    public void rxPrepareCallResult(MakeCallResult result) {
        if (!awaitingPrepare) {
            return;
        }
        awaitingPrepare = false;
        logger.info("rxPrepareCallResult " + device.getDisplayName() + ", " + callState.name());
        if (callState == PreviewCallState.CS_WAIT_PREPARE) {
            logger.info("rxPrepareCallResult, deviceUri:" + remoteUri + "result:" + result.toString());
            if (!result.isSucceed()) {
                MakeCallResult.FailureType reason = result.getReason();
                if (reason != null) {
                    if (MakeCallResult.FailureType.NO_NETWORK.equals(reason)) {
                        updateViewState(DevicePreviewState.NO_NETWORK);
                        RtcStatSdk.statWithEvent("GoHomeAndSeeAssert", 10007);
                    }  else {
                        updateViewState(DevicePreviewState.CONNECT_FAILED);
                    }
                } else {
                    updateViewState(DevicePreviewState.CONNECT_FAILED);
                }
                callState = PreviewCallState.CS_IDLE;
            } else {
                callState = PreviewCallState.CS_CONNECTED;
                logger.info("rxPrepareCallResult, connectDevice, setMainCallIndex" + result.getCallIndex());
                RtcStatSdk.statWithEvent("GoHomeAndSeePrepareCall", 0);
                setMainCallIndex(result.getCallIndex());
            }
        }
    }

    /**
     * Any speaker change rereads the mute flag; the Boolean value itself is not used.
     */
    @Subscribe(tags = {
            @Tag("CA_CALL_SPEAKER_STATE")})
    public void rxSpeakerStateChange(Boolean isSpeakerOn) {
        refreshMuteState();
    }

    /**
     * Auto-watch is tried when the switched-in device is this one, the view is visible, and the
     * CommonConfig and device-kind checks pass; autoGoHomeAndSee applies its own further checks.
     */
    @Subscribe(tags = {
            @Tag("main_switch_in_device")}, thread = EventThread.MAIN_THREAD)
    public void rxSwitchInDevice(UserDevice userDevice) {
        logger.info("switchInDevice " + getVisibility() + " " + userDevice.getId() + " " + device.getId());
        if (userDevice.getId() == device.getId()) {
            if (getVisibility() == View.VISIBLE && CommonConfig.isXiaoduProduct() && device.isPuffer()) {
                autoGoHomeAndSee();
            }
        }
    }

    /**
     * Hangs up only the preview whose device matches the one switched out.
     */
    @Subscribe(tags = {
            @Tag("main_switch_out_device")}, thread = EventThread.MAIN_THREAD)
    public void rxSwitchOutDevice(UserDevice userDevice) {
        if (userDevice.getId() == device.getId()) {
            disconnect();
        }
    }


    /**
     * Posts through this view's own queue with a 500 ms delay, passing the device id on to
     * PrivacyRefreshRunnable.
     */
    @Subscribe(tags = {
            @Tag("bs_private_type_is")})
    public void setNoticePrivate(Long nemoId) {
            postDelayed(new PrivacyRefreshRunnable(this, nemoId), 500);
    }

    /**
     * Opens a stat session, then watches automatically only when all of these hold: visible, this
     * is the current device, not covered, CS_IDLE, observing online, the auto-observer preference
     * allows it, isVisibleToUser is true, and the current tab is 1. The session opened here stays
     * open when the checks fail, unless isAutoObserver closed it.
     */
    final void autoGoHomeAndSee() {
        RtcStatSdk.start();
        RtcStatSdk.statWithEvent("AutoGoHomeAndSeeStart", 0);
        if (getVisibility() == VISIBLE && CurrentDeviceHolder.getCurrentDevice() != null && CurrentDeviceHolder.getCurrentDevice().getId() == device.getId()) {
            boolean isCover = isCovered();
            boolean autoLookObserver = isAutoObserver();
            logger.info("fuckfuck 1 " + callState + ", watch " + isObservingOnline() + ", isAutoObserver " + autoLookObserver+", isCover="+isCover+
                    ", visibility = "+isVisibleToUser+", currentTab = "+currentTab);
            if (!isCover
                    && callState == PreviewCallState.CS_IDLE
                    && isObservingOnline()
                    && autoLookObserver
                    && isVisibleToUser
                    && currentTab == 1) {
                RxBus.get().post(new StatEvent("11843", new String[]{getSaveNetModeString()}));
                autoObserve();
            }
        }
    }

    /**
     * Checks the slider, then the info icon, then the retry button, and stops at the first one
     * that reports a touch in progress.
     */
    public boolean isSliding() {

        boolean isSliding = false;

        if (scrollTalkBar != null) {
            isSliding = scrollTalkBar.isSliding();
        }
        if (infoIcon != null && !isSliding) {
            isSliding = infoIcon.isTouchPressed();
            logger.info("isScrollLayoutSliding " + isSliding);
        }

        if (connectFailedButton != null && !isSliding) {
            isSliding = connectFailedButton.isTouchPressed();
        }


        return isSliding;
    }

    /**
     * 断开连接
     */
    public synchronized void disconnect() {
        disconnectDevice(DevicePreviewState.DEFAULT);
    }

    /**
     * The statistic counts each time the view turns visible while the privacy info icon is
     * showing. super.setVisibility runs onVisibilityChanged, which already sets isVisibleToUser;
     * the assignment below sets it to the same value.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE && getVisibility() != View.VISIBLE && infoIcon.getVisibility() == View.VISIBLE) {
            RxBus.get().post(new StatIncrease("12076"));
        }
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            isVisibleToUser = true;
        } else {
            isVisibleToUser = false;
        }
    }
}
