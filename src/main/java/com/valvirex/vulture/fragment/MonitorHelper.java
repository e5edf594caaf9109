/*
 * Drives the live preview of one monitored device: it picks the target device, places or reuses an
 * observer call through the bound call service, and shows the result on a list item held by weak
 * reference. A single eager instance has its service and context replaced on each getInstance
 * call. Call messages arrive through handleMessage and move the shared flags inCall and connected,
 * the main call index and the item's preview state. Layout updates route the first layout entry to
 * the video view and the others to a row of avatars, filling a per-account picture cache first. A
 * Handler then repaints the video at the requested frame rate.
 */
package com.valvirex.vulture.fragment;

import android.aidl.INemoCallService;
import android.content.Context;
import android.graphics.Color;
import android.log.L;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.utils.ConvertUtils;
import android.utils.image.AvatarLoader;
import android.utils.image.ImageLoader;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvirex.android.model.MonitorDeviceListModel;
import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.view.RoundedImageView;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.SDKLayoutInfo;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallSession;
import com.valvirex.shared.call.CallState;
import com.valvirex.shared.call.MakeCallResult;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.adapter.DeviceListItem;
import com.valvirex.vulture.activity.main.DevicePreviewState;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public class MonitorHelper {

    /**
     * Only handleMessage writes through this logger; every other trace goes through L.
     */
    private static final Logger logger = Logger.getLogger(MonitorHelper.class.getSimpleName());

    /**
     * Created eagerly in the static initializer, so the constructor and its Handler run on
     * whichever thread first loads this class.
     */
    private static MonitorHelper instance = new MonitorHelper();

    /**
     * Gap in dp around each avatar in the slider row, scaled by display density in
     * showLayoutViews.
     */
    private final int marginDp = 5;

    /**
     * Width and height in dp of each avatar in the slider row.
     */
    private final int avatarSizeDp = 40;

    /**
     * Border in dp drawn around non-hardware avatars.
     */
    private final int borderWidthDp = 1;
    /**
     * Replaced on every getInstance call; every remote call below goes through whichever service
     * was passed last.
     */
    private INemoCallService callService;

    /**
     * Index of the call this helper owns; 0 means none, and disconnectDevice acts only when it is
     * above 0.
     */
    private int mainCallIndex;

    /**
     * Model of the selected device; read by switchDevice for the id comparison and by resumeCall
     * for the privacy flag.
     */
    private MonitorDeviceListModel deviceListModel;

    /**
     * Weak so the helper never keeps a recycled list item alive; every access but resetViews goes
     * through hasHolder first.
     */
    WeakReference<DeviceListItem> holderRef = null;

    /**
     * Must be set through setNetworkPolicy before canAutoConnect runs, since it is dereferenced
     * without a null check.
     */
    private LocalConfigPreferences policy;

    /**
     * Frames per second used to space render passes; starts at 15, giving a 66 ms delay, and only
     * handleStreamRequested changes it, with values above 0.
     */
    private int frameRate = 15;

    /**
     * Stored by getInstance for later use; the methods below take their view contexts from the
     * holder's layout instead.
     */
    private Context context;

    /**
     * Target of placeCall, and compared with each layout entry's remote ID to pick out this
     * device's video.
     */
    private RemoteUri deviceUri;

    private ImageLoader imageLoader;
    private AvatarLoader avatarLoader;

    /**
     * Plain Handler, so it uses the looper of the thread that creates the instance; scheduleRender
     * clears every pending callback on it.
     */
    private Handler handler = new Handler();

    /**
     * True once a call is prepared or an ongoing session is reused; connectIfIdle skips while it
     * is set, and switchDevice keeps the current call for the same device.
     */
    private AtomicBoolean inCall = new AtomicBoolean(false);

    /**
     * Set by showConnected and cleared by connectIfIdle; when set, any later disconnect shows the
     * manual-connect state whatever the reason.
     */
    private AtomicBoolean connected = new AtomicBoolean(false);

    /**
     * Cache of profile picture URLs by account id; null entries are kept so a failed lookup is not
     * repeated.
     */
    private Map<Long, String> profilePictures = new HashMap<Long, String>();

    /**
     * Cache of device avatar URLs by account id, with null for devices that have no avatar or
     * failed to load.
     */
    private Map<Long, String> devicePictures = new HashMap<Long, String>();

    /**
     * This value is reapplied on every CA_AUDIO_STREAM_RECEIVED message, so the mute setting
     * follows the selected device.
     */
    private boolean observerAutoMute = false;

    /**
     * Builds the render task around this instance and takes the shared image loaders; service and
     * context come later from getInstance.
     */
    private MonitorHelper(){
        renderTask = new VideoRenderRunnable(this);

        imageLoader = ImageLoader.getInstance();
        avatarLoader = AvatarLoader.getInstance();
    }


    /**
     * handle call state changed
     * if disconnected, show reason
     */
    private void handleCallStateChanged(int callIndex, CallState callState, String disconnectReason) {
        // Only a disconnect of the main call changes the UI; the connected view is shown from
        // layout info, so CALL_STATE_CONNECTED is only logged.
        L.i(String.format(Locale.US,"MonitorHelper->handleCallStateChanged, callIndex:%d, callState is: %s", callIndex, callState));
        switch (callState) {
            case CALL_STATE_CONNECTED:
                L.i("MonitorHelper, handleCallStateChanged CALL_STATE_CONNECTED, setMainCallIndex" + callIndex + ", getMainCallIndex():" + this.getMainCallIndex());
                break;
            case CALL_STATE_DISCONNECTED:
                // Disconnects reported for other call indices are ignored, so a stale call cannot
                // reset the current preview.
                if (callIndex == getMainCallIndex()) {
                    showDisconnected(disconnectReason);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handle Layout info.
     *
     * @param layoutInfo The layout info.
     */
    private void handleLayoutInfo(SDKLayoutInfo layoutInfo) {
        // Layout info for any remote other than the selected device is dropped, even though the
        // list as a whole is still shown as avatars.
        if (deviceUri != null && deviceUri.getUri().equals(layoutInfo.getRemoteID())) {
            boolean reqRender = false;
            // Rendering is requested only when there is a non-empty source ID and a bound item
            // with a video view; otherwise updateSourceId still stores the ID but cancels pending
            // renders.
            if (!TextUtils.isEmpty(layoutInfo.getDataSourceID()) && hasHolder() && holderRef.get().videoView != null) {
                //检测Video View的sourceID是否为当前需要渲染的视频
                if (!layoutInfo.getDataSourceID().equals(holderRef.get().videoView.getSourceID())) {
                    // A new source ID means new video for this device, so the item switches to the
                    // connected state before the ID is stored.
                    showConnected();
                } else {
                    L.i("MonitorHelper handleLayoutChanged, lastHolder.get().videoView.getSourceID():" + holderRef.get().videoView.getSourceID());

                }
                reqRender = true;
            }

            updateSourceId(layoutInfo.getDataSourceID(), reqRender);
        } else {
            L.i("MonitorHelper handleLayoutChanged, ignore layout infos. reason: remoteID not match.");
        }
    }


    /**
     * Rebuilds the avatar row from scratch on each layout change, so views never pile up across
     * updates.
     */
    private void showLayoutViews(ArrayList<SDKLayoutInfo> layoutInfo) {
        if(!hasHolder()){
            return;
        }

        LinearLayout linearLayout = holderRef.get().sliderContainer;
        linearLayout.removeAllViews();
        Context context = linearLayout.getContext();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // density is multiplied before truncating, so at density 2.75 the margin is 13 px.
        // widthAvatar holds the margin, and heightAvatar is both sides of each avatar.
        int widthAvatar = (int) (metrics.density * marginDp);
        // Example at density 2: 10 px margins, 80 px square avatars and a 2 px border.
        int heightAvatar = (int) (metrics.density * avatarSizeDp);
        int borderWidth = (int) (metrics.density * borderWidthDp);

        // One LayoutParams object is shared by all avatars, so they get the same size, with left,
        // top and bottom margins and no right margin.
        LinearLayout.LayoutParams viewElemParams = new LinearLayout.LayoutParams(heightAvatar, heightAvatar);
        viewElemParams.setMargins(widthAvatar, widthAvatar, 0, widthAvatar);

        for (SDKLayoutInfo sdkLayoutInfo : layoutInfo) {
            // Hardware devices get a circle image from avatarLoader; all other entries get an oval
            // bordered image from imageLoader.
            if(sdkLayoutInfo.getRemoteType() == DeviceType.HARD){
                ImageView imageView = new ImageView(context);
                avatarLoader.display(context, sdkLayoutInfo.getRemotePicture(), imageView,
                        R.drawable.ic_nemo_circle_nemo, R.drawable.ic_nemo_circle_nemo);

                linearLayout.addView(imageView, viewElemParams);
            } else {

                RoundedImageView imageView = new RoundedImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The layout entry is kept as the view's tag, so code with the view can get back
                // to its source entry.
                imageView.setTag(sdkLayoutInfo);
                imageView.setBorderColor(Color.WHITE);
                imageView.setBorderWidth(borderWidth);
                imageView.setOval(true);

                // The picture URL comes from fillProfilePictures or fillDevicePictures, which
                // applyLayoutInfos runs before this method.
                imageLoader.display(sdkLayoutInfo.getRemotePicture(), imageView,
                        R.drawable.ic_contact_user_capture_sqlare);
                linearLayout.addView(imageView, viewElemParams);
            }
        }
    }


    private synchronized void updateHolder(final DeviceListItem listItem, boolean autoConnect) {
        // Binding first clears inCall, so the connectIfIdle call below is not skipped because of
        // an earlier call.
        bindHolder(listItem);
        // 判断是否需要连接设备
        L.i("connectDevice from updateHolder, tryConnect:" + autoConnect);
        if (autoConnect) {
            connectIfIdle();
        }
    }



    /**
     * Update sourceID and schedule render.
     *
     * @param sourceId
     * @param forceRender
     */
    private void updateSourceId(String sourceId, boolean forceRender) {
        // Without a bound item the source ID is dropped and no render is scheduled.
        if (hasHolder()) {
            L.i("MonitorHelper, updateSourceId sid:" + sourceId + ", reqRender:" + forceRender);
            holderRef.get().videoView.setSourceID(sourceId);
            scheduleRender(forceRender);
        }
    }




    public static MonitorHelper getInstance(INemoCallService callService,Context context) {
        // Every caller replaces the shared service and context, so the last caller's service
        // handles all later calls.
        instance.callService = callService;
        instance.context = context;
        L.i("MonitorHelper, getInstance called.");
        return instance;
    }

    public static void resetInstance(){
        L.i("MonitorHelper, resetInstance called.");
        // Flags are cleared before disconnecting, so the showDisconnected run by disconnectDevice
        // picks a failure state rather than the manual-connect state.
        instance.inCall.set(false);
        instance.connected.set(false);
        instance.disconnectDevice();
    }

    private void applyOngoingCall(CallSession ongoingSession) {
        L.i("MonitorHelper, applyOnGoingCallSession, deviceUri"+ deviceUri);
        L.i("MonitorHelper, connectDevice, setMainCallIndex"+ ongoingSession.getCallIndex());
        // The main index must match the session before any later disconnect for it is shown.
        setMainCallIndex(ongoingSession.getCallIndex());
        showConnected();
        // Layout info from the existing session is applied at once, so video and avatars show
        // without waiting for a layout change message.
        applyLayoutInfos(ongoingSession.getLayoutInfos());

        try {
            callService.setCameraEnabled(true);
        } catch (RemoteException e) {
        }
    }
    /**
     * Ends the previous device's call and puts its item back to the default state; it runs before
     * deviceUri changes, so the log shows the old device.
     */
    private void clearLastCall() {
        if(hasHolder()){
            L.i("MonitorHelper, clearLastCall,"+ deviceUri);
            holderRef.get().slider.resetPosition();
            holderRef.get().slider.setEnabled(true);
            holderRef.get().applyState(DevicePreviewState.DEFAULT);
        }

        disconnectDevice();
    }

    /**
     * 监控界面切换监控对象
     *
     * @param listItem
     * @param deviceListModel
     */
    public synchronized void switchDevice(DeviceListItem listItem, final MonitorDeviceListModel deviceListModel) {
        // The previous model is read only when inCall is true, because the OR stops at the first
        // test; the same device while in a call is left alone.
        if(!inCall.get() || deviceListModel.getUserDevice().getId()!=this.deviceListModel.getUserDevice().getId()){
            clearLastCall();
            // Auto-connect needs the device's privacy flag and an allowed policy; otherwise the
            // target is recorded and the item bound, but no call is placed.
            if(deviceListModel.getPrivacy() && canAutoConnect()){ // Auto connect.
                this.deviceListModel = deviceListModel;
                this.deviceUri = new RemoteUri(String.valueOf(deviceListModel.getUserDevice().getId()), DeviceType.HARD);
                // Only the auto-connect branch refreshes the mute flag, so the other branch keeps
                // the previous device's value.
                this.observerAutoMute = isObserverAutoMute(deviceListModel);
                setSpeakerMute(observerAutoMute);
                updateHolder(listItem, true);
                L.i("MonitorHelper, switch device to watch:, model.getId" + deviceListModel.getUserDevice().getId());
            } else { // Only bind the holder, no connection.
                this.deviceListModel = deviceListModel;
                this.deviceUri = new RemoteUri(String.valueOf(deviceListModel.getUserDevice().getId()), DeviceType.HARD);
                bindHolder(listItem);
            }
        }
    }

    public void setMainCallIndex(int mainCallIndex) {
        L.i("MonitorHelper, setMainCallIndex, mainCallIndex" + mainCallIndex);
        this.mainCallIndex = mainCallIndex;
    }

    /**
     * Reset all information of the holder.
     * 1.Remove all layout views.
     * 2.Reset slider state.
     */
    public void resetViews() {
        // Unlike the other view methods this does not check hasHolder, so a bound item is needed;
        // bindHolder calls it right after setting the reference.
        holderRef.get().slider.resetPosition();
        holderRef.get().sliderContainer.removeAllViews();
        holderRef.get().slider.setEnabled(true);
    }


    public void setNetworkPolicy(LocalConfigPreferences policy){
        this.policy = policy;
    }

    /**
     * Set the speaker mute state.
     */
    public void setSpeakerMute(boolean observerAutoMute) {
        try {
            L.i("MonitorHelper, setSpeakerMute, mute:" + observerAutoMute);
            // The flag is passed straight to the service's setMicEnabled; a failed remote call is
            // ignored and the state is left as it was.
            callService.setMicEnabled(observerAutoMute);
        } catch (RemoteException e) {
        }
    }

    /**
     * Show disconnected UI. Update slider to manual state.
     *
     * @param msg
     */
    public void showDisconnected(String msg) {
        L.i("MonitorHelper, showDisconnected reason " + msg);
        if (hasHolder()) {

            // A call that had connected always ends in the manual-connect state; the reason string
            // matters only when it never connected.
            if (connected.get()) { //如果已经连接成功，这里设置成手动连接
                holderRef.get().applyState(DevicePreviewState.CONNECT_MANUAL);
            } else if (!TextUtils.isEmpty(msg) && msg.equalsIgnoreCase("Peer_Not_Found")) {
                holderRef.get().applyState(DevicePreviewState.PEAR_NOT_FOUND);
            } else if (!TextUtils.isEmpty(msg) && msg.equalsIgnoreCase("DONT_DISTURB")) {
                holderRef.get().applyState(DevicePreviewState.ON_STATE_DND);
            } else if (!TextUtils.isEmpty(msg) && msg.equalsIgnoreCase("BUSY")) {
                holderRef.get().applyState(DevicePreviewState.BUSY);
            } else if (!TextUtils.isEmpty(msg) && msg.equalsIgnoreCase("EXPIRED")) {
                holderRef.get().applyState(DevicePreviewState.EXPIRED);
            } else if (!TextUtils.isEmpty(msg) && msg.equalsIgnoreCase("ENTERPRISE_MODE")) {
                holderRef.get().applyState(DevicePreviewState.ENTERPRISE_MODE);
            } else if (!TextUtils.isEmpty(msg) && msg.equalsIgnoreCase("LOCAL_RECORDING")) {// local nemo is recording.
                holderRef.get().applyState(DevicePreviewState.LOCAL_RECORDING);
            } else {
                holderRef.get().applyState(DevicePreviewState.CONNECT_FAILED);
            }

            holderRef.get().sliderContainer.removeAllViews();
        }

        L.i("MonitorHelper, showDisconnected, setMainCallIndex0");
        // Index and inCall are reset even without a bound item, so the next connectIfIdle can
        // place a new call.
        setMainCallIndex(0);

        inCall.set(false);
    }


    /**
     * 设置视频连接中界面
     */
    public void showLoading() {
        if (hasHolder()) {
            holderRef.get().applyState(DevicePreviewState.LOADING);
        }
    }

    public void showConnected() {
        if(hasHolder()){
            // The flag is set only when an item is bound, so with no item a later disconnect still
            // chooses its state from the reason.
            connected.set(true);
            L.i("MonitorHelper, CONNECTED device:"+ deviceUri);
            holderRef.get().applyState(DevicePreviewState.CONNECTED);
            holderRef.get().sliderContainer.removeAllViews();
        }
    }

    /**
     * 绑定holder
     *
     * @param holder
     */
    public void bindHolder(DeviceListItem holder) {
        // A newly bound item starts idle whatever call was active, so the next connectIfIdle
        // places or reuses a call.
        inCall.set(false);
        holderRef = new WeakReference<DeviceListItem>(holder);
        resetViews();
    }


    /**
     * 检查holder是否存在.
     */
    public boolean hasHolder() {
        // Both checks are needed: the reference is null before any bind, and its target can be
        // collected once the list item is gone.
        boolean ret = (holderRef != null && holderRef.get()!=null);
        if(!ret){
            L.i("MonitorHelper, checkHolder, result is FALSE!");
        }
        return ret;
    }

    /**
     * Connect to current target device if connectDevice state is idle.
     */
    public synchronized void connectIfIdle() {
        L.i("MonitorHelper, connectDevice, deviceUri"+ deviceUri +", incall "+ inCall.get());
        // Needs a selected device and no active call; repeated calls while a call is preparing or
        // running do nothing.
        if (!inCall.get() && deviceUri!= null) {
            // Cleared before the new attempt so its failure reason, not the manual-connect state,
            // is shown if it fails.
            connected.set(false);
            startCall(false);
        }
    }

    public synchronized void startCall(boolean canAutoConnect) {
        try {
            CallSession callSession = callService.getCurrentCallSession();
            L.i("MonitorHelper, connectDevice, isDelay"+ canAutoConnect + ", ongoingSession "+ callSession);

            // An existing session is reused rather than placing a second call. inCall becomes true
            // here at once, while a placed call only sets it when the CA_CALL_PREPARE_RESULT result
            // succeeds.
            if (callSession != null) {
                applyOngoingCall(callSession);
                inCall.set(true);
            } else{
                showLoading();
                // The caller ID sent with the call is the phone number from the last login's
                // profile.
                String uid = callService.getLastLogin().getUserProfile().getCellPhone();
                // Placed as an observer call; the result arrives later as a CA_CALL_PREPARE_RESULT
                // message.
                callService.placeCall(false,deviceUri, PeerType.PeerType_Peer, CallMode.CallMode_Observer,  "", uid, "app_contact","",
                        canAutoConnect);
            }
        } catch (RemoteException e) {
            // Only a service failure resets inCall. A failed CA_CALL_PREPARE_RESULT result leaves
            // it unchanged.
            inCall.set(false);
        }
    }

    public void showConnectFailed() {
        if (hasHolder()) {
            L.i("MonitorHelper, connectFailed");
            holderRef.get().applyState(DevicePreviewState.CONNECT_FAILED);
        }
    }


    public synchronized void disconnectDevice() {
        try {
            L.i("MonitorHelper, disconnectDevice, mainCallIndex"+getMainCallIndex());
            // With no main call, index 0, there is nothing to end and the UI is left as it is.
            if(getMainCallIndex()>0){
                // The service is called with the main call index and an empty string, and
                // showDisconnected then runs with an empty reason.
                callService.setLanguage(getMainCallIndex(), "");
                showDisconnected("");
            }
        } catch (RemoteException e) {
        }
    }

    public int getMainCallIndex() {
        return mainCallIndex;
    }

    private void handleStreamRequested(Bundle data) {
        // A missing key reads as 0 from the Bundle and is rejected below; a rate such as 29.97 is
        // truncated to 29.
        Float frameRateStr = data.getFloat("framerate");
        // Values that truncate to 0 or less are refused, which also keeps the 1000 / frameRate
        // division in scheduleRender away from zero.
        if(frameRateStr.intValue()>0){
            frameRate = frameRateStr.intValue();
        }else{
            L.w("handleStreamRequested: invalid frameRate, value is " + frameRateStr);
        }
    }

    private void applyLayoutInfos(ArrayList<SDKLayoutInfo> layoutInfos) {
        L.i("MonitorHelper, handleLayoutChanged layoutInfo:" + layoutInfos);
        // A null or empty list is ignored, leaving the current video source and avatars as they
        // are.
        if (layoutInfos != null && layoutInfos.size() > 0) {
            SDKLayoutInfo layoutInfo = layoutInfos.get(0);
            handleLayoutInfo(layoutInfo);

            // 将除了第一个之外的其他layoutinfo作为slide向上滑动出现的logo
            ArrayList<SDKLayoutInfo> subInfos = new ArrayList<SDKLayoutInfo>();
            if (layoutInfos.size() > 1) {
                for (int index = 1; index < layoutInfos.size(); index++) {
                    subInfos.add(layoutInfos.get(index));
                }
            }

            // Pictures are filled before showLayoutViews because it reads each entry's remote
            // picture URL.
            fillProfilePictures(subInfos);
            fillDevicePictures(subInfos);
            showLayoutViews(subInfos);
        }
    }

    /**
     * Handle SDKMessage
     *
     * @param message
     */
    public synchronized void handleMessage(Message message) {
        // Synchronized, so message handling never interleaves with switchDevice, connectIfIdle,
        // startCall or disconnectDevice.
        logger.info("MonitorHelper.handleMessage:" + message.what);
        switch (message.what) {
            case Msg.Call.CA_CALL_PREPARE_RESULT: { // call prepared
                MakeCallResult result = message.getData().getParcelable("prepareCallResult");
                L.i("MonitorHelper, prepareCall, deviceUri:" + deviceUri+"result:"+result.toString());
                // A failed prepare only shows the failed state; inCall and the main index are left
                // as they were.
                if (!result.isSucceed()) {
                    showConnectFailed();
                } else {
                    inCall.set(true);
                    L.i("MonitorHelper, connectDevice, setMainCallIndex"+ result.getCallIndex());
                    // From here on, disconnect messages for this index are shown and
                    // disconnectDevice can end the call.
                    setMainCallIndex(result.getCallIndex());
                }
            }
            break;
            case Msg.Call.CA_CALL_STATE_CHANGED: { // call state changed
                CallState callState = (CallState) message.getData().getSerializable("state");
                handleCallStateChanged(message.getData().getInt("callIndex"), callState, message.getData().getString("reason"));
            }
            break;
            case 1006:    //手动断开某个摄像头
                // This message code ends the main call through disconnectDevice, which does
                // nothing when no main call is set.
                disconnectDevice();
                break;
            case Msg.Call.CA_AUDIO_STREAM_RECEIVED: // speaker mute
                // The stored flag is applied again on each audio stream event.
                setSpeakerMute(observerAutoMute);
                break;
            case Msg.Call.CA_LAYOUT_CHANGED: { // layout changed
                ArrayList<SDKLayoutInfo> layoutInfos = message.getData().getParcelableArrayList("layoutInfos");
                applyLayoutInfos(layoutInfos);
                break;
            }
            case Msg.Call.CA_VIDEO_STREAM_REQUESTED: // stream requested
                handleStreamRequested(message.getData());
                break;
            case Msg.Call.CA_AUDIO_READY: // camera
                try {
                    // Camera is enabled again each time this message arrives; a failed remote call
                    // is ignored.
                    callService.setCameraEnabled(true);
                } catch (RemoteException e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Get observerAutoMute flag from device.
     *
     * @param deviceListModel
     * @return
     */
    private boolean isObserverAutoMute(MonitorDeviceListModel deviceListModel) {
        // A device with no config gives false, so its preview starts with the flag off.
        boolean observerAutoMute=false;
        Config config = deviceListModel.getUserDevice().getConfig();
        if(config!=null){
            observerAutoMute = config.isObserverAutoMute();
        }
        return observerAutoMute;
    }

    /**
     * Check if can auto connect.
     *
     * @return
     */
    private boolean canAutoConnect() {
        // Mode 2 always refuses, mode 0 always allows, mode 1 allows only off mobile networks, and
        // any other value allows.
        if(policy.getObserverMode() == 2){ //Always not connect
            return false;
        }
        if(policy.getObserverMode() == 0){
            return true;
        }
        if(policy.getObserverMode() == 1){
            return !isMobileNetwork();
        }
        return true;
    }

    private boolean isMobileNetwork() {
        boolean isMobile = false;
        // With no service or a failed lookup the result is false, so mode 1 then allows
        // connecting.
        if(callService!=null){
            NetworkState networkState = null;
            try {
                networkState = callService.getNetworkState();
            } catch (RemoteException e) {
            }
            isMobile = networkState!=null && networkState.getType()== NetworkState.NetworkType.MOBILE;
        }
        return isMobile;
    }


    /**
     * Fill device pictures for these remote devices.
     */
    private void fillDevicePictures(ArrayList<SDKLayoutInfo> subInfoList){
        for(SDKLayoutInfo subInfo: subInfoList){
            if(subInfo.getRemoteType()== DeviceType.HARD){
                // Remote IDs that do not convert to a number all map to -1 and share one cache
                // entry.
                long accountId = ConvertUtils.toLongOr(RemoteUri.getUriValue(subInfo.getRemoteID()), -1L);
                // containsKey is used rather than get, because null is cached for devices without
                // an avatar.
                if(!devicePictures.containsKey(accountId)){
                    UserDevice userDevice = null;
                    try {
                        userDevice = callService.getUserDevice(accountId);
                    } catch (RemoteException e) {
                    }
                    String picture=null;
                    if(userDevice!=null){
                        if(!ConvertUtils.isEmpty(userDevice.getAvatar())){
                            picture = DeviceUtils.getAvatarUrl(userDevice.getAvatar());
                        }
                    }
                    // The result is stored even when null, so a device is queried at most once
                    // while this instance lives.
                    devicePictures.put(accountId, picture);
                }
                subInfo.setRemotePicture(devicePictures.get(accountId));
            }
        }
    }

    /**
     * Fill pictures for remote accounts for sub layout info.
     *
     * @param layoutInfos
     */
    private void fillProfilePictures(ArrayList<SDKLayoutInfo> layoutInfos) {
        for(SDKLayoutInfo sdkLayoutInfo: layoutInfos){
            // Handles only non-hardware entries, the complement of fillDevicePictures, so each
            // entry is filled by just one of the two methods.
            if(sdkLayoutInfo.getRemoteType() != DeviceType.HARD){
                long accountId = ConvertUtils.toLongOr(RemoteUri.getUriValue(sdkLayoutInfo.getRemoteID()), -1L);
                if(!profilePictures.containsKey(accountId)){
                    UserProfile userProfile = null;
                    try {
                        userProfile = callService.getUserProfile(accountId);
                    } catch (RemoteException e) {
                    }
                    String profileUrl = null;
                    if(userProfile!=null){
                        profileUrl = DeviceUtils.getAvatarUrl(userProfile.getProfilePicture());
                    }
                    // Stored even when the lookup failed, so a missing profile is not fetched
                    // again on later layout changes.
                    profilePictures.put(accountId, profileUrl);
                }
                sdkLayoutInfo.setRemotePicture(profilePictures.get(accountId));
            }
        }
    }
    /**
     * Video render task.
     */
    private Runnable renderTask;

    /**
     * schedule render again.
     *
     * @param forceRender
     */
    final void scheduleRender(boolean forceRender) {
        // always remove the last task first.
        handler.removeCallbacksAndMessages(null);

        // A false flag leaves only the cancellation, which stopRender uses to stop repainting.
        if (forceRender) {
            // At 15 fps the delay is 1000 / 15 = 66 ms, using integer division.
            handler.postDelayed(renderTask, 1000 / frameRate);
        }
    }


    public boolean isInCall() {
        return inCall.get();
    }

    /**
     * Pause render.
     */
    public void pauseRender() {
        if (hasHolder()) {
            // The video view pauses before the slider resets; resumeRender runs the same steps in
            // the opposite order.
            holderRef.get().videoView.onPause();
            holderRef.get().slider.resetPosition();
        }
    }

    /**
     * Resume render.
     */
    public void resumeRender(){
        if(hasHolder()){
            holderRef.get().slider.resetPosition();
            holderRef.get().videoView.onResume();
        }
    }

    /**
     * stop render task.
     */
    public void stopRender() {
        // The pending render is cancelled only when an item is bound; pauseRender checks the item
        // again itself.
        if (hasHolder()) {
            scheduleRender(false);
        }
        pauseRender();
    }

    /**
     * On Resume, should reset connectDevice if nessesary.
     *
     */
    public void resumeCall(){
        // When the policy forbids auto-connect, rendering stays paused and the call state is left
        // alone.
        if(!canAutoConnect()){
            return;
        }
        resumeRender();
        // Cleared so connectIfIdle below is not skipped because of a call from before the pause.
        inCall.set(false);
        L.i("connectDevice from resumeCall");
        // An active holder is never auto-connected; with no device chosen yet there is nothing to
        // connect.
        if(hasHolder() && holderRef.get().active){
            L.i("connectDevice failed, enterprise nemo.");
            return;
        }
        // Reconnects only a selected device whose privacy flag is set, the same test switchDevice
        // uses.
        if(deviceListModel != null && deviceListModel.getPrivacy()){
            connectIfIdle();
        }
    }


}
