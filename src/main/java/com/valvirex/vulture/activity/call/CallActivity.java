/*
 * Runs the screen for one call. It places an outgoing call, answers an incoming one, shows the
 * participants' video layout, and turns toolbar actions into requests on the call service returned
 * by StaticValueHolder.getValue(). Startup waits for two flags: onCreate builds the views and sets
 * viewReady, onServiceConnected sets serviceReady, and onViewAndServiceReady acts only once both
 * are true. Call events reach the final handle methods, which compare each call index with
 * callIndex and track the live indexes in callIndexes. Layouts that arrive during a screen
 * rotation wait in pendingLayout and are replayed after onConfigurationChanged. Hanging up goes
 * through dropCall and disconnectCall, which end in exitActivity.
 */
package com.valvirex.vulture.activity.call;

import android.animation.OpenGLFragmentAnimation;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.log.L;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.utils.ConvertUtils;
import android.utils.RingUtil;
import android.utils.image.AvatarLoader;
import android.utils.image.ImageLoader;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OpenGLFragmentAnimationView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.aidl.INemoCallService;

import com.valvirex.json.IoUtil;
import com.valvirex.android.activity.base.widget.CallRosterView;
import com.valvirex.android.activity.base.widget.CallStatisticsView;
import com.valvirex.android.activity.base.widget.SpeakerStateListener;
import com.valvirex.android.activity.base.widget.VolumeController;
import com.valvirex.android.dialog.CaptureShareDialog;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoVersion;
import com.valvirex.android.rest.model.RemoteCameraStatus;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.ChargePromptUtil;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.android.view.RoundedImageView;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.LayoutVideoState;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.shared.SDKLayoutInfo;
import com.valvirex.shared.call.CallEventType;
import com.valvirex.shared.call.CallInfo;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallSession;
import com.valvirex.shared.call.CallState;
import com.valvirex.shared.call.CalleeStateInfo;
import com.valvirex.shared.call.ContentState;
import com.valvirex.shared.call.ContentStateInfo;
import com.valvirex.shared.call.FECCCommand;
import com.valvirex.shared.call.MakeCallResult;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RecordingState;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.base.BaseViewServiceActivity;
import com.valvirex.vulture.activity.business.MultipleChooseImageActivity;
import com.valvirex.vulture.activity.call.view.content.ContentFrame;
import com.valvirex.vulture.activity.call.view.content.ContentRxProcessor;
import com.valvirex.vulture.activity.call.view.content.ContentTxProcessor;
import com.valvirex.vulture.activity.call.view.svc.VideoGroupView;
import com.valvirex.vulture.activity.call.whiteboard.WhiteBoardListener;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.business.ImageParams;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.activityproxy.CallRecordUtils;
import com.valvirex.vulture.utils.AndroidPermissionUtils;
import com.valvirex.vulture.utils.ContextUtil;
import com.valvirex.vulture.utils.NemoCompat;
import com.valvirex.vulture.utils.SysNotificationBuilder;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lanreza.libvncclient.RemoteControllingUtil;
import com.obvovik.cdr.CallRecordReport;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import vulture.debugsettings.DebugPreferences;
import vulture.module.call.CallSessionManager;
import vulture.module.call.camera.CameraHelper;
import vulture.module.call.sdk.stat.RtcStatSdk;
import vulture.sharing.wb.view.BoardListener;

public class CallActivity extends BaseViewServiceActivity implements EventListener, CallControlListener,
        SpeakerStateListener, PhoneStateCallback, VideoGroupView.ForceLayoutListener,
        VideoGroupView.ContentModeListener, VideoGroupView.BGCellLayoutInfoListener, ContentRxProcessor.CRXListener,
        VideoGroupView.VideoGroupListener, BoardListener, WhiteBoardListener {
    /**
     * Bundle key for the list of invitee URIs in an add-other request. handleAddOtherRequest reads
     * it from the args of action 200.
     */
    public static final String CALL_EVENT_ADDOTHER = "CALL_EVENT_ADDOTHER";
    private static final String CALL_EVENT_BUZZER = "CALL_EVENT_BUZZER";
    /**
     * Bundle key for the map from invitee URI to display name. showNextRestModePrompt looks names
     * up in this map, and a URI missing from it gets no prompt.
     */
    public static final String CALL_EVENT_ADDOTHER_MAP = "CALL_EVENT_ADDOTHER_MAP";
    /**
     * Intent extra that onNewIntent checks first. When it is true, the share-image toolbar state
     * is cleared and no image list is read.
     */
    public static final String CONTENT_SHARE_CANCEL_FLAG = "content_share_cancell_flag";
    /**
     * Intent extra holding the ImageParams list that onNewIntent stores in imageParams for content
     * sending.
     */
    public static final String CONTENT_SEND_IMAGES_DATA = "ContentSendImages.DATA";
    private static final int STATISTICS_REFRESH_DELAY = 2000;
    private static final int ROSTER_REFRESH_DELAY = 2000;
    private static final String LOG_TAG = "[DX_LOG]";
    /**
     * Message code sent to handler from onConfigurationChanged when a layout update was held back
     * during a rotation.
     */
    static final int MSG_UPDATE_PENDING_LAYOUT = 2147383648;
    /**
     * Bundle key for the URIs whose invitations are withdrawn. Action 203 passes that list to
     * cancelAddOther.
     */
    public static final String CALL_EVENT_CANCEL_ADDOTHER = "CALL_EVENT_CANCEL_ADDOTHER";
    private static final String ACTION_HEADSET_CONNECTION_STATE_CHANGED = "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED";
    /**
     * Intent action captured in onCreate. It picks the outgoing or incoming path in
     * onViewAndServiceReady. It is overwritten with a connected action when the main call
     * connects, and from then on onMakeCallResult ignores results.
     */
    private String action;
    AddOther addOtherView;
    private AddOtherConference addOtherConferenceView;
    /**
     * Maps invitee URI to display name, from the latest add-other request. It is null until the
     * first such request arrives.
     */
    private HashMap<String, String> addOtherMap;
    /**
     * CallActivityHandler created in onCreate. getMessenger wraps it, and it also runs the delayed
     * drop-call, recording-timeout and disconnect-broadcast tasks. UI timers use uiHandler
     * instead, so exitActivity can clear all of those at once while removing only the recording
     * timeout from this handler.
     */
    private Handler handler;
    private CallStateManager fragmentController;
    private String callerNumber;
    /**
     * Mode of the main call. It is read from the intent in onCreate and changed later by the
     * audio-only toggle, the switch to audio-video and index changes. Many toolbar, camera and
     * mute decisions test it.
     */
    CallMode callMode;
    /**
     * Set from a chairman update in handleMuteCommand. While it is true, image sharing through
     * action 27 is ignored.
     */
    private boolean whiteboardLocked;
    private CallControlPanel customerQueue;
    private View customerQueueLayout;
    private String dialNumber;
    /**
     * Stays null while the call runs. disconnectCall fills it with the call intent's extras plus
     * the disconnect reason.
     */
    Bundle callExtras;
    private boolean remoteControlDisabled;
    private String remoteName;
    private RemoteUri remoteUri;
    /**
     * Intent flag. When true, onCreate starts in SVC_OR_HARD layout mode whatever the remote type.
     */
    private boolean svcOrHard;
    /**
     * Newest layout received while orientationChanging was set. Each deferred update overwrites
     * the previous one, so only the latest is replayed.
     */
    private LayoutSnapshot pendingLayout;
    private OpenGLFragmentAnimation callAnimation;
    private ContentRxProcessor contentRxProcessor;
    private ContentTxProcessor contentTxProcessor;
    private FrameLayout mainContainer;
    private ViewStub customerViewStub;
    private FECCCommand lastFeccCommand;
    private ImageLoader imageLoader;
    private Intent callIntent;
    /**
     * Layout cells of the call as last applied, plus placeholder cells for invitees still being
     * added. addOtherView is given this same list.
     */
    private ArrayList<SDKLayoutInfo> layoutInfos;
    /**
     * Layout mode last passed to setLayoutMode. It is null until the first call, and once it is
     * OBSERVER, handleLayoutChanged no longer changes it.
     */
    private CallSourceType layoutMode;
    private MediaPlayer ringPlayer;
    /**
     * Height of the main container, captured on window focus. onConfigurationChanged uses it as a
     * lower bound for the container width.
     */
    private int mainHeight;
    VideoGroupView videoGroupView;
    private VolumeController volumeBrightnessWidget;
    /**
     * Index of the main call. The state and event handlers compare incoming indexes with it, and
     * treat any other index as a secondary call.
     */
    int callIndex;
    private ViewGroup fragmentContainer;
    private boolean chairmanForceMute;
    private AvatarLoader imageCache;
    private List<NemoCircle> nemoCircles;
    LinearLayout otherObserversLayout;
    private AppState callEventHelper;
    private PhoneStateController phoneStateController;
    RecordingBar recordingBar;
    Toolbar toolbar;
    /**
     * Value saved when the call connects and sent to the service when the user asks to speak. No
     * request is sent while it is null or empty.
     */
    private String handUpInfo;
    VideoStatusBar videoStatusBar;
    private Logger logger = Logger.getLogger("CallActivity");
    private final int observerMarginDp;
    private final int observerAvatarSizeDp;
    private final int observerBorderWidthDp;
    /**
     * viewReady is set at the end of onCreate and serviceReady in onServiceConnected.
     * onViewAndServiceReady acts only when both are true, whichever is set second.
     */
    private AtomicBoolean viewReady;
    private AtomicBoolean serviceReady;
    /**
     * True while the main call is live. onCallReady sets it, and a disconnect or dropCall clears
     * it. It gates the volume keys, the in-call notification and the camera handling on pause and
     * resume.
     */
    private AtomicBoolean callActive;
    /**
     * Last orientation argument given to requestOrientation, which returns early when asked for
     * the same value again.
     */
    private int currentOrientation;
    /**
     * True when the intent's device is public. It locks recording, and it makes an outgoing call
     * show the watch screen in landscape.
     */
    private boolean publicNemo;
    private boolean virtualConference;
    private String virtualConferenceName;
    /**
     * Avatar caches keyed by the parsed user or device id. A failed lookup stores null, so that id
     * is not queried again while this activity lives.
     */
    private Map<Long, String> userPicturesById;
    private Map<Long, String> devicePicturesById;
    /**
     * URI of a second incoming call shown in addOtherConferenceView. It is cleared when the user
     * answers or rejects that call, and it is used to hide the panel if that caller hangs up
     * first.
     */
    private String pendingRemoteUri;
    /**
     * Last content state from onBundleReceived. Image browsing works only while it is
     * CONTENT_STATE_SENDING.
     */
    private ContentState contentState;
    /**
     * Images chosen for sharing, and the position of the image being sent. browseContentImage
     * keeps imageIndex between 0 and the list size minus one.
     */
    private ArrayList<ImageParams> imageParams;
    private int imageIndex;
    /**
     * Intent flag. When the call times out or is cancelled and this flag is set, disconnectCall
     * sends the user to the home screen before finishing.
     */
    private volatile boolean callFromBackground;
    private volatile boolean disconnecting;
    private Handler uiHandler;
    /**
     * Set of live call indexes, stored with each key equal to its value. dropCall hangs up every
     * one, and onUserAccept uses the entry at position 0, the smallest index.
     */
    private SparseIntArray callIndexes;
    /**
     * Avatar URLs for soft participants. They are refreshed on each layout change whenever the
     * profile lookup succeeds.
     */
    private Map<Long, String> remoteAvatarsById;
    private UserProfile userProfile;
    private NotificationManager notificationManager;
    private String calleeUri;
    /**
     * Remote id of the connected peer. It is replaced by the main cell's id when recording starts,
     * and onUserStopRecording needs it to be non-null.
     */
    private String currentRemoteId;
    /**
     * Layout cell currently shown as the main one, set through onChanged. FECC, buzzer, capture
     * and recording all act on this cell.
     */
    private SDKLayoutInfo mainCell;
    private boolean audioDisabledShown;
    boolean layoutDirty;
    /**
     * Intent flags that allow camera control and the buzzer. Both default to true.
     */
    private boolean controlCamera;
    private boolean ringReminder;
    /**
     * Together these mark a missed call: an incoming call that disconnects before callConnected
     * becomes true gets a call record in handleCallStateChanged.
     */
    private AtomicBoolean incomingCall;
    private AtomicBoolean callConnected;
    private boolean showContent;
    /**
     * Posted 180 s after the screen pauses during an audio-video call. It is removed on resume or
     * in dropCall.
     */
    private Runnable dropCallTask;
    private float toolbarAlpha;
    /**
     * Maps remote id to meeting id. handleLayoutChanged uses it to mark the meeting end once that
     * peer's video is received.
     */
    private Map<String, String> meetingIds;
    private boolean newIntentReceived;
    private boolean serviceConnected;
    /**
     * Query flags for an outgoing call, read from the intent. queryResult makes onCreate finish at
     * once. While waitingQuery is set, onViewAndServiceReady does not place the call.
     */
    private boolean waitingQuery;
    private boolean queryResult;
    private boolean appNoSearch;
    /**
     * Set by action 37. The first received cell with a known meeting id then stores an appear time
     * in the call report, and the flag is cleared.
     */
    private boolean recordCallStats;
    private BroadcastReceiver deviceStateReceiver;
    /**
     * New-call dialogs stored by call index, so a disconnect of that index can dismiss its own
     * dialog.
     */
    SparseArray<AlertDialog> incomingDialogs;
    private Runnable statisticsRunnable;
    private Runnable rosterRunnable;
    private Runnable hideToolbarRunnable;
    private Runnable hideToolbarDelayRunnable;
    private View.OnClickListener frameClickListener;
    private View.OnLongClickListener frameLongClickListener;
    private GestureDetector.OnDoubleTapListener frameDoubleTapListener;
    /**
     * True from a requestOrientation that needs a real rotation until the next
     * onConfigurationChanged.
     */
    private AtomicBoolean orientationChanging;
    /**
     * URIs refused with REST_MODE_PRIVATE. showNextRestModePrompt shows them one at a time.
     */
    private LinkedList<String> restModeQueue;
    /**
     * True while a rest-mode dialog is open. Later URIs wait in restModeQueue until it is cleared.
     */
    boolean restModeDialogShowing;
    /**
     * Posted 1,200,000 ms (twenty minutes) after recording starts. It is removed when recording
     * stops or the activity exits.
     */
    private Runnable recordingTimeoutTask;
    /**
     * True when the call is voice-only. It comes from the mode in onCreate, a voice answer or the
     * toolbar toggle.
     */
    boolean audioOnly;
    DelayCallback callbackListener;

    /**
     * Sets up field state only. The window, views and handler are created later in onCreate. Each
     * runnable and listener made here keeps a reference to this activity, and the three observer
     * sizes match the 5, 40 and 1 dp that showOtherObservers uses.
     */
    public CallActivity() {
        observerMarginDp = 5;
        observerAvatarSizeDp = 40;
        observerBorderWidthDp = 1;
        viewReady = new AtomicBoolean(false);
        serviceReady = new AtomicBoolean(false);
        callActive = new AtomicBoolean(false);
        currentOrientation = -1;
        publicNemo = false;
        virtualConference = false;
        virtualConferenceName = null;
        userPicturesById = new HashMap<>();
        devicePicturesById = new HashMap<>();
        pendingRemoteUri = null;
        contentState = ContentState.CONTENT_STATE_IDLE;
        imageParams = new ArrayList<>();
        imageIndex = 0;
        callFromBackground = false;
        disconnecting = false;
        uiHandler = new Handler();
        callIndexes = new SparseIntArray();
        remoteAvatarsById = new HashMap<>();
        userProfile = null;
        notificationManager = null;
        calleeUri = null;
        currentRemoteId = null;
        mainCell = null;
        audioDisabledShown = false;
        layoutDirty = false;
        controlCamera = true;
        ringReminder = true;
        incomingCall = new AtomicBoolean(false);
        callConnected = new AtomicBoolean(false);
        showContent = false;
        // Posted from onPause and removed in onResume or dropCall.
        dropCallTask = new DropCallRunnable(this);
        toolbarAlpha = 0.0F;
        meetingIds = new HashMap<>();
        newIntentReceived = false;
        serviceConnected = false;
        waitingQuery = false;
        queryResult = false;
        appNoSearch = false;
        recordCallStats = false;
        deviceStateReceiver = new CameraBatteryReceiver(this);
        incomingDialogs = new SparseArray<>();
        statisticsRunnable = new StatisticsRunnable(this);
        rosterRunnable = new RosterRunnable(this);
        hideToolbarRunnable = new VideoStatusBarRunnable(this);
        hideToolbarDelayRunnable = new OtherObserversShowRunnable(this);
        frameClickListener = new ToolbarToggleClickListener(this);
        frameLongClickListener = new FrameLongClickListener(this);
        frameDoubleTapListener = new FrameDoubleTapListener(this);
        orientationChanging = new AtomicBoolean(false);
        restModeQueue = new LinkedList<>();
        restModeDialogShowing = false;
        recordingTimeoutTask = new StopRecordingRunnable(this);
        audioOnly = false;
        callbackListener = new CallReadyCallback(this);
    }

    /**
     * Passes true to setCameraEnabled only in observer mode and false otherwise. A RemoteException
     * is swallowed, so callers carry on.
     */
    final void applyObserverMute() {
        try {
            StaticValueHolder.getValue().setCameraEnabled(callMode == CallMode.CallMode_Observer);
        } catch (RemoteException e) {}
    }

    /**
     * Handles service events for the main call only. A charge prompt shows content as given. A
     * customer-queue event shows the queue panel with content as its wait information and hides
     * the toolbar.
     */
    final void handleCallEventReport(int index, CallEventType type, String content) {
        logger.info("handleCallEventReport## eventType=" + type + ", content=" + content);
        if (index != callIndex) {
            return;
        }
        if (type == CallEventType.CALL_EVENT_CHARGE_PROMPT) {
            ChargePromptUtil.show(this, content);
        }
        // The two event checks are separate ifs, but a single type can match only one of them.
        if (type == CallEventType.CALL_EVENT_SERVICE_CUSTOMER_QUEUE) {
            if (customerQueueLayout == null) {
                // ViewStub.inflate may run only once. The inflated view is kept and only its
                // visibility toggled afterwards.
                customerQueueLayout = customerViewStub.inflate();
            } else {
                customerQueueLayout.setVisibility(View.VISIBLE);
            }
            // The panel is built once around the inflated layout, and afterwards only receives new
            // wait information.
            if (customerQueue == null) {
                customerQueue = new CallControlPanel(customerQueueLayout, content, this);
            } else {
                customerQueue.updateWaitInfo(content);
            }
            // The toolbar is hidden here. While the queue layout is visible, setToolbarVisible
            // also keeps it in hidden mode.
            showToolbar(false);
        }
    }

    /**
     * The service moved the main call to a new index. The old key leaves callIndexes and the new
     * one joins, so dropCall hangs up the right index. Observer avatars belonged to the old call,
     * so they are cleared.
     */
    final void handleCallIndexChanged(int newIndex, int oldIndex, CallMode mode, String meetingId, String remoteId) {
        callIndexes.delete(oldIndex);
        this.callIndex = newIndex;
        callIndexes.put(this.callIndex, this.callIndex);
        this.callMode = mode;
        otherObserversLayout.removeAllViews();
        meetingIds.put(remoteId, meetingId);
        CallRecordUtils.markPushReceived(remoteId);
    }

    /**
     * Reacts to state changes of any call index; states other than connected and disconnected are
     * ignored. For the main index, a connect turns the screen to landscape and readies the UI, and
     * a disconnect ends the activity. For a secondary index, a disconnect only tidies up that
     * call's dialog, panel and index.
     */
    final void handleCallStateChanged(String meetingId, int index, CallState callState, String reason, String remoteId,
            String handUpInfo) {
        L.i(String.format(Locale.US,
                "%s CallActivity->handleCallStateChanged, meetingId:%s, remoteUri:%s, callIndex:%d, mainCallIndex:%s, callState is: %s",
                "[DX_LOG]", meetingId, remoteId, Integer.valueOf(index), Integer.valueOf(callIndex),
                String.valueOf(callState)));
        switch (callState) {
            case CALL_STATE_CONNECTED:
                {
                    this.handUpInfo = handUpInfo;
                    this.currentRemoteId = remoteId;
                    // Only the main call drives the UI. A secondary call's connect still records
                    // its meeting id below.
                    if (callIndex == index) {
                        requestOrientation(0);
                        playRawSound(R.raw.connect_success);
                        onCallReady();
                        callConnected.set(true);
                        if (videoGroupView != null) {
                            videoGroupView.setOutgoingModule(false);
                        }
                        // A call that was answered by voice switches the toolbar into audio-only
                        // mode once it connects.
                        if (audioOnly && toolbar != null) {
                            toolbar.clickAudioOnly();
                            toolbar.setVideoGroupView(videoGroupView);
                        }
                        if (videoGroupView != null) {
                            videoGroupView.setVoiceAnswer(audioOnly);
                        }
                        uiHandler.postDelayed(new VoiceAnswerRunnable(this), 300L);
                        // Changing action here makes onMakeCallResult ignore any later result.
                        action = "com.eldeza.xiaodu.intent.action.call.connected";
                    }
                    meetingIds.put(remoteId, meetingId);
                    CallRecordUtils.markPushReceived(remoteId);
                    RxBus.get().post(new StatIncrease("11227"));
                    // recordCallStats is set by action 37. Here it stamps the loading time in the
                    // call report.
                    if (recordCallStats) {
                        CallRecordReport.CALL_PROPERTY.loading = System.currentTimeMillis();
                    }
                    break;
                }
            case CALL_STATE_DISCONNECTED:
                // The hang-up sound plays for a disconnect of any index, main or secondary.
                playRawSound(R.raw.connect_hang_up);
                if (callIndex == index) {
                    if (reason.equalsIgnoreCase("IN_REMOTE_CONTROLLING")) {
                        // For this reason the remote id is appended after a percent sign, as
                        // IN_REMOTE_CONTROLLING%<remoteId>. That string becomes the reason given
                        // to disconnectCall.
                        reason = reason + "%" + remoteId;
                    }
                    disconnectCall(getString(R.string.call_disconnected), reason);
                    // A missed incoming call: it never connected and was not cancelled by a fork.
                    // It is saved with the same type and status codes that onUserReject uses for
                    // each remote type.
                    if (incomingCall.get() && !callConnected.get() && !reason.equalsIgnoreCase("FORK_CANCEL")) {
                        CallRecord record = new CallRecord();
                        record.setRoompwd(null);
                        // The URI value is parsed as a long for the device id, so it must be
                        // numeric or Long.valueOf throws NumberFormatException.
                        record.setDailNumber(remoteUri.getUriValue());
                        record.setDeviceId(Long.valueOf(remoteUri.getUriValue()));
                        record.setRemoteUrl(remoteUri.getUri());
                        record.setHasRead(1);
                        // callerNumber replaces the URI value set above as the dial number.
                        record.setDailNumber(callerNumber);
                        DeviceType remoteType = remoteUri.getRemoteType();
                        if (remoteType == DeviceType.SOFT) {
                            record.setCallType(2);
                            record.setCallStatus(3);
                        } else if (remoteType == DeviceType.HARD) {
                            record.setCallType(1);
                            record.setCallStatus(6);
                        } else if (remoteType == DeviceType.NEMONO) {
                            record.setCallType(3);
                            record.setCallStatus(9);
                        }
                        if (remoteName != null) {
                            record.setDisplayName(remoteName);
                        }
                        // The record's start time is the disconnect time, because the call never
                        // connected.
                        record.setStartTime(System.currentTimeMillis());
                        saveCallRecord(record);
                    }
                    callActive.set(false);
                    // When the screen is not visible, dropCall also hangs up every index still in
                    // callIndexes.
                    if (!isVisibility()) {
                        dropCall();
                    }
                } else {
                    // A secondary call ended. Its new-call dialog is dismissed, the conference
                    // panel closes if it was showing this caller, and the index leaves
                    // callIndexes.
                    dismissIncomingDialog(index);
                    if (pendingRemoteUri != null && remoteId != null && remoteId.equalsIgnoreCase(pendingRemoteUri)) {
                        addOtherConferenceView.setShowing(false);
                    }
                    callIndexes.delete(index);
                }
                // Portrait is requested only when the main call ends.
                if (index == callIndex) {
                    requestOrientation(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A second call arrived during this call. The caller's profile and device are looked up and
     * passed, with index, mode, URI and peer type, to addOtherConferenceView. The same keys come
     * back in the args of actions 201 and 202. A non-numeric URI value is looked up as id -1.
     */
    final void showIncomingCallPanel(int index, CallInfo info) {
        try {
            RemoteUri uri = new RemoteUri(info.getRemoteURI());
            // Remembered so that a hang-up by this caller before any answer closes the panel.
            pendingRemoteUri = uri.getUri();
            callerNumber = ConvertUtils.toStringOr(info.getCallerNumber(), "");
            UserProfile profile = StaticValueHolder.getValue()
                    .getUserProfile(ConvertUtils.toLongOr(uri.getUriValue(), -1L));
            UserDevice device = StaticValueHolder.getValue()
                    .getUserDevice(ConvertUtils.toLongOr(uri.getUriValue(), -1L));
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_contact", profile);
            bundle.putParcelable("key_device", device);
            bundle.putInt("key_callIdex", index);
            bundle.putParcelable("key_callmode", info.getCallMode());
            bundle.putParcelable("key_remote_uri", uri);
            bundle.putParcelable("key_peer_type", info.getPeerType());
            bundle.putString("key_caller_name", info.getRemoteName());
            addOtherConferenceView.restoreArguments(bundle);
            addOtherConferenceView.reload();
            addOtherConferenceView.setShowing(true);
        } catch (RemoteException e) {}
    }

    /**
     * Result of inviting one party. A REST_MODE_PRIVATE refusal queues the URI for a prompt. The
     * first layout cell whose remote id matches, ignoring case, is removed from layoutInfos. On
     * success or rest mode only its placeholder is removed; otherwise it is marked failed and an
     * alert names the party.
     */
    final void handleCalleeState(CalleeStateInfo info) {
        boolean success = info.getIsSuccess();
        if (success) {
            Log.i("calling_invite_other", "successed: " + System.currentTimeMillis());
        }
        String reason = info.getReason();
        if ("REST_MODE_PRIVATE".equals(reason)) {
            // The URI is queued before the cell search, so the prompt appears even when no
            // placeholder matches.
            restModeQueue.offer(info.getRemoteURI());
            showNextRestModePrompt();
        }
        for (SDKLayoutInfo layoutInfo : layoutInfos) {
            logger.info("layoutinfo.getRemoteID()=" + layoutInfo.getRemoteID() + ", info.getRemoteURI()="
                    + info.getRemoteURI());
            if (!layoutInfo.getRemoteID().equalsIgnoreCase(info.getRemoteURI())) {
                continue;
            }
            layoutInfos.remove(layoutInfo);
            if (success) {
                videoGroupView.removeAddotherCell(layoutInfo);
                break;
            }
            if ("REST_MODE_PRIVATE".equals(reason)) {
                videoGroupView.removeAddotherCell(layoutInfo);
                // the list was modified, so iterating further would fail
                break;
            }
            videoGroupView.removeAddotherByLayoutInfo(layoutInfo);
            layoutInfo.setLayoutVideoState(LayoutVideoState.kLayoutStateAddotherFailed);
            // Same suffix rule as in handleCallStateChanged: IN_REMOTE_CONTROLLING gets %<uri>
            // appended before the alert shows it.
            String message = "IN_REMOTE_CONTROLLING".equalsIgnoreCase(reason)
                    ? reason + "%" + info.getRemoteURI() : reason;
            AlertUtil.showAddMoreFailed(layoutInfo.getRemoteName(), message);
            break;
        }
    }

    /**
     * Dismisses and forgets the dialog for index. Nothing happens when none is stored.
     */
    private void dismissIncomingDialog(int index) {
        AlertDialog dialog = incomingDialogs.get(index);
        if (dialog != null) {
            dialog.dismiss();
            incomingDialogs.delete(index);
        }
    }

    /**
     * Sends a FECC command for the main cell's participant with a fixed step count of 10. The stat
     * event is posted only when the command differs from the previous one, so repeated taps in the
     * same direction count once. The event is posted even when the service or main cell is
     * missing.
     */
    private void sendFeccCommand(FECCCommand command) {
        if (StaticValueHolder.getValue() != null && mainCell != null) {
            try {
                StaticValueHolder.getValue().sendFeccCommand(mainCell.getParticipantId(), command, 10);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }
        if (command != this.lastFeccCommand) {
            this.lastFeccCommand = command;
            RxBus.get().post(new StatEvent("call_fecc_command_event", new String[]{command.name()}));
        }
    }

    /**
     * Does something only when the flag is true. In audio-video mode the local mute is applied and
     * reported to the service. Then the volume widget is set to hide, and the toolbar is shown
     * with its top area.
     */
    final void handleAudioReady(Boolean isModeration) {
        try {
            if (isModeration) {
                if (callMode == CallMode.CallMode_AudioVideo) {
                    setMuteAudio(true, true);
                    StaticValueHolder.getValue().setMicEnabled(true);
                }
                volumeBrightnessWidget.scheduleHide();
                toolbar.setTopAreaVisible(true);
                showToolbar(true);
            }
        } catch (RemoteException e) {}
    }

    /**
     * Replays the snapshot kept during a rotation. If a rotation is still in progress,
     * handleLayoutChanged just stores the same cells again.
     */
    final synchronized void handleLayoutCached() {
        L.i("CallActivity, handleLayoutCached " + pendingLayout);
        if (pendingLayout != null) {
            handleLayoutChanged(pendingLayout.svcOrHard, pendingLayout.showContent, pendingLayout.layoutInfos);
        }
    }

    /**
     * Applies a new set of layout cells from the engine. It is synchronized together with
     * handleLayoutCached and onConfigurationChanged, so storing and replaying a snapshot happen
     * under one lock. Observer calls either show the observed device's view or hang up. Other
     * calls get avatars, meeting-end marks and a layout mode before the cells are applied.
     */
    final synchronized void handleLayoutChanged(boolean svcOrHard, boolean showContent, ArrayList<SDKLayoutInfo> infos) {
        int index = 1;
        if (infos == null) {
            return;
        }
        L.i("CallActivity, handleLayoutChanged, isShowContent=" + showContent + ", orientationIng="
                + orientationChanging.get());
        // During a rotation the cells are only stored; they are applied after
        // onConfigurationChanged clears the flag.
        if (orientationChanging.get()) {
            if (pendingLayout == null) {
                pendingLayout = new LayoutSnapshot();
            }
            pendingLayout.svcOrHard = svcOrHard;
            pendingLayout.showContent = showContent;
            pendingLayout.layoutInfos = infos;
            return;
        }
        // Reaching this point discards any deferred snapshot, because these cells are newer.
        pendingLayout = null;
        this.showContent = showContent;
        fillHardRemotePictures(infos);
        // In observer mode the call is kept only while the observed device, calleeUri, is among
        // the cells.
        if (callMode == CallMode.CallMode_Observer) {
            boolean watchingObservedNemo = false;
            for (SDKLayoutInfo info : infos) {
                if (calleeUri.equals(info.getRemoteID())) {
                    watchingObservedNemo = true;
                    break;
                }
            }
            if (watchingObservedNemo) {
                videoGroupView.setLayoutInfo(infos, showContent);
                ArrayList<SDKLayoutInfo> others = new ArrayList<>();
                // Every cell after the first goes to the observer row: cells [A, B, C] give others
                // [B, C].
                if (infos.size() > 1) {
                    for (; index < infos.size(); index++) {
                        others.add(infos.get(index));
                    }
                }
                fillSoftRemotePictures(others);
                fillHardRemotePictures(others);
                showOtherObservers(others);
                return;
            }
            L.w("CallActivity, Watch device not in call, will hangup this call.calleeUri:" + calleeUri);
            dropCall();
            return;
        }
        CallSourceType type;
        if (svcOrHard) {
            type = CallSourceType.SVC_OR_HARD;
        } else {
            type = CallSourceType.P2P_NO_HARD;
        }
        // Soft participants get a fresh profile lookup each time. If a lookup fails, any earlier
        // avatar in remoteAvatarsById stays in use.
        for (SDKLayoutInfo info : infos) {
            if (info.getRemoteType() != DeviceType.HARD) {
                long userId = ConvertUtils.toLongOr(RemoteUri.getUriValue(info.getRemoteID()), -1L);
                UserProfile profile = null;
                try {
                    profile = StaticValueHolder.getValue().getUserProfile(userId);
                } catch (RemoteException e) {}
                if (profile != null) {
                    String picture = DeviceUtils.getAvatarUrl(profile.getProfilePicture());
                    remoteAvatarsById.put(userId, picture);
                }
                info.setRemotePicture(remoteAvatarsById.get(userId));
            }
            String meetingId = meetingIds.get(info.getRemoteID());
            L.i("CallRecordUtils(), sdkLayoutInfo:" + info + ", meetingId:" + meetingId);
            // The meeting end is marked only when the peer's meeting id is known and its video
            // state is received.
            if (!TextUtils.isEmpty(meetingId) && info.getLayoutVideoState() == LayoutVideoState.kLayoutStateReceived) {
                CallRecordUtils.markMeetingEnd(info.getRemoteID(), meetingId);
                if (recordCallStats) {
                    CallRecordReport.CALL_PROPERTY.appear = System.currentTimeMillis();
                    recordCallStats = false;
                }
            }
        }
        // The mode follows svcOrHard, except once the layout is in observer mode.
        if (type != layoutMode && layoutMode != CallSourceType.OBSERVER) {
            setLayoutMode(type);
        }
        applyLayoutInfos(infos, showContent);
        // The customer queue is hidden as soon as any layout cell arrives.
        if (customerQueueLayout != null && infos.size() > 0) {
            customerQueueLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The frame rate arrives as a float and is truncated, so 29.97 becomes 29. The whole bundle
     * then goes to the camera helper.
     */
    final void handleStreamRequested(Bundle bundle) {
        int framerate = Float.valueOf(bundle.getFloat("framerate")).intValue();
        videoGroupView.setRequestRenderFramerate(framerate);
        CameraHelper.INSTANCE.handleStreamRequested(bundle);
        L.i("CallActivity, handleStreamRequested, callmode is:" + callMode);
    }

    /**
     * A status above VIDEO_STATUS_NORMAL starts the 5 s auto-hide timer, unless the status bar or
     * toolbar is already showing. A normal status with the bar showing cancels the timer. The bar
     * is updated in both cases.
     */
    final void handleVideoStatusChanged(int status) {
        if (status > VideoStatus.VIDEO_STATUS_NORMAL.getStatus()) {
            if (!videoStatusBar.isShowing() && !toolbar.isToolbarShown()) {
                scheduleAutoHideToolbar();
            }
        } else if (videoStatusBar.isShowing()) {
            cancelAutoHideToolbar();
        }
        videoStatusBar.updateStatus(status, toolbar.getTopLayoutWidth());
    }

    final void onWhiteboardClosed(Message message) {
        if (videoGroupView != null && videoGroupView != null) {
            videoGroupView.stopWhiteBoard();
        }
    }

    /**
     * The message object must be a String holding the board URL. The view also gets the fragment
     * manager to host the board.
     */
    final void onWhiteboardMessage(Message message) {
        String url = (String) message.obj;
        if (videoGroupView != null) {
            videoGroupView.onWhiteBoardMessage(url);
            videoGroupView.setFragmentManager(getFragmentManager());
        }
    }

    final void onWhiteboardStartMessage(Message message) {
        if (videoGroupView != null && videoGroupView != null) {
            videoGroupView.startWhiteboard();
        }
    }

    final void onWhiteboardStopMessage(Message message) {
        if (videoGroupView != null && videoGroupView != null) {
            videoGroupView.stopWhiteBoard();
        }
    }

    /**
     * The add-other panel starts hidden and reports the user's choices back through onUserAction.
     */
    private void initAddOther() {
        addOtherView = (AddOther) findViewById(R.id.conversation_add_other);
        addOtherView.setShown(false);
        addOtherView.setListener(this);
    }

    private void initAddOtherConference() {
        addOtherConferenceView = (AddOtherConference) findViewById(R.id.conversation_addother_conference);
        addOtherConferenceView.setShowing(false);
        addOtherConferenceView.setListener(this);
    }

    /**
     * CallStateManager owns the fragment container. Later code asks it for the outgoing, incoming
     * or empty screen.
     */
    private void initFragmentContainer() {
        fragmentContainer = (ViewGroup) findViewById(R.id.fragment_container);
        fragmentController = new CallStateManager(fragmentContainer, getFragmentManager());
    }

    private void initRecordingBar() {
        recordingBar = (RecordingBar) findViewById(R.id.conversation_recordingbar);
        recordingBar.setBarVisible(false);
    }

    /**
     * Connects the toolbar to this activity and to the statistics and roster views. The observer
     * auto-mute extra presets the speaker state. A public device in the intent locks recording and
     * sets publicNemo.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.conversation_toolbar);
        toolbar.setCallback(this);
        boolean isObserverAutoMute = getIntent().getBooleanExtra("key_isObserverAutoMute", false);
        toolbar.setSpeakerMuted(isObserverAutoMute);
        CallStatisticsView statisticsView = (CallStatisticsView) findViewById(R.id.conversation_statics);
        toolbar.setStatisticsView(statisticsView);
        CallRosterView rosterView = (CallRosterView) findViewById(R.id.conversation_roster);
        toolbar.setRosterView(rosterView);
        initRecordingBar();
        initVideoStatusBar();
        UserDevice device = CallIntent.getDevice(getIntent());
        if (device != null) {
            toolbar.setRecordingLocked(device.isPublicNemo());
            publicNemo = device.isPublicNemo();
        }
    }

    private void initVideoStatusBar() {
        videoStatusBar = (VideoStatusBar) findViewById(R.id.conversation_videostatus_bar);
        videoStatusBar.animateVisibility(false);
    }

    /**
     * Tests bit 2 of the cell's FECC orientation flags: a value of 6 gives true, 4 gives false.
     */
    private boolean isOrientationFlipped(int orientation) {
        return (orientation & 2) != 0;
    }

    /**
     * Tests bit 4 of the same flags: 6 and 4 give true, 2 gives false.
     */
    private boolean isOrientationRotated(int orientation) {
        return (orientation & 4) != 0;
    }

    /**
     * True when UpgradeDuerControler flags the logged-in user or the intent's device has the flag
     * set. A RemoteException counts as not upgraded. While this is true, recording and capture
     * stay disabled.
     */
    private boolean isUserOrDeviceUpgraded() {
        boolean duerShow = false;
        boolean isUpgradeUser;
        try {
            UserProfile profile = getAIDLService().getLastLogin().getUserProfile();
            isUpgradeUser = UpgradeDuerControler.getIns().isUserProfileUpgrade(profile.getId());
        } catch (RemoteException e) {
            e.printStackTrace();
            isUpgradeUser = false;
        }
        UserDevice device = CallIntent.getDevice(getIntent());
        if (device != null) {
            logger.info("isUserOrDeviceUpgraded >>> userDevice:" + device);
            duerShow = device.isDuerShow();
        }
        return isUpgradeUser || duerShow;
    }

    /**
     * Sets the picture of each hard-device cell from devicePicturesById, fetching each device at
     * most once per id. A device without an avatar is cached as null.
     */
    private void fillHardRemotePictures(ArrayList<SDKLayoutInfo> infos) {
        for (SDKLayoutInfo info : infos) {
            if (info.getRemoteType() == DeviceType.HARD) {
                long deviceId = ConvertUtils.toLongOr(RemoteUri.getUriValue(info.getRemoteID()), -1L);
                if (!devicePicturesById.containsKey(deviceId)) {
                    UserDevice device = null;
                    try {
                        device = StaticValueHolder.getValue().getUserDevice(deviceId);
                    } catch (RemoteException e) {}
                    String picture = device != null
                            ? !ConvertUtils.isEmpty(device.getAvatar())
                            ? DeviceUtils.getAvatarUrl(device.getAvatar()) : null : null;
                    devicePicturesById.put(deviceId, picture);
                }
                info.setRemotePicture(devicePicturesById.get(deviceId));
            }
        }
    }

    /**
     * Same cache scheme for non-hard cells, keyed by user id in userPicturesById.
     */
    private void fillSoftRemotePictures(ArrayList<SDKLayoutInfo> infos) {
        for (SDKLayoutInfo info : infos) {
            if (info.getRemoteType() != DeviceType.HARD) {
                long userId = ConvertUtils.toLongOr(RemoteUri.getUriValue(info.getRemoteID()), -1L);
                if (!userPicturesById.containsKey(userId)) {
                    UserProfile profile = null;
                    try {
                        profile = StaticValueHolder.getValue().getUserProfile(userId);
                    } catch (RemoteException e) {}
                    String picture = profile != null ? DeviceUtils.getAvatarUrl(profile.getProfilePicture()) : null;
                    userPicturesById.put(userId, picture);
                }
                info.setRemotePicture(userPicturesById.get(userId));
            }
        }
    }

    /**
     * The key_call_delay intent extra supplies the delay flag passed to placeCall.
     */
    private void makeCallFromIntent() {
        makeCall(getIntent().getBooleanExtra("key_call_delay", false));
    }

    /**
     * Writes an outgoing call record first. It then places a new call, or, when the intent has a
     * call_type, answers through answerCall2 with that type. The result arrives later in
     * onMakeCallResult. userProfile must already be loaded, because its cell phone is sent with
     * the call.
     */
    final void makeCall(boolean delay) {
        RemoteUri remoteUri = CallIntent.getRemoteUri(callIntent);
        String remotePhone = CallIntent.getRemotePhone(callIntent);
        String localType = CallIntent.getLocalType(callIntent);
        String callType = getIntent().getStringExtra("call_type");
        logger.info("makeCall##RemoteUri:" + remoteUri + ", phone:" + remotePhone + ", localType:" + localType
                + ", callType:" + localType + ", callType:" + callType + ",dialNumber:" + dialNumber);
        createOutgoingRecord();
        try {
            // An empty or missing call_type means a fresh outgoing call.
            if (TextUtils.isEmpty(callType)) {
                StaticValueHolder.getValue()
                        .placeCall(false, remoteUri, PeerType.PeerType_Peer, callMode, remotePhone,
                        userProfile.getCellPhone(), localType, "", delay);
            } else {
                StaticValueHolder.getValue()
                        .answerCall2(remoteUri, PeerType.PeerType_Peer, callMode, remotePhone,
                        userProfile.getCellPhone(), localType, callType);
            }
        } catch (RemoteException e) {
            logger.info("makeCallException:" + e);
        }
    }

    /**
     * Builds the outgoing call record from the call intent. Name, picture and number come from the
     * contact for soft remotes, from the device for hard ones, or from a fixed label and the URI
     * value for NEMONO. The URI value must be numeric for the device id.
     */
    private void createOutgoingRecord() {
        RemoteUri remoteUri = CallIntent.getRemoteUri(callIntent);
        String remotePhone = CallIntent.getRemotePhone(callIntent);
        CallRecord record = new CallRecord();
        record.setRoompwd(null);
        record.setDailNumber(remotePhone);
        record.setDeviceId(Long.valueOf(remoteUri.getUriValue()));
        record.setRemoteUrl(remoteUri.getUri());
        record.setHasRead(0);
        Bundle extras = callIntent.getExtras();
        DeviceType remoteType = remoteUri.getRemoteType();
        if (remoteType == DeviceType.SOFT) {
            record.setCallType(2);
            record.setCallStatus(1);
            if (extras != null) {
                UserProfile contact = (UserProfile) extras.getParcelable("key_contact");
                if (contact != null) {
                    logger.info("makeCall##UserProfile=" + contact);
                    record.setDisplayName(contact.getDisplayName());
                    record.setUserPictureUrl(contact.getProfilePicture());
                    // An empty contact phone falls back to the number dialed from the intent.
                    if (TextUtils.isEmpty(contact.getCellPhone())) {
                        record.setDailNumber(dialNumber);
                    } else {
                        record.setDailNumber(contact.getCellPhone());
                    }
                }
            }
        } else if (remoteType == DeviceType.HARD) {
            record.setCallType(1);
            record.setCallStatus(1);
            if (extras != null) {
                UserDevice device = (UserDevice) extras.getParcelable("key_device");
                if (device != null) {
                    record.setDisplayName(device.getDisplayName());
                    record.setUserPictureUrl(device.getAvatar());
                    record.setDailNumber(device.getNemoNumber());
                }
            }
        } else if (remoteType == DeviceType.NEMONO) {
            record.setCallType(3);
            record.setCallStatus(1);
            record.setDisplayName(getString(R.string.call_record_customer));
            record.setDailNumber(remoteUri.getUriValue());
        }
        record.setStartTime(System.currentTimeMillis());
        logger.info("makeCall##Record=" + record);
        saveCallRecord(record);
    }

    /**
     * Outside observer mode, tells the service the camera state for callIndex and releases or
     * requests the local camera to match.
     */
    private void updateCameraState(boolean muted) {
        if (StaticValueHolder.getValue() != null && callMode != CallMode.CallMode_Observer) {
            try {
                StaticValueHolder.getValue().setFlag(callIndex, muted);
                if (muted) {
                    CameraHelper.INSTANCE.releaseCamera();
                } else {
                    CameraHelper.INSTANCE.requestCamera();
                }
            } catch (RemoteException e) {}
        }
    }

    /**
     * Applies a chairman mute or unmute, each with its own alert. With chairmanUpdate, a forced
     * mute swaps the mic button for hand-up, a FECC lock hides FECC, and a content lock stops
     * shared content and the whiteboard and disables both share buttons.
     */
    final void handleMuteCommand(int index, String command, boolean chairmanUpdate, boolean forceMute,
            boolean disableFecc, boolean disableContent) {
        if (command.equalsIgnoreCase("mute")) {
            setMuteAudio(true, false);
            AlertUtil.showErrorCode(AlertUtil.mutedByConfManager);
        } else if (command.equalsIgnoreCase("unmute")) {
            setMuteAudio(false, false);
            AlertUtil.showErrorCode(AlertUtil.unmutedByConfManager);
        }
        if (chairmanUpdate) {
            this.chairmanForceMute = forceMute;
            this.remoteControlDisabled = disableFecc;
            this.whiteboardLocked = disableContent;
            if (this.chairmanForceMute) {
                toolbar.setMicMuteVisible(false);
                toolbar.setHandUpVisible(true);
                if (command.equalsIgnoreCase("mute")) {
                    AlertUtil.showMessage(getString(R.string.meeting_management_charimanmode_forcemute_tip));
                } else if (command.equalsIgnoreCase("unmute")) {
                    AlertUtil.showMessage(getString(R.string.meeting_management_charimanmode_handup_accepted));
                }
            } else {
                toolbar.setMicMuteVisible(true);
                toolbar.setHandUpVisible(false);
            }
            // Clearing the lock does not show FECC again here; onChanged re-evaluates it when the
            // main cell changes.
            if (this.remoteControlDisabled) {
                toolbar.setFeccVisible(false);
            }
            if (this.whiteboardLocked) {
                if (showContent) {
                    clearContentSession();
                }
                if (VideoGroupView.isShowWhiteBoard()) {
                    stopWhiteboard();
                }
                toolbar.setShareImageEnabled(false);
                toolbar.setWhiteboardEnabled(false);
            } else {
                toolbar.setShareImageEnabled(true);
                toolbar.setWhiteboardEnabled(true);
            }
        }
    }

    /**
     * Dials the service number from resources with its hyphens removed; for example 12-34 becomes
     * tel:1234.
     */
    private void dialServicePhone() {
        startActivity(new Intent("android.intent.action.CALL",
                Uri.parse("tel:" + ContextUtil.getContext().getString(R.string.service_phone_number).replace("-", ""))));
    }

    /**
     * Accepts the incoming call, voice-only when acceptByVoice is true. An accepted record is
     * saved with status codes different from the missed and rejected ones. setCallOptions then
     * answers the smallest index in callIndexes. The speaker is turned off for a voice answer or
     * when isRecording reports true.
     */
    private void onUserAccept(boolean acceptByVoice) {
        audioOnly = acceptByVoice;
        videoGroupView.setAudioOnlyMode(acceptByVoice);
        L.i(String.format("%s CallActivity->onUserAccept", "[DX_LOG]"));
        Intent intent = getIntent();
        PeerType peerType = CallIntent.getPeerType(intent);
        RemoteUri remoteUri = CallIntent.getRemoteUri(intent);
        CallRecord record = new CallRecord();
        record.setRoompwd(null);
        record.setDeviceId(Long.valueOf(remoteUri.getUriValue()));
        record.setRemoteUrl(remoteUri.getUri());
        record.setDailNumber(callerNumber);
        DeviceType remoteType = remoteUri.getRemoteType();
        if (remoteType == DeviceType.SOFT) {
            record.setCallType(2);
            record.setCallStatus(2);
        } else if (remoteType == DeviceType.HARD) {
            record.setCallType(1);
            record.setCallStatus(5);
        } else if (remoteType == DeviceType.NEMONO) {
            record.setCallType(3);
            record.setCallStatus(8);
        }
        record.setDisplayName(remoteName);
        record.setStartTime(System.currentTimeMillis());
        saveCallRecord(record);
        if (StaticValueHolder.getValue() != null) {
            try {
                StaticValueHolder.getValue()
                        .setCallOptions(false, callIndexes.valueAt(0), remoteUri, peerType, callMode, false);
                if (acceptByVoice || StaticValueHolder.getValue().isRecording()) {
                    toolbar.setSpeakerOff();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the invitee URIs and their names from the request and invites them on index with flags
     * 0.
     */
    @SuppressWarnings("unchecked")
    private void handleAddOtherRequest(int index, Bundle bundle) {
        Log.e("calling_invite_other", "btn_click: " + System.currentTimeMillis());
        ArrayList<String> invitees = bundle.getStringArrayList("CALL_EVENT_ADDOTHER");
        addOtherMap = (HashMap<String, String>) bundle.getSerializable("CALL_EVENT_ADDOTHER_MAP");
        inviteParties(index, invitees, 0);
    }

    /**
     * Answers the pending second call using the same setCallOptions call as onUserAccept, but with
     * the last flag true.
     */
    private void reinviteCall(int index, RemoteUri uri, PeerType type, CallMode mode) {
        if (StaticValueHolder.getValue() != null) {
            try {
                StaticValueHolder.getValue().setCallOptions(false, index, uri, type, mode, true);
            } catch (RemoteException e) {}
        }
    }

    /**
     * Refuses the pending second call by sending the value busy through setLanguage.
     */
    private void rejectBusyCall(int index) {
        if (StaticValueHolder.getValue() != null) {
            try {
                StaticValueHolder.getValue().setLanguage(index, "busy");
            } catch (RemoteException e) {}
        }
    }

    private void onUserCancel() {
        L.i(String.format("%s CallActivity->onUserCancel", "[DX_LOG]"));
        dropCall();
    }

    /**
     * For each withdrawn URI, removes the first matching placeholder from layoutInfos, marks it
     * failed and takes it off the view. It then sends the whole list to the service. Nothing
     * happens without the service or a list.
     */
    private void cancelAddOther(int index, ArrayList<String> cancelled) {
        if (StaticValueHolder.getValue() != null && cancelled != null) {
            for (String uri : cancelled) {
                for (SDKLayoutInfo info : layoutInfos) {
                    if (info.getRemoteID().equalsIgnoreCase(uri)) {
                        layoutInfos.remove(info);
                        info.setLayoutVideoState(LayoutVideoState.kLayoutStateAddotherFailed);
                        videoGroupView.removeAddotherByLayoutInfo(info);
                        break;
                    }
                }
            }
            try {
                StaticValueHolder.getValue().setSelection(index, cancelled);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Capture needs a main cell with a data source. Its id is sent to the service; otherwise a
     * failure alert shows.
     */
    private void onUserCapture() {
        L.i(String.format("%s CallActivity->onUserCapture", "[DX_LOG]"));
        if (mainCell != null && mainCell.getDataSourceID() != null) {
            try {
                StaticValueHolder.getValue().setDisplayName(mainCell.getDataSourceID());
            } catch (RemoteException e) {}
        } else {
            AlertUtil.showAlert(R.string.capture_failed);
        }
    }

    /**
     * Loads the contact circles and the current user id (-1 on error) into the add-other panel,
     * together with the current cells, and shows the panel.
     */
    private void showAddOtherPanel() {
        if (StaticValueHolder.getValue() != null && callMode == CallMode.CallMode_AudioVideo
                || callMode == CallMode.CallMode_AudioOnly) {
            try {
                nemoCircles = StaticValueHolder.getValue().getAllCircles();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            long userId;
            try {
                userId = StaticValueHolder.getValue().getCurrentProfile().getId();
            } catch (RemoteException e) {
                e.printStackTrace();
                userId = -1L;
            }
            addOtherView.setCircles(nemoCircles);
            addOtherView.reload();
            addOtherView.setUserId(userId);
            addOtherView.setLayoutInfos(layoutInfos);
            addOtherView.setShown(true);
        }
    }

    /**
     * Switches the main call between voice-only and video. The mode and the FECC, recording,
     * camera-switch and capture buttons follow the flag, the service gets the new mode, and the
     * speaker state is reset or turned off.
     */
    private void onUserClickAudioOnly(boolean audioOnly) {
        if (StaticValueHolder.getValue() != null) {
            this.audioOnly = audioOnly;
            callMode = audioOnly ? CallMode.CallMode_AudioOnly : CallMode.CallMode_AudioVideo;
            toolbar.setFeccVisible(!audioOnly);
            toolbar.setRecordingEnabled(!audioOnly && !isUserOrDeviceUpgraded());
            toolbar.setSwitchCameraEnabled(!audioOnly);
            toolbar.setCaptureEnabled(!audioOnly && !isUserOrDeviceUpgraded());
            videoGroupView.setAudioOnlyMode(audioOnly);
            videoGroupView.setVoiceAnswer(videoGroupView.getVoiceAnswer());
            videoGroupView.setIsSelfAudioOnlyClick(audioOnly);
            try {
                StaticValueHolder.getValue().setModeFor(callIndex, callMode);
                boolean isEarphone = StaticValueHolder.getValue().isRecording();
                logger.info("onUserClickAudioOnly isEarphone" + isEarphone + " isAudioOnly = " + this.audioOnly);
                // Returning to video while isRecording reports true turns the speaker off.
                if (isEarphone && !this.audioOnly) {
                    setSpeakerOn(false);
                }
            } catch (RemoteException e) {}
            pauseSyncPlayback();
            toolbar.setAudioOnlyEnabled(true);
            try {
                if (!audioOnly && !StaticValueHolder.getValue().isRecording()) {
                    toolbar.resetSpeakerState();
                } else {
                    toolbar.setSpeakerOff();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void onUserBuzzer() {
        if (StaticValueHolder.getValue() != null) {
            // Only hard devices accept the buzzer; other devices get an alert. The event is sent
            // with the main cell's remote id under CALL_EVENT_BUZZER while the animation runs.
            if (mainCell.getRemoteType() != DeviceType.HARD) {
                AlertUtil.showAlert(R.string.call_buzzer_failed);
                return;
            }
            String remoteId = mainCell.getRemoteID();
            boolean shared = toolbar.isContentShared();
            toolbar.setContentShared(!shared);
            startBuzzerAnimation();
            try {
                StaticValueHolder.getValue().startCall(callIndex, true, remoteId, "CALL_EVENT_BUZZER", null);
            } catch (RemoteException e) {}
        }
    }

    /**
     * Resolves the speaker request against the audio mode and earphone state. Opening always turns
     * the speaker on. Closing during a video call turns it off only if isRecording is true;
     * otherwise an alert shows and the speaker stays on. In voice-only mode the request is applied
     * as given.
     */
    private void onUserSpeakerMode(boolean openSpeaker) {
        if (StaticValueHolder.getValue() != null) {
            boolean isEarphone;
            if (!openSpeaker) {
                try {
                    isEarphone = StaticValueHolder.getValue().isRecording();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    isEarphone = false;
                }
                if (!isEarphone) {
                    AlertUtil.showAlert(R.string.button_enter_headphone_mode);
                }
            } else {
                isEarphone = false;
            }
            if (isEarphone && !audioOnly) {
                setSpeakerOn(false);
            } else if (!isEarphone && !audioOnly) {
                setSpeakerOn(true);
            } else {
                setSpeakerOn(openSpeaker);
            }
            toolbar.setSpeakerEnabled(true);
            RxBus.get().post(new StatEvent("11908", new String[]{openSpeaker ? "1" : "0"}));
        }
    }

    /**
     * Same mic toggle as onUserMute, but only in audio-video or voice-only calls, and it always
     * resets the volume widget to its default.
     */
    private void onUserEnableVoice() {
        L.i(String.format("%s CallActivity->onUserEnableVoice", "[DX_LOG]"));
        if ((callMode == CallMode.CallMode_AudioVideo || callMode == CallMode.CallMode_AudioOnly)
                && StaticValueHolder.getValue() != null) {
            try {
                boolean muted = StaticValueHolder.getValue().isMicEnabled();
                StaticValueHolder.getValue().setOption(callIndex, muted);
                toolbar.setMicMuted(muted);
                videoGroupView.setMuteLocalAudio(muted);
            } catch (RemoteException e) {}
        }
        volumeBrightnessWidget.setDefaultVolume();
    }

    /**
     * Sends the stored handUpInfo to the service and confirms to the user. Nothing happens when
     * the value is null or empty.
     */
    private void onUserSpeakRequest() {
        if (handUpInfo != null && !handUpInfo.isEmpty()) {
            try {
                StaticValueHolder.getValue().unbindDevice(handUpInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            AlertUtil.showAlert(R.string.speak_request_sent);
        }
    }

    private void onUserHangup() {
        L.i(String.format("%s CallActivity->onUserHangup", "[DX_LOG]"));
        dropCall();
    }

    /**
     * Toggles the mic. The flag read from isMicEnabled is sent for callIndex and shown on the
     * toolbar and the local cell. silent skips the stat event; onPhoneCallStart passes true.
     */
    private void onUserMute(boolean silent) {
        INemoCallService service = StaticValueHolder.getValue();
        try {
            if (service != null) {
                boolean muted = StaticValueHolder.getValue().isMicEnabled();
                StaticValueHolder.getValue().setOption(callIndex, muted);
                if (!silent) {
                    RxBus.get().post(new StatEvent("talking_click_mute", new String[]{muted ? "yes" : "no"}));
                }
                toolbar.setMicMuted(muted);
                videoGroupView.setMuteLocalAudio(muted);
                if (!muted) {
                    toolbar.setTopAreaVisible(false);
                }
            }
        } catch (RemoteException e) {}
    }

    /**
     * Flips the toolbar's camera flag and applies the new value to the camera and the local cell.
     */
    private void onUserMuteVideo() {
        if (StaticValueHolder.getValue() != null) {
            boolean cameraMuted = toolbar.isCameraMuted();
            toolbar.setCameraMuted(!cameraMuted);
            updateCameraState(!cameraMuted);
            videoGroupView.setMuteLocalVideo(!cameraMuted, SDKLayoutInfo.MuteReason.MuteByUser);
        }
    }

    /**
     * Saves a rejected-call record with the same codes as a missed call, then hangs up.
     */
    private void onUserReject() {
        L.i(String.format("%s CallActivity->onUserReject", "[DX_LOG]"));
        RemoteUri remoteUri = CallIntent.getRemoteUri(getIntent());
        CallRecord record = new CallRecord();
        record.setRoompwd(null);
        record.setDailNumber(callerNumber);
        record.setDeviceId(Long.valueOf(remoteUri.getUriValue()));
        record.setRemoteUrl(remoteUri.getUri());
        DeviceType remoteType = remoteUri.getRemoteType();
        if (remoteType == DeviceType.SOFT) {
            record.setCallType(2);
            record.setCallStatus(3);
        } else if (remoteType == DeviceType.HARD) {
            record.setCallType(1);
            record.setCallStatus(6);
        } else if (remoteType == DeviceType.NEMONO) {
            record.setCallType(3);
            record.setCallStatus(9);
        }
        record.setDisplayName(remoteName);
        record.setStartTime(System.currentTimeMillis());
        saveCallRecord(record);
        dropCall();
    }

    /**
     * Moves one image forward or back while sending, if the target index exists. For example, with
     * 3 images at index 2, a step of 1 targets index 3 and is ignored. Other deltas and other
     * content states do nothing.
     */
    private void browseContentImage(int delta) {
        if (contentState == ContentState.CONTENT_STATE_SENDING) {
            if (delta == 1) {
                int index = imageIndex + delta;
                if (index >= 0 && index < imageParams.size()) {
                    contentTxProcessor.prepareSendImage(imageParams.get(index));
                    imageIndex++;
                }
            } else if (delta == -1) {
                int index = imageIndex + delta;
                if (index >= 0 && index < imageParams.size()) {
                    contentTxProcessor.prepareSendImage(imageParams.get(index));
                    imageIndex--;
                }
            }
        }
    }

    /**
     * Reads isCameraEnabled as the current state, reports the opposite action, and shows that
     * state on the toolbar's speaker icon.
     */
    private void onUserGoHomeSpeaker() {
        INemoCallService service = StaticValueHolder.getValue();
        try {
            if (service != null) {
                boolean isOpen = StaticValueHolder.getValue().isCameraEnabled();
                RtcStatSdk.statWithEvent(isOpen ? "GoHomeAndSeeSpeakerClose" : "GoHomeAndSeeSpeakerOpen", 0);
                RxBus.get().post(new StatEvent("11845", new String[]{"2", isOpen ? "1" : "2"}));
                toolbar.setSpeakerMuted(isOpen);
            }
        } catch (RemoteException e) {}
    }

    /**
     * Starts recording the main cell if canStartRecording allows it. The cell's remote id is kept
     * for stopping, and the 20-minute stop timer is armed.
     */
    private void onUserStartRecording() {
        if (!canStartRecording()) {
            return;
        }
        if (StaticValueHolder.getValue() != null) {
            String remoteId = mainCell.getRemoteID();
            try {
                currentRemoteId = remoteId;
                StaticValueHolder.getValue().setFieldState(callIndex, currentRemoteId, true);
                handler.postDelayed(recordingTimeoutTask, 1200000L);
                AlertUtil.showAlert(R.string.recording_text_will_stopped_tips);
            } catch (RemoteException e) {
                logger.info("onUserStartRecording exception:" + e);
            }
        }
    }

    /**
     * Needs the remote id kept at start. It resets the bar, stops recording on the service and
     * disarms the timer.
     */
    final void onUserStopRecording() {
        if (StaticValueHolder.getValue() != null && currentRemoteId != null) {
            recordingBar.updateState(RecordingState.RECORDING_STATE_IDLE, null);
            try {
                StaticValueHolder.getValue().setResolution(callIndex, currentRemoteId);
                handler.removeCallbacks(recordingTimeoutTask);
            } catch (RemoteException e) {}
            AlertUtil.showAlert(R.string.call_recorded_tip);
        }
    }

    private void onUserSwitchCamera() {
        if (StaticValueHolder.getValue() != null) {
            CameraHelper.INSTANCE.switchCamera(new CameraSwitchListener(this));
        }
    }

    /**
     * Runs once both the view and the service are ready. It loads the profile and the local cell,
     * then starts or resumes an outgoing call, or sets up the incoming one. An incoming call that
     * is not verified is ended at once through handleCallStateChanged, as a disconnect of its
     * index.
     */
    private void onViewAndServiceReady() {
        if (viewReady.get() && serviceReady.get()) {
            try {
                userProfile = StaticValueHolder.getValue().getCurrentProfile();
                videoGroupView.setLocalLayoutInfo(buildLocalLayoutInfo());
            } catch (RemoteException e) {}
            contentRxProcessor.setUserId(userProfile.getId());
            contentTxProcessor.setUserId(userProfile.getId());
            videoGroupView.setWhiteBoardUrl(RemoteUri.generateUri(String.valueOf(userProfile.getId()), DeviceType.SOFT));
            try {
                nemoCircles = StaticValueHolder.getValue().getAllCircles();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            logger.info("onViewAndServiceReady action:" + action);
            if ("com.eldeza.xiaodu.intent.action.call.out_call".equals(action)) {
                // A public device shows the watch screen in landscape; other callees get the
                // normal outgoing screen.
                if (publicNemo) {
                    requestOrientation(0);
                    fragmentController.showWatchOutgoing();
                } else {
                    DeviceType remoteTypeByUri = RemoteUri.getRemoteTypeByUri(calleeUri);
                    if (remoteTypeByUri != DeviceType.HARD && remoteTypeByUri != DeviceType.NEMONO) {
                        DeviceType type = DeviceType.CONFNO;
                    }
                    fragmentController.showCallFragment(callIntent.getExtras());
                }
                try {
                    // An existing session means the call is already running, so its layout is
                    // adopted instead of dialing again.
                    CallSession session = StaticValueHolder.getValue().getCurrentCallSession();
                    if (session == null) {
                        if (!waitingQuery) {
                            makeCallFromIntent();
                        }
                    } else {
                        applyOnGoingCallSession(session);
                    }
                } catch (RemoteException e) {}
            } else if ("com.eldeza.xiaodu.intent.action.call.incoming_call".equals(action)) {
                try {
                    Bundle extras = getIntent().getExtras();
                    boolean verified = StaticValueHolder.getValue().isVerified();
                    int newCallIndex = CallIntent.getCallIndex(getIntent());
                    // The incoming call's index becomes the main index and joins callIndexes
                    // before the verification check.
                    remoteUri = new RemoteUri(calleeUri);
                    callerNumber = ConvertUtils.toStringOr(getIntent().getStringExtra("caller_number"), "");
                    callIndex = newCallIndex;
                    callIndexes.put(newCallIndex, newCallIndex);
                    if (!verified) {
                        CallSession callSession = new CallSessionManager().getCallSession(callIndex);
                        // The synthetic disconnect uses the session's meeting id when the session
                        // is known, and an empty id otherwise.
                        if (callSession != null) {
                            handleCallStateChanged(callSession.getMeetingId(), callIndex,
                                    CallState.CALL_STATE_DISCONNECTED, "", remoteUri.getUri(), null);
                        } else {
                            handleCallStateChanged("", callIndex, CallState.CALL_STATE_DISCONNECTED, "",
                                    remoteUri.getUri(), null);
                        }
                    } else {
                        incomingCall.set(true);
                        callConnected.set(false);
                        fragmentController.showMainFragment(extras);
                    }
                } catch (RemoteException e) {
                    L.e("aidl error", e);
                }
            }
        }
    }

    /**
     * Recording needs a main cell with a remote id that is a hard device. Each failed check shows
     * its own alert.
     */
    private Boolean canStartRecording() {
        Boolean allowed = true;
        if (mainCell == null) {
            AlertUtil.showAlert(R.string.recording_text_stopped_not_nemo);
            return false;
        }
        String remoteId = mainCell.getRemoteID();
        if (remoteId == null) {
            AlertUtil.showAlert(R.string.recording_text_stopped_local);
            return false;
        }
        if (new RemoteUri(remoteId).getRemoteType() != DeviceType.HARD) {
            AlertUtil.showAlert(R.string.recording_text_stopped_not_nemo);
            return false;
        }
        return allowed;
    }

    /**
     * Destroys the video view and clears the fragments. An IllegalStateException from clearing is
     * only logged.
     */
    private void releaseResources() {
        L.i(String.format("%s CallActivity->releaseResources method called.", "[DX_LOG]"));
        if (videoGroupView != null) {
            videoGroupView.destroy();
        }
        try {
            if (fragmentController != null) {
                fragmentController.clearFragment();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void pauseSyncPlayback() {
        if (StaticValueHolder.getValue() != null) {
            try {
                StaticValueHolder.getValue().pausePlayback();
            } catch (RemoteException e) {}
        }
    }

    private void stopRemoteMedia() {
        if (StaticValueHolder.getValue() != null) {
            try {
                StaticValueHolder.getValue().resumeCall2();
            } catch (RemoteException e) {}
        }
    }

    /**
     * Before saving, a stored record with the same dial number and a non-empty picture URL gives
     * its picture to the new record.
     */
    private void saveCallRecord(CallRecord record) {
        if (StaticValueHolder.getValue() != null) {
            try {
                CallRecord existing = StaticValueHolder.getValue().getCallRecordById(record.getDailNumber());
                if (existing != null && !TextUtils.isEmpty(existing.getUserPictureUrl())) {
                    record.setUserPictureUrl(existing.getUserPictureUrl());
                }
                StaticValueHolder.getValue().saveCallRecord2(record);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }
    }

    /**
     * Rebuilds the observer avatar row. The density is truncated to an integer before scaling, so
     * at density 2.75 the margin is 10 px, the size 80 px and the border 2 px. Hard devices get a
     * device avatar; other participants get a round image loaded from the cell's picture.
     */
    private void showOtherObservers(ArrayList<SDKLayoutInfo> infos) {
        LinearLayout layout = this.otherObserversLayout;
        layout.removeAllViews();
        Context context = layout.getContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int margin = (int) displayMetrics.density * 5;
        int size = (int) displayMetrics.density * 40;
        int borderWidth = (int) displayMetrics.density * 1;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin, margin, 0, margin);
        for (SDKLayoutInfo info : infos) {
            logger.info("setOtherObservers, info=" + info);
            if (info.getRemoteType() == DeviceType.HARD) {
                DeviceAvatarView avatarView = new DeviceAvatarView(context);
                avatarView.setAvatar(info.getRemotePicture(), getDeviceAvatarType(info));
                layout.addView(avatarView, params);
            } else {
                RoundedImageView imageView = new RoundedImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setTag(info);
                imageView.setBorderColor(-1);
                imageView.setBorderWidth(borderWidth);
                imageView.setOval(true);
                imageLoader.loadImage(info.getRemotePicture(), imageView, R.drawable.ic_contact_user_capture_sqlare);
                layout.addView(imageView, params);
            }
            // While the toolbar shows, the observer row stays hidden.
            if (toolbar.isToolbarShown()) {
                layout.setVisibility(View.GONE);
            }
        }
    }

    private void setSpeakerMute(boolean mute) {
        try {
            L.i("[DX_LOG]", " setSpeakerMute, mute:" + mute);
            StaticValueHolder.getValue().setMicEnabled(mute);
        } catch (RemoteException e) {}
    }

    /**
     * Shows or hides the toolbar without animation.
     */
    final void showToolbar(boolean visible) {
        setToolbarVisible(visible, false);
    }

    /**
     * When showing with the status bar up, its hide timer stops and the toolbar alpha is matched;
     * otherwise the status bar is refreshed. Hiding fades the status bar and stops the timer. The
     * video view learns the requested state in both cases.
     */
    final void setToolbarVisible(boolean visible, boolean animation) {
        logger.info("setToolbarVisible## visible:" + visible);
        if (visible) {
            if (videoStatusBar.isShowing()) {
                cancelAutoHideToolbar();
                toolbar.updateStatusBar(toolbarAlpha);
            } else {
                videoStatusBar.updateStatus(videoStatusBar.getStatus(), toolbar.getTopLayoutWidth());
            }
        } else {
            videoStatusBar.animateVisibility(false);
            cancelAutoHideToolbar();
        }
        // While the customer queue is visible, the toolbar stays in hidden mode whatever is
        // requested.
        if (customerQueueLayout != null && customerQueueLayout.getVisibility() == View.VISIBLE) {
            toolbar.setToolbarMode(false, animation);
        } else {
            toolbar.setToolbarMode(visible, animation);
        }
        videoGroupView.setToolbarShow(visible);
    }

    /**
     * Restarts the 7 s timer. dispatchTouchEvent cancels it on a touch and restarts it on release.
     */
    private void scheduleToolbarHide() {
        uiHandler.removeCallbacks(hideToolbarDelayRunnable);
        uiHandler.postDelayed(hideToolbarDelayRunnable, 7000L);
    }

    /**
     * Stops any running animation, sets up the buzzer frames and starts again, so a repeated tap
     * begins a fresh run.
     */
    private void startBuzzerAnimation() {
        if (callAnimation != null) {
            callAnimation.stop();
            callAnimation.setRegion(-0.25F, 0.25F, 0.25F, 0.25F, -0.25F, -0.25F, 0.25F, -0.25F);
            callAnimation.setFrameRate(12);
            callAnimation.setCells(4, 4, 12);
            callAnimation.setLoopCount(3);
            callAnimation.setDrawable(R.drawable.buzzer_animation);
            callAnimation.start();
        }
    }

    /**
     * Calls setCallMode for callIndex. onNewIntent runs this before sending new images unless
     * content is already being sent.
     */
    private void resetContentSession() {
        if (StaticValueHolder.getValue() != null) {
            try {
                StaticValueHolder.getValue().setCallMode(callIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the statistics every 2 s while the settings map can be read. A null map ends the
     * cycle.
     */
    final void showStatistics() {
        Map map = null;
        if (StaticValueHolder.getValue() != null) {
            try {
                map = StaticValueHolder.getValue().getSettingsMap();
            } catch (RemoteException e) {}
            if (map != null) {
                toolbar.getStatisticsView().updateStatistics(map);
                uiHandler.removeCallbacks(statisticsRunnable);
                uiHandler.postDelayed(statisticsRunnable, 2000L);
            }
        }
    }

    /**
     * Refreshes the roster every 2 s and passes a null map when the service is missing. The cycle
     * runs until cancelRoster or exitActivity.
     */
    final void showRoster() {
        Map map = null;
        if (StaticValueHolder.getValue() != null) {
            try {
                map = StaticValueHolder.getValue().getSettingsMap();
            } catch (RemoteException e) {}
        }
        toolbar.getRosterView().setStatistics(map);
        uiHandler.removeCallbacks(rosterRunnable);
        uiHandler.postDelayed(rosterRunnable, 2000L);
    }

    /**
     * Hides the status bar 5 s later. Each call restarts the timer.
     */
    private void scheduleAutoHideToolbar() {
        uiHandler.removeCallbacks(hideToolbarRunnable);
        uiHandler.postDelayed(hideToolbarRunnable, 5000L);
    }

    private void stopAnimation() {
        if (callAnimation != null) {
            callAnimation.stop();
        }
    }

    /**
     * Drops the queued images and stops content for callIndex.
     */
    private void clearContentSession() {
        imageIndex = 0;
        if (imageParams != null) {
            imageParams.clear();
        }
        if (StaticValueHolder.getValue() != null) {
            try {
                StaticValueHolder.getValue().contentStop(callIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void cancelStatistics() {
        if (StaticValueHolder.getValue() != null) {
            uiHandler.removeCallbacks(statisticsRunnable);
        }
    }

    private void cancelRoster() {
        if (StaticValueHolder.getValue() != null) {
            uiHandler.removeCallbacks(rosterRunnable);
        }
    }

    private void cancelAutoHideToolbar() {
        uiHandler.removeCallbacks(hideToolbarRunnable);
    }

    /**
     * FECC is refused only for one particular model and sub-model pair. An unknown version or a
     * lookup failure allows it.
     */
    private boolean canFeccControl() {
        if (StaticValueHolder.getValue() != null && mainCell != null) {
            try {
                NemoVersion version = StaticValueHolder.getValue().getVersion(mainCell.getRemoteDeviceId());
                if (version != null) {
                    logger.info("onFECC model " + version.getModel() + " / " + version.getSubModel());
                    return !("NV3017".equals(version.getModel()) ? "0004".equals(version.getSubModel()) : false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    final void setSpeakerOn(boolean on) {
        L.i("speaker on = " + on);
        try {
            StaticValueHolder.getValue().setRecordingEnabled(on);
        } catch (RemoteException e) {}
    }

    /**
     * Switches the call to audio-video, sends the mode and two flags to the service, and moves to
     * SVC_OR_HARD layout with the recording state restored.
     */
    private void onUserSwitchToAudioVideo() {
        callMode = CallMode.CallMode_AudioVideo;
        try {
            StaticValueHolder.getValue().setModeFor(callIndex, callMode);
            StaticValueHolder.getValue().setCameraEnabled(false);
            StaticValueHolder.getValue().setMicEnabled(false);
        } catch (RemoteException e) {}
        setLayoutMode(CallSourceType.SVC_OR_HARD);
        toolbar.setRecordingState(recordingBar.getState());
        try {
            StaticValueHolder.getValue().startPlayback();
        } catch (RemoteException e) {}
    }

    /**
     * Keeps placeholders for invitees still being added. Any add-other cell in the old list whose
     * remote id, ignoring case, is missing from infos is appended to infos. The passed list is
     * changed in place and becomes layoutInfos. When both are the same list, as from
     * inviteParties, every placeholder finds itself and nothing is added.
     */
    private void applyLayoutInfos(ArrayList<SDKLayoutInfo> infos, boolean showContent) {
        if (this.layoutInfos != null) {
            for (SDKLayoutInfo info : this.layoutInfos) {
                if (info.getLayoutVideoState() == LayoutVideoState.kLayoutStateAddother) {
                    boolean exist = false;
                    for (SDKLayoutInfo other : infos) {
                        if (other.getRemoteID().equalsIgnoreCase(info.getRemoteID())) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        infos.add(info);
                    }
                }
            }
        }
        this.layoutInfos = infos;
        videoGroupView.setLayoutInfo(this.layoutInfos, showContent);
        addOtherView.setLayoutInfos(this.layoutInfos);
    }

    final void setToolbarAlpha(float alpha) {
        if (toolbar != null) {
            toolbar.updateStatusBar(alpha);
        }
    }

    private void cancelToolbarHide() {
        uiHandler.removeCallbacks(hideToolbarDelayRunnable);
    }

    /**
     * Adds placeholder cells for the invitees, shows them, and reports the invitation for index.
     * buildLayoutInfos may rewrite NEMONO entries in invitees, so the service receives the
     * rewritten list.
     */
    final void inviteParties(int index, ArrayList<String> invitees, int flags) {
        if (StaticValueHolder.getValue() != null && invitees != null) {
            ArrayList<SDKLayoutInfo> inviteeInfos = buildLayoutInfos(invitees);
            if (layoutInfos == null) {
                layoutInfos = new ArrayList<>();
            }
            layoutInfos.addAll(inviteeInfos);
            applyLayoutInfos(layoutInfos, showContent);
            try {
                getAIDLService().reportIssue(index, userProfile.getCellPhone(), flags, invitees);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overlays the watermark image. Both the source and the mark are recycled, so callers must not
     * use the source afterwards.
     */
    private Bitmap addWatermark(Bitmap source) {
        Bitmap mark = BitmapFactory.decodeResource(getResources(), R.drawable.water_mark_360);
        Bitmap result = DeviceUtils.combineBitmaps(source, mark, false);
        mark.recycle();
        source.recycle();
        return result;
    }

    private void showAlert(String message) {
        PromptDialogFragment.showPromptDialog(getFragmentManager(), message, R.string.dialog_alert_Known);
    }

    /**
     * Adopts a session already running in the service. It marks the call ready, takes the
     * session's index and picks a layout mode. An observer session with an audio-video request is
     * switched to audio-video and recorded as outgoing; a plain observer session stays in
     * OBSERVER. setCameraEnabled gets false for SVC_OR_HARD and true for OBSERVER.
     */
    private void applyOnGoingCallSession(CallSession session) {
        L.i("CallActivity, applyOnGoingCallSession, callsession:" + session);
        onCallReady();
        callIndex = session.getCallIndex();
        callIndexes.put(callIndex, callIndex);
        CallSourceType type = CallSourceType.SVC_OR_HARD;
        if (session.getCallMode() == CallMode.CallMode_Observer) {
            if (callMode == CallMode.CallMode_AudioVideo) {
                try {
                    createOutgoingRecord();
                    StaticValueHolder.getValue().setModeFor(callIndex, callMode);
                } catch (RemoteException e) {}
            } else {
                type = CallSourceType.OBSERVER;
            }
        }
        setLayoutMode(type);
        if (type == CallSourceType.SVC_OR_HARD) {
            try {
                StaticValueHolder.getValue().setCameraEnabled(false);
            } catch (RemoteException e) {}
        } else {
            try {
                StaticValueHolder.getValue().setCameraEnabled(true);
            } catch (RemoteException e) {}
        }
        // Landscape is requested before the layout is applied, so these cells may be deferred
        // until the rotation completes.
        requestOrientation(0);
        handleLayoutChanged(true, false, session.getLayoutInfos());
    }

    /**
     * Leaves the screen without hanging up. Recording stops first, then the screen turns to
     * portrait and the activity exits.
     */
    private void onUserExitCall() {
        if (toolbar.isRecording()) {
            onUserStopRecording();
        }
        requestOrientation(1);
        exitActivity();
        RxBus.get().post(new StatIncrease("11850"));
    }

    /**
     * Builds a placeholder cell for each soft, hard or NEMONO invitee. Other types are skipped but
     * still advance inviteeIndex, so the index stays aligned with the list. Names, and avatars for
     * soft invitees, come from the service.
     */
    private ArrayList<SDKLayoutInfo> buildLayoutInfos(ArrayList<String> invitees) {
        ArrayList<SDKLayoutInfo> infos = new ArrayList<>();
        Iterator<String> iterator = invitees.iterator();
        int inviteeIndex = 0;
        while (iterator.hasNext()) {
            String uri = iterator.next();
            DeviceType remoteTypeByUri = RemoteUri.getRemoteTypeByUri(uri);
            if (remoteTypeByUri == DeviceType.SOFT) {
                long userId = ConvertUtils.toLongOr(RemoteUri.getUriValue(uri), -1L);
                UserProfile profile = null;
                try {
                    profile = StaticValueHolder.getValue().getUserProfile(userId);
                } catch (RemoteException e) {}
                SDKLayoutInfo info = new SDKLayoutInfo();
                info.setLayoutVideoState(LayoutVideoState.kLayoutStateAddother);
                info.setDataSourceID("");
                info.setRemoteID(uri);
                info.setRemoteName(profile != null ? profile.getDisplayName() : null);
                info.setRemotePicture(profile != null ? DeviceUtils.getAvatarUrl(profile.getProfilePicture()) : null);
                info.setRemoteType(DeviceType.SOFT);
                infos.add(info);
            } else if (remoteTypeByUri == DeviceType.HARD) {
                long deviceId = ConvertUtils.toLongOr(RemoteUri.getUriValue(uri), -1L);
                UserDevice device = null;
                try {
                    device = StaticValueHolder.getValue().getUserDevice(deviceId);
                } catch (RemoteException e) {}
                SDKLayoutInfo info = new SDKLayoutInfo();
                info.setLayoutVideoState(LayoutVideoState.kLayoutStateAddother);
                info.setDataSourceID("");
                info.setRemoteID(uri);
                info.setRemoteName(device != null ? device.getDisplayName() : null);
                info.setRemotePicture(null);
                info.setRemoteType(DeviceType.HARD);
                infos.add(info);
            } else if (remoteTypeByUri == DeviceType.NEMONO) {
                long deviceId = ConvertUtils.toLongOr(RemoteUri.getUriValue(uri), -1L);
                String nemoNumber = null;
                UserDevice device = null;
                try {
                    device = StaticValueHolder.getValue().getUserDevice(deviceId);
                } catch (RemoteException e) {}
                SDKLayoutInfo info = new SDKLayoutInfo();
                info.setLayoutVideoState(LayoutVideoState.kLayoutStateAddother);
                info.setDataSourceID("");
                // The break leaves only the inner loop, so a later circle holding the same device
                // overrides nemoNumber. It stays null when no circle holds the device.
                for (NemoCircle circle : nemoCircles) {
                    for (DeviceNemoCircle nemo : circle.getNemos()) {
                        if (nemo.getDevice().getId() == deviceId) {
                            nemoNumber = nemo.getNemoNumber();
                            break;
                        }
                    }
                }
                // A NEMONO invitee's cell uses the hard-device URI built from the id, while its
                // entry in invitees is replaced by a NEMONO URI built from the number found above.
                info.setRemoteID(RemoteUri.generateUri(String.valueOf(deviceId), DeviceType.HARD));
                invitees.set(inviteeIndex, RemoteUri.generateUri(nemoNumber, DeviceType.NEMONO));
                info.setRemoteName(device != null ? device.getDisplayName() : null);
                info.setRemotePicture(null);
                info.setRemoteType(DeviceType.NEMONO);
                infos.add(info);
            }
            inviteeIndex++;
        }
        return infos;
    }

    /**
     * Builds the local preview cell; userProfile must already be loaded.
     */
    private SDKLayoutInfo buildLocalLayoutInfo() {
        SDKLayoutInfo info = new SDKLayoutInfo();
        info.setLayoutVideoState(LayoutVideoState.kLayoutStateReceived);
        info.setDataSourceID("LocalPreviewID");
        info.setRemoteName(userProfile.getDisplayName());
        info.setRemotePicture(DeviceUtils.getAvatarUrl(userProfile.getProfilePicture()));
        info.setRemoteType(DeviceType.SOFT);
        return info;
    }

    /**
     * Recording needs no upgrade flag, a hard main cell whose device is in the user's circles, a
     * call that is not voice-only, and a data source on the cell.
     */
    private boolean canRecord() {
        if (isUserOrDeviceUpgraded()) {
            return false;
        }
        logger.info("canRecord## callMode:" + callMode);
        return mainCell != null && mainCell.getRemoteType() == DeviceType.HARD
                && isDeviceInCircles(Long.valueOf(ConvertUtils.toLongOr(RemoteUri.getUriValue(mainCell.getRemoteID()), -1L)))
                && callMode != CallMode.CallMode_AudioOnly && !TextUtils.isEmpty(mainCell.getDataSourceID());
    }

    /**
     * Shows one rest-mode dialog at a time; being synchronized stops two callers from both opening
     * one. URIs without a name in addOtherMap are skipped by moving on to the next one.
     */
    final synchronized void showNextRestModePrompt() {
        if (restModeDialogShowing) {
            return;
        }
        String uri = restModeQueue.poll();
        if (uri == null) {
            return;
        }
        String name = addOtherMap.get(uri);
        if (name == null) {
            showNextRestModePrompt();
            return;
        }
        restModeDialogShowing = true;
        RxBus.get().post(new StatIncrease("11809"));
        new CustomAlertDialog(this).setMessage(getString(R.string.rest_mode_tips_private_who, name))
                .setLeftText(getString(R.string.rest_mode_cancel)).setRightText(getString(R.string.rest_mode_continue))
                .setCallback(new RestModeDialogCallback(this, uri))
                .show();
    }

    /**
     * Matches a circle's device by id, or by its number parsed as a long; for example, id 42
     * matches a device whose number is the string 42.
     */
    private boolean isDeviceInCircles(Long deviceId) {
        if (nemoCircles != null) {
            for (NemoCircle circle : nemoCircles) {
                if (circle.getNemo().getId() != deviceId.longValue()
                        && ConvertUtils.toLongOr(circle.getNemo().getNemoNumber(), -1L) != deviceId.longValue()) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Clears every notification of this app, including the in-call one posted in onPause.
     */
    private void cancelNotifications() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Ends the screen for the given reason. If the call timed out or was cancelled while it was
     * started from the background, the home screen opens first. Otherwise any reason other than
     * hangup shows its error code. exitActivity then finishes in every branch.
     */
    final synchronized void disconnectCall(String toastMsg, String reason) {
        disconnecting = true;
        L.i(String.format(Locale.US, "%s CallActivity->disconnectCall method called. reason:%s toastMsg:%s", "[DX_LOG]",
                reason, toastMsg));
        if (toolbar != null) {
            toolbar.hideToolbar();
        }
        otherObserversLayout.removeAllViews();
        if (!reason.equalsIgnoreCase("time_out") && !reason.equalsIgnoreCase("cancel") || !callFromBackground) {
            if (!reason.equalsIgnoreCase("hangup") && !reason.equalsIgnoreCase("hangup")) {
                AlertUtil.showErrorCode(reason);
                exitActivity();
            } else {
                exitActivity();
            }
        } else {
            goHome();
            exitActivity();
        }
        // The disconnect reason is stored in callExtras. A non-null callExtras makes onPause post
        // DisconnectBroadcastRunnable.
        callExtras = callIntent.getExtras();
        if (callExtras != null) {
            callExtras.putString("reason", reason);
        }
    }

    /**
     * Turns a tap into a left or right FECC step, sized by its distance from the screen centre.
     * tan of pi/4 is 1, so the angle is atan(|offset| / halfWidth), and an angle of d degrees
     * gives d * (1.3 - d / 112.5) steps. A tap at the edge gives 45 degrees and 40 steps; a tap at
     * the centre gives 0 steps.
     */
    final void handleFeccTouch(MotionEvent event) {
        if (remoteControlDisabled) {
            return;
        }
        // The display width is halved as an int before widening, so an odd width loses half a
        // pixel.
        float halfWidth = getWindowManager().getDefaultDisplay().getWidth() / 2;
        float offset = event.getX() - halfWidth;
        float radian = (float) Math.atan(Math.abs(offset) / (halfWidth / Math.tan(0.7853982F)));
        FECCCommand command = FECCCommand.FECC_STEP_LEFT;
        if (offset > 0.0F) {
            command = FECCCommand.FECC_STEP_RIGHT;
        }
        int degree = (int) (180.0F * radian / 3.141592653589793);
        int steps = (int) ((float) degree * (float) (1.3 - degree * 0.008888888888888889));
        if (StaticValueHolder.getValue() != null && mainCell != null) {
            try {
                StaticValueHolder.getValue().sendFeccCommand(mainCell.getParticipantId(), command, steps);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }
    }

    /**
     * Hangs up the call. It removes the pending background drop, returns to portrait, marks the
     * call inactive, sends the disconnect message for every index in callIndexes, and then ends
     * with reason hangup. Without the service, only the local state changes.
     */
    final void dropCall() {
        int index = 0;
        L.i(String.format("CallActivity->dropCall " + callActive.get()));
        handler.removeCallbacks(dropCallTask);
        requestOrientation(1);
        callActive.set(false);
        CallDelayUIUtil.reset();
        if (StaticValueHolder.getValue() != null) {
            String message = getString(R.string.call_disconnected);
            try {
                for (; index < callIndexes.size(); index++) {
                    StaticValueHolder.getValue().setLanguage(callIndexes.valueAt(index), message);
                }
                disconnectCall(message, "hangup");
            } catch (RemoteException e) {}
        }
    }

    /**
     * Releases the sound player, clears the UI timers and the recording timeout, releases the
     * camera and finishes.
     */
    final void exitActivity() {
        logger.info("exitActivity");
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
        if (uiHandler != null) {
            // Clears every pending runnable on uiHandler: toolbar hides, statistics and roster
            // refresh, and the connect delay. On handler only the recording timeout is removed.
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacks(recordingTimeoutTask);
        }
        CameraHelper.INSTANCE.releaseCamera();
        finish();
    }

    /**
     * Applies a local mute through setCameraEnabled and the UI. When notify is true, the mute is
     * also reported for callIndex.
     */
    private void setMuteAudio(Boolean mute, boolean notify) {
        if (StaticValueHolder.getValue() != null) {
            try {
                StaticValueHolder.getValue().setCameraEnabled(mute);
                if (notify) {
                    StaticValueHolder.getValue().setOption(callIndex, mute);
                }
                toolbar.setMicMuted(mute);
                videoGroupView.setMuteLocalAudio(mute);
            } catch (RemoteException e) {}
        }
    }

    private void openImageChooser() {
        startActivityForResult(new Intent(this, MultipleChooseImageActivity.class), 2);
    }

    /**
     * Returns the device type of a hard cell's device, or 2 when the device cannot be found.
     */
    private int getDeviceAvatarType(SDKLayoutInfo info) {
        UserDevice device = null;
        long deviceId = ConvertUtils.toLongOr(RemoteUri.getUriValue(info.getRemoteID()), -1L);
        try {
            device = StaticValueHolder.getValue().getUserDevice(deviceId);
        } catch (RemoteException e) {}
        if (device != null) {
            logger.info("getDeviceAvatarViewDeviceType##" + UserDevice.getDeviceType(device.getDeviceModel()) + ", "
                    + device);
            return device.getDeviceType();
        }
        return 2;
    }

    /**
     * Opens the launcher's home screen in a new task.
     */
    private void goHome() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.HOME");
        startActivity(intent);
    }

    /**
     * Registers index and asks the user about a new call. With the debug auto-answer setting, the
     * call is answered at once in audio-video mode using the intent's URI and peer type. The
     * caller name comes from the user profile if found, then the device, then the name in info.
     * The dialog is stored by index.
     */
    final void showNewCallDialog(int index, CallInfo info) {
        callIndexes.put(index, index);
        if (new DebugPreferences(this).isAutoAnswer()) {
            try {
                Intent intent = getIntent();
                PeerType peerType = CallIntent.getPeerType(intent);
                RemoteUri remoteUri = CallIntent.getRemoteUri(intent);
                StaticValueHolder.getValue()
                        .setCallOptions(false, index, remoteUri, peerType, CallMode.CallMode_AudioVideo, false);
                return;
            } catch (RemoteException e) {}
        }
        String callerName = info.getRemoteName();
        try {
            RemoteUri uri = new RemoteUri(info.getRemoteURI());
            UserProfile profile = StaticValueHolder.getValue()
                    .getUserProfile(ConvertUtils.toLongOr(uri.getUriValue(), -1L));
            if (profile != null) {
                callerName = profile.getDisplayName();
            } else {
                UserDevice device = StaticValueHolder.getValue()
                        .getUserDevice(ConvertUtils.toLongOr(uri.getUriValue(), -1L));
                if (device != null) {
                    callerName = device.getDisplayName();
                }
            }
        } catch (RemoteException e) {}
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.title_new_call)
                .setMessage(getResources().getString(R.string.prompt_new_call, callerName))
                .setPositiveButton(R.string.button_text_accept, new AcceptCallClickListener(this, index))
                .setNegativeButton(R.string.button_text_reject, new RejectCallClickListener(this, index)).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        incomingDialogs.append(index, dialog);
    }

    public void onPhoneCallIdle() {}

    /**
     * Dispatches toolbar and panel actions by code. Codes 0 to 38 are call controls, 101 to 105
     * cover statistics, roster and media, and 200 to 205 cover add-other and volume. Unknown codes
     * are ignored.
     */
    @Override
    public void onUserAction(int action, Bundle args) {
        L.d("CallActivity, onUserAction, nAction:" + action + ", args:" + args);
        switch (action) {
            case 0:
                RxBus.get().post(new StatIncrease("incoming_call_hang_up"));
                onUserReject();
                incomingCall.set(false);
                break;
            case 1:
            // Code 37 answers like code 1 and also turns on call-report timing.
            case 37:
                RxBus.get().post(new StatIncrease("incoming_call_answer"));
                onUserAccept(false);
                incomingCall.set(false);
                if (37 == action) {
                    recordCallStats = true;
                }
                break;
            case 2:
                RxBus.get().post(new StatIncrease("11832"));
                RtcStatSdk.statWithEvent("MakeCallAssert", 21004);
                onUserCancel();
                break;
            case 3:
                playRawSound(R.raw.connect_hang_up);
                onUserHangup();
                break;
            case 4:
                onUserStartRecording();
                break;
            case 5:
                onUserStopRecording();
                break;
            case 6:
                onUserMute(false);
                break;
            case 7:
                onUserCapture();
                break;
            case 8:
                onUserSwitchCamera();
                break;
            case 9:
                onUserMuteVideo();
                break;
            case 10:
                onUserExitCall();
                break;
            case 11:
                onUserSwitchToAudioVideo();
                break;
            case 12:
                sendFeccCommand(FECCCommand.FECC_TURN_LEFT);
                break;
            case 13:
                sendFeccCommand(FECCCommand.FECC_TURN_RIGHT);
                break;
            case 14:
                sendFeccCommand(FECCCommand.FECC_TURN_STOP);
                break;
            case 15:
                sendFeccCommand(FECCCommand.FECC_STEP_LEFT);
                break;
            case 16:
                sendFeccCommand(FECCCommand.FECC_STEP_RIGHT);
                break;
            case 17:
                onUserBuzzer();
                break;
            case 18:
                onUserEnableVoice();
                break;
            case 19:
                showAddOtherPanel();
                break;
            case 20:
                sendFeccCommand(FECCCommand.TILT_CAMERA_TURN_UP);
                break;
            case 21:
                sendFeccCommand(FECCCommand.TILT_CAMERA_TURN_DOWN);
                break;
            case 22:
                sendFeccCommand(FECCCommand.TILT_CAMERA_STEP_UP);
                break;
            case 23:
                sendFeccCommand(FECCCommand.TILT_CAMERA_STEP_DOWN);
                break;
            case 24:
                sendFeccCommand(FECCCommand.TILT_CAMERA_TURN_STOP);
                break;
            case 25:
                // A missing flag defaults to true.
                onUserClickAudioOnly(args.getBoolean("key_call_audio_only_flag", true));
                break;
            case 26:
                onUserSpeakerMode(args.getBoolean("key_call_speaker_mode_flag", true));
                break;
            case 27:
                {
                    boolean shareImage = args.getBoolean("key_call_share_image_flag");
                    // Image sharing is ignored while the chairman has locked content.
                    if (!whiteboardLocked) {
                        toolbar.setShareImageState(shareImage);
                        openImageChooser();
                    }
                    break;
                }
            case 28:
                browseContentImage(1);
                break;
            case 29:
                browseContentImage(-1);
                break;
            case 30:
                clearContentSession();
                break;
            case 31:
                startWhiteboard();
                break;
            case 32:
                stopWhiteboard();
                break;
            case 33:
                onUserSpeakRequest();
                break;
            case 35:
                RxBus.get().post(new StatIncrease("incoming_call_voice_answer"));
                onUserAccept(true);
                incomingCall.set(false);
                break;
            case 36:
                onUserGoHomeSpeaker();
                break;
            case 38:
                onUserCancel();
                dialServicePhone();
                break;
            case 101:
                showStatistics();
                break;
            case 102:
                cancelStatistics();
                break;
            case 103:
                showRoster();
                break;
            case 104:
                cancelRoster();
                break;
            case 105:
                stopRemoteMedia();
                break;
            case 200:
                if (args != null) {
                    handleAddOtherRequest(callIndex, args);
                }
                break;
            case 201:
                if (args != null) {
                    // Rejects the pending second call; the index is -1 when the panel sent none.
                    int index = args.getInt("key_callIdex", -1);
                    pendingRemoteUri = null;
                    rejectBusyCall(index);
                }
                break;
            case 202:
                // Answers the pending second call with the values that showIncomingCallPanel gave
                // the panel.
                if (args != null) {
                    int index = args.getInt("key_callIdex", -1);
                    CallMode mode = (CallMode) args.getParcelable("key_callmode");
                    RemoteUri uri = (RemoteUri) args.getParcelable("key_remote_uri");
                    PeerType peerType = (PeerType) args.getParcelable("key_peer_type");
                    pendingRemoteUri = null;
                    reinviteCall(index, uri, peerType, mode);
                }
                break;
            case 203:
                if (args != null) {
                    ArrayList<String> cancelled = args.getStringArrayList("CALL_EVENT_CANCEL_ADDOTHER");
                    cancelAddOther(callIndex, cancelled);
                }
                break;
            case 204:
                // Mutes the main cell's remote device. Any error, including a missing main cell,
                // is only logged.
                try {
                    StaticValueHolder.getValue().setVolumeLevel(mainCell.getRemoteDeviceId(), 0.0F, false, false);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 205:
                try {
                    StaticValueHolder.getValue()
                            .setVolumeLevel(mainCell.getRemoteDeviceId(), args.getFloat("volume"), true, false);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            default:
                break;
        }
    }

    /**
     * The engine's content state for the call (message 3040): while sending, the chosen images go
     * out from the first; otherwise sending stops and the receiver fetches what the far end shares,
     * or stops on idle.
     */
    public void onBundleReceived(Bundle bundle) {
        contentState = (ContentState) bundle.getParcelable("contentState");
        ContentStateInfo info = new ContentStateInfo(contentState, bundle.getString("contentResourceId"),
                bundle.getString("contentKey"), bundle.getString("contentRestURL"));
        if (contentState == ContentState.CONTENT_STATE_SENDING) {
            contentTxProcessor.setCTXState(info);
            // Sending restarts from the first image each time this state arrives.
            if (!imageParams.isEmpty()) {
                imageIndex = 0;
                contentTxProcessor.prepareSendImage(imageParams.get(0));
            }
        } else {
            contentTxProcessor.stopCTX();
            contentRxProcessor.setCRXState(info);
        }
    }

    /**
     * Acts only while the activity is still on the outgoing action. A failure ends the screen; a
     * success records the main index.
     */
    public void onMakeCallResult(MakeCallResult result) {
        if (!"com.eldeza.xiaodu.intent.action.call.out_call".equals(action)) {
            logger.warning("CallActivity, makeCallResult Invalid, action=" + action);
            return;
        }
        logger.info("CallActivity, makeCall result:" + result.toString());
        if (!result.isSucceed()) {
            disconnectCall(getString(R.string.call_not_ready), "result_is_null");
        } else {
            callIndex = result.getCallIndex();
            callIndexes.put(result.getCallIndex(), result.getCallIndex());
        }
    }

    /**
     * A cellular call mutes the mic of an audio call if it is not already muted, without posting a
     * stat event.
     */
    @Override
    public void onPhoneCallStart() {
        L.i("CallActivity onPhoneCallStart");
        if (StaticValueHolder.getValue() != null
                && (callMode == CallMode.CallMode_AudioVideo || callMode == CallMode.CallMode_AudioOnly)
                && !toolbar.isMicMuted()) {
            onUserMute(true);
        }
    }

    /**
     * Forwards the volume widget's speaker toggle to setMicEnabled. Closing also hides the
     * toolbar's top area.
     */
    @Override
    public void onSpeakerStateChanged(boolean open) {
        try {
            StaticValueHolder.getValue().setMicEnabled(open);
            if (!open) {
                toolbar.setTopAreaVisible(false);
            }
        } catch (RemoteException e) {}
    }

    /**
     * Takes a new call intent. A missing URI finishes the activity. For an outgoing action the
     * callee URI is updated, and if the service is already bound the connect logic runs again.
     * action itself is not reread from the new intent.
     */
    public void initFromIntent(Intent intent) {
        this.callIntent = intent;
        virtualConferenceName = this.callIntent.getStringExtra("virtualConferenceName");
        RemoteUri remoteUri = CallIntent.getRemoteUri(intent);
        if (remoteUri == null) {
            L.e("CallActivity, RemoteUri is NULL!!");
            finish();
            return;
        }
        if ("com.eldeza.xiaodu.intent.action.call.out_call".equals(action)) {
            calleeUri = remoteUri.getUri();
            CallSessionManager.setOutgoingCalleeUri(calleeUri);
            logger.info("newIntentInit##calleeUri:" + calleeUri);
        }
        logger.info("newIntentInit##isOnServerConnect:" + serviceConnected);
        if (serviceConnected) {
            onServiceConnected(null);
        }
    }

    /**
     * A null or empty image means the capture failed. Otherwise the image is decoded, watermarked,
     * saved to the gallery and offered for sharing.
     */
    public void onScreenshotCaptured(byte[] image) {
        if (image != null && image.length != 0) {
            AlertUtil.showAlert(R.string.capture_saved);
            Bitmap bitmap = addWatermark(BitmapFactory.decodeByteArray(image, 0, image.length));
            DeviceUtils.saveBitmapToGallery(getApplicationContext(), bitmap);
            CaptureShareDialog.showCaptureShare(getFragmentManager(), bitmap);
            return;
        }
        AlertUtil.showAlert(R.string.capture_failed);
    }

    @Override
    public void onPhoneCallStop() {
        L.i("CallActivity onPhoneCallStop");
    }

    @Override
    public void onSpeakMessage(String message) {
        if (StaticValueHolder.getValue() != null) {
            try {
                StaticValueHolder.getValue().setStatusText(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the board and calls setBitrate for callIndex. stopWhiteboard does the reverse with
     * setFrameRate.
     */
    public void startWhiteboard() {
        if (videoGroupView != null) {
            videoGroupView.startWhiteboard();
        }
        INemoCallService service = StaticValueHolder.getValue();
        if (service != null) {
            try {
                service.setBitrate(callIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopWhiteboard() {
        if (videoGroupView != null) {
            videoGroupView.stopWhiteBoard();
        }
        if (StaticValueHolder.getValue() != null) {
            try {
                StaticValueHolder.getValue().setFrameRate(callIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays a raw sound once, replacing any sound still held. Stream type 2 is the ring stream in
     * AudioManager. The descriptor is closed in finally, and failures are only logged.
     */
    public void playRawSound(int resId) {
        Resources resources = getResources();
        AssetFileDescriptor descriptor = null;
        try {
            descriptor = resources.openRawResourceFd(resId);
            if (ringPlayer != null) {
                ringPlayer.release();
                ringPlayer = null;
            }
            ringPlayer = RingUtil.init(this, descriptor, resId);
            ringPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            ringPlayer.setAudioStreamType(2);
            ringPlayer.prepare();
            ringPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(descriptor);
        }
    }

    protected synchronized void requestOrientation(int orientation) {
        logger.info("requestOrientation## currentOrientation:" + this.currentOrientation + ", orientation:" + orientation);
        if (this.currentOrientation == orientation) {
            return;
        }
        // When the screen must actually rotate, orientationChanging is set and stays true until
        // onConfigurationChanged. Until then handleLayoutChanged defers every layout update.
        // currentOrientation starts at -1, so the first request is always applied. 0 asks for
        // landscape and 1 for portrait.
        int target = orientation == 0 ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        if (getResources().getConfiguration().orientation != target) {
            orientationChanging.compareAndSet(false, true);
        }
        // The flag is raised before setRequestedOrientation, so a layout that arrives during the
        // rotation is already deferred.
        this.currentOrientation = orientation;
        setRequestedOrientation(orientation);
        CameraHelper.INSTANCE.setCameraOrientation();
    }

    /**
     * Every call after the first shows the toolbar and restarts the hide timer; the first call,
     * from onCreate, does not. Any mode other than observer clears the observer row.
     */
    public void setLayoutMode(CallSourceType type) {
        if (this.layoutMode != null) {
            showToolbar(true);
            scheduleToolbarHide();
        }
        this.layoutMode = type;
        videoGroupView.setLayoutStatus(type, callMode, action);
        toolbar.setLayoutStatus(type);
        if (type != CallSourceType.OBSERVER) {
            otherObserversLayout.removeAllViews();
        }
    }

    /**
     * Switches to the live call UI. It hides the fragments, shows the toolbar, connects the cell
     * click handlers and tells the service. A missing mic or camera permission shows a tip, and a
     * virtual conference is greeted by name.
     */
    protected void onCallReady() {
        callActive.set(true);
        fragmentController.showEmpty();
        showToolbar(true);
        scheduleToolbarHide();
        videoGroupView.setFrameCellClickListener(frameClickListener);
        videoGroupView.setFrameCellLongClickListener(frameLongClickListener);
        videoGroupView.setFrameCellDoubleTapListener(frameDoubleTapListener);
        try {
            StaticValueHolder.getValue().finishSetup();
        } catch (RemoteException e) {}
        try {
            StaticValueHolder.getValue().isEnabled();
            if (!AndroidPermissionUtils.checkRECORDAUDIOIsPermission(this)) {
                showAudioDisabledTip();
            }
        } catch (RemoteException e) {}
        if (!AndroidPermissionUtils.checkCAMERAIsPermission(this)) {
            PromptDialogFragment.showPromptDialog(getFragmentManager(),
                    getResources().getString(R.string.camera_disabled), R.string.dialog_alert_Known);
        }
        if (virtualConference && virtualConferenceName != null) {
            AlertUtil.showMessage(getResources().getString(R.string.welcom_enter_conference, virtualConferenceName));
        }
    }

    /**
     * The event is dispatched first and then always consumed. Release or cancel restarts the
     * toolbar hide timer; any other action cancels it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                L.i("CallActivity dispatchTouchEvent up");
                scheduleToolbarHide();
                return true;
            default:
                cancelToolbarHide();
                return true;
        }
    }

    /**
     * Returns a new Messenger over the same handler on every call.
     */
    @Override
    protected Messenger getMessenger() {
        return new Messenger(handler);
    }

    /**
     * Receives the new main cell, or null, and sets the toolbar from it. FECC shows only for a
     * hard, controllable camera in a video call whose orientation flags have bit 2 or bit 4 set;
     * flags of 0 hide it. The buzzer is muted for old client versions; otherwise flags are sent
     * for the device.
     */
    @Override
    public void onChanged(SDKLayoutInfo layoutInfo) {
        this.mainCell = layoutInfo;
        if (this.mainCell != null) {
            logger.info("main cell: " + layoutInfo);
        }
        if (remoteControlDisabled) {
            toolbar.setFeccVisible(false);
        } else {
            logger.info("onFECC init " + (this.mainCell != null ? this.mainCell.getFeccOri() : null));
            toolbar.setFeccVisible(this.mainCell != null && this.mainCell.getRemoteType() == DeviceType.HARD
                    && controlCamera && callMode != CallMode.CallMode_AudioOnly
                    && (isOrientationFlipped(this.mainCell.getFeccOri()) || isOrientationRotated(this.mainCell.getFeccOri())));
        }
        toolbar.setRecordingEnabled(canRecord());
        toolbar.setBuzzerEnabled(this.mainCell != null && this.mainCell.getRemoteType() == DeviceType.HARD && ringReminder);
        toolbar.setFeccAllowed(this.mainCell != null && canFeccControl() && this.mainCell.getRemoteType() == DeviceType.HARD);
        toolbar.updateFeccState(this.mainCell != null ? isOrientationFlipped(this.mainCell.getFeccOri()) : false,
                this.mainCell != null ? isOrientationRotated(this.mainCell.getFeccOri()) : false);
        toolbar.setCaptureEnabled(canRecord());
        toolbar.setAddOtherEnabled(callMode != CallMode.CallMode_Observer);
        toolbar.setBuzzerMuted(false);
        if (this.mainCell != null && this.mainCell.getRemoteType() == DeviceType.HARD && ringReminder
                && StaticValueHolder.getValue() != null) {
            try {
                NemoVersion version = StaticValueHolder.getValue().getVersion(layoutInfo.getRemoteDeviceId());
                if (version != null && NemoCompat.isOldVersion(version.getClientVersion())) {
                    toolbar.setBuzzerMuted(true);
                } else {
                    RemoteUri uri = new RemoteUri(this.mainCell.getRemoteID());
                    StaticValueHolder.getValue().setMessageFlags(uri.getUriValue(), false, true);
                }
            } catch (RemoteException e) {}
        }
    }

    /**
     * Sizes the main container to the screen's long side, at least mainHeight, by its short side.
     * For example, 1080x1920 metrics with mainHeight 1000 give 1920 by 1080. The rotation flag is
     * then cleared, and a replay is requested if a layout was deferred.
     */
    @Override
    public synchronized void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        logger.info("onConfigurationChanged## currentOrientation:" + currentOrientation + ", orientation:"
                + newConfig.orientation);
        if (mainContainer != null) {
            ViewGroup.LayoutParams params = mainContainer.getLayoutParams();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            params.width = Math.max(Math.max(metrics.widthPixels, metrics.heightPixels), mainHeight);
            params.height = Math.min(metrics.widthPixels, metrics.heightPixels);
            logger.info("onConfigurationChanged## width:" + params.width + ", height:" + params.height);
            mainContainer.setLayoutParams(params);
        }
        orientationChanging.compareAndSet(true, false);
        if (pendingLayout != null) {
            handler.sendEmptyMessage(MSG_UPDATE_PENDING_LAYOUT);
        }
    }

    /**
     * The bitmaps are uploaded on the calling thread, while the runnable is posted to the UI
     * thread.
     */
    @Override
    public void onContentBitmapReady(ContentFrame frame, Bitmap[][] bitmaps) {
        runOnUiThread(new ContentBitmapReadyRunnable(this));
        videoGroupView.uploadBitmap(frame, bitmaps);
    }

    @Override
    public void onContentTypeUnkown() {
        runOnUiThread(new EmptyRunnable(this));
    }

    /**
     * Sets up the call screen. A pending query result finishes it at once. The views are built
     * before setLayoutMode, which uses videoGroupView, toolbar and the observer row. A missing
     * remote URI finishes the activity. The layout mode follows svcOrHard, then a soft remote,
     * then observer or SVC mode, and viewReady is set last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        logger.info("onCreate");
        // Shows the screen over the lock screen, turns the display on and keeps it on for the
        // call.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        callIntent = getIntent();
        waitingQuery = callIntent.getBooleanExtra("KEY_OUTGOING_WAIT_QUERY", false);
        queryResult = callIntent.getBooleanExtra("KEY_OUTGOING_QUERY_RESULT", false);
        appNoSearch = callIntent.getBooleanExtra("KEY_OUTGOING_APP_NO_SEARCH", false);
        dialNumber = callIntent.getStringExtra("KEY_OUTGOING_DIAL_NUMBER");
        if (queryResult) {
            finish();
            return;
        }
        RemoteControllingUtil.setInCalling(true);
        RxBus.get().register(this);
        // A cellular call during this call mutes the microphone (onPhoneCallStart).
        phoneStateController = new PhoneStateController(this);
        phoneStateController.startListening(this);
        handler = new CallActivityHandler(this);
        action = getIntent().getAction();
        callMode = CallIntent.getCallMode(getIntent());
        if (callMode != CallMode.CallMode_Observer) {
            RxBus.get().post(new StatIncrease("call_activity_enter_count"));
        }
        callFromBackground = getIntent().getBooleanExtra("callFromBg", false);
        controlCamera = getIntent().getBooleanExtra("key_control_camera", true);
        ringReminder = getIntent().getBooleanExtra("key_ring_reminder", true);
        remoteName = getIntent().getStringExtra("remoteName");
        svcOrHard = getIntent().getBooleanExtra("isSvcOrHard", false);
        virtualConference = getIntent().getBooleanExtra("isVirtualConference", false);
        virtualConferenceName = getIntent().getStringExtra("virtualConferenceName");
        L.i(String.format("%s CallActivity->onCreate, action is: %s isfrombg %b", "[DX_LOG]", action,
                Boolean.valueOf(callFromBackground)));
        setContentView(R.layout.conversation_svc);
        initToolbar();
        initAddOther();
        initAddOtherConference();
        initFragmentContainer();
        otherObserversLayout = (LinearLayout) findViewById(R.id.other_observers);
        imageLoader = ImageLoader.getInstance();
        imageCache = AvatarLoader.getInstance();
        mainContainer = (FrameLayout) findViewById(R.id.conv_main_container);
        customerViewStub = (ViewStub) findViewById(R.id.viewstub_customer);
        videoGroupView = (VideoGroupView) findViewById(R.id.render_bg);
        videoGroupView.setListener(this);
        videoGroupView.setForceLayoutListener(this);
        videoGroupView.setBGCellLayoutInfoListener(this);
        videoGroupView.setActionListener(this);
        videoGroupView.setContext(this);
        videoGroupView.setContentModeListener(this);
        videoGroupView.init();
        // With this extra set, the video view is given 0 as its maximum lost-frame count.
        if (getIntent().getBooleanExtra("key_video_connect", false)) {
            videoGroupView.setMaxLostFrame(0);
        }
        OpenGLFragmentAnimationView animationView = (OpenGLFragmentAnimationView) findViewById(R.id.call_animation_view);
        callAnimation = new OpenGLFragmentAnimation(animationView);
        volumeBrightnessWidget = new VolumeController(this, findViewById(R.id.operation_volume_brightness), 0);
        volumeBrightnessWidget.setSpeakerStateListener(this);
        callEventHelper = new AppState(this);
        callEventHelper.addListener(this);
        contentRxProcessor = new ContentRxProcessor(this);
        contentTxProcessor = new ContentTxProcessor(this, this);
        RemoteUri remoteUri = CallIntent.getRemoteUri(getIntent());
        logger.info("action:" + action + ", callMode:" + callMode + ", RemoteUri:" + remoteUri);
        if (remoteUri == null) {
            L.e("CallActivity, RemoteUri is NULL!!");
            finish();
            return;
        }
        calleeUri = remoteUri.getUri();
        if ("com.eldeza.xiaodu.intent.action.call.out_call".equals(action)) {
            CallSessionManager.setOutgoingCalleeUri(calleeUri);
        }
        if (svcOrHard) {
            setLayoutMode(CallSourceType.SVC_OR_HARD);
        } else if (remoteUri.getRemoteType() == DeviceType.SOFT) {
            setLayoutMode(CallSourceType.P2P_NO_HARD);
        } else {
            setLayoutMode(callMode == CallMode.CallMode_Observer ? CallSourceType.OBSERVER : CallSourceType.SVC_OR_HARD);
        }
        notificationManager = (NotificationManager) getSystemService("notification");
        viewReady.set(true);
        videoGroupView.setWhiteBoardListener(this);
        videoGroupView.setWhiteBoardCellListener(this);
        // voice-only is derived from the intent's mode before the outgoing view is set up.
        audioOnly = CallMode.CallMode_AudioOnly.equals(callMode);
        videoGroupView.setOutgoingModule(audioOnly);
    }

    /**
     * Undoes onCreate. It leaves the calling state, unregisters from the bus, releases views,
     * notifications, animations and content, stops listening to phone state, and clears the
     * outgoing callee.
     */
    @Override
    protected void onDestroy() {
        RemoteControllingUtil.setInCalling(false);
        try {
            RxBus.get().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.i(String.format("%s CallActivity->onDestroy method called.", "[DX_LOG]"));
        releaseResources();
        cancelNotifications();
        if (callEventHelper != null) {
            callEventHelper.removeListener(this);
        }
        stopAnimation();
        if (callAnimation != null) {
            callAnimation.destroy();
        }
        if (contentRxProcessor != null) {
            contentRxProcessor.destroy();
        }
        if (videoGroupView != null) {
            videoGroupView.stopWhiteBoard();
        }
        CallDelayUIUtil.reset();
        if (phoneStateController != null) {
            phoneStateController.stopListening(this);
        }
        super.onDestroy();
        CallSessionManager.setOutgoingCalleeUri(null);
    }

    /**
     * Volume up (24) and volume down (25) go to the in-call widget while the call is active;
     * otherwise the default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 24:
                if (callActive.get()) {
                    volumeBrightnessWidget.volumeUp();
                    return true;
                }
                break;
            case 25:
                if (callActive.get()) {
                    volumeBrightnessWidget.volumeDown();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back (4) is always consumed. It hangs up when the toolbar says so, and exits in observer
     * mode.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 4:
                if (toolbar.isHangupOnBack()) {
                    dropCall();
                }
                if (callMode == CallMode.CallMode_Observer) {
                    onUserExitCall();
                }
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Handles a new intent for this screen. The query flags are updated, a failure flag exits, and
     * the call intent is read again. The intent may then cancel sharing or carry images to send.
     * Images reset the content session unless content is already being sent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        logger.info("onNewIntent:" + intent);
        newIntentReceived = true;
        queryResult = intent.getBooleanExtra("KEY_OUTGOING_QUERY_RESULT", false);
        waitingQuery = intent.getBooleanExtra("KEY_OUTGOING_WAIT_QUERY", false);
        dialNumber = intent.getStringExtra("KEY_OUTGOING_DIAL_NUMBER");
        // Processing continues after exitActivity, because finish takes effect later.
        if (intent.getBooleanExtra("KEY_OUTGOING_FAIL", false)) {
            exitActivity();
        }
        initFromIntent(intent);
        if (intent.getBooleanExtra("content_share_cancell_flag", false)) {
            toolbar.setShareImageState(false);
            return;
        }
        imageParams = intent.getParcelableArrayListExtra("ContentSendImages.DATA");
        if (imageParams == null) {
            imageParams = new ArrayList<>();
        }
        if (imageParams != null && !imageParams.isEmpty()) {
            if (contentState != ContentState.CONTENT_STATE_SENDING) {
                resetContentSession();
            }
            super.onNewIntent(intent);
            return;
        }
        toolbar.setShareImageState(false);
    }

    /**
     * Leaving the screen during a live call posts the in-call notification. In audio-video mode
     * the camera is released, and the call drops after 180,000 ms unless onResume runs first.
     */
    @Override
    protected void onPause() {
        super.onPause();
        L.i("CallActivity onPause " + callActive.get());
        unregisterReceiver(deviceStateReceiver);
        videoGroupView.onPause();
        fragmentController.pause();
        if (callActive.get() && (callMode == CallMode.CallMode_AudioVideo || callMode == CallMode.CallMode_AudioOnly)) {
            SysNotificationBuilder.build(this, getString(R.string.app_name),
                    getResources().getString(R.string.state_in_call), 0L, false, CommonConfig.getRetryCount(),
                    R.drawable.ic_launcher, R.raw.notification_new,
                    "com.eldeza.xiaodu.intent.action.call.incoming_call", callIntent);
        }
        if (callActive.get() && callMode == CallMode.CallMode_AudioVideo) {
            updateCameraState(true);
            handler.postDelayed(dropCallTask, 180000L);
        }
        // After a disconnect has stored callExtras, DisconnectBroadcastRunnable is posted 300 ms later.
        if (callExtras != null) {
            handler.postDelayed(new DisconnectBroadcastRunnable(this), 300L);
        }
    }

    /**
     * Undoes onPause. The receiver is registered again, notifications are cleared, the drop timer
     * is stopped, and the camera is requested again for a live video call whose camera is not
     * muted.
     */
    @Override
    protected void onResume() {
        logger.info("onResume");
        super.onResume();
        Log.i("main_page_call", "draw_finish: " + System.currentTimeMillis());
        Log.i("family_detail_call", "draw_finish: " + System.currentTimeMillis());
        Log.i("phone_dial_call", "draw_finish: " + System.currentTimeMillis());
        Log.i("phone_dial_contacts", "draw_finish: " + System.currentTimeMillis());
        Log.i("called_accept", "draw_finish: " + System.currentTimeMillis());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valvirex.core.com.valvirex.android.broadcast.camera");
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        registerReceiver(deviceStateReceiver, filter);
        videoGroupView.onResume();
        fragmentController.resume();
        cancelNotifications();
        handler.removeCallbacks(dropCallTask);
        boolean cameraMuted = toolbar.isCameraMuted();
        if (callActive.get() && !cameraMuted && callMode != CallMode.CallMode_AudioOnly
                && callMode != CallMode.CallMode_Observer) {
            updateCameraState(false);
        }
        CallRecordReport.CALL_PROPERTY.appear = System.currentTimeMillis();
    }

    /**
     * When the activity is not finishing and no query is pending (or the result or no-search flag
     * is set), the service is marked ready and the mic flag is set for call modes. While waiting
     * on a query the service is marked ready as well, but onViewAndServiceReady then skips
     * dialing. initFromIntent calls this with null, because the service comes from
     * StaticValueHolder.
     */
    @Override
    protected synchronized void onServiceConnected(INemoCallService service) {
        serviceConnected = true;
        logger.info("onServiceConnected## waitingQuery:" + waitingQuery + ", isQueryResult:" + queryResult
                + ", calleeUri:" + calleeUri + ", callAppNoSearch:" + appNoSearch);
        if (!isFinishing() && (!waitingQuery || queryResult || appNoSearch)) {
            serviceReady.set(true);
            pauseSyncPlayback();
            onViewAndServiceReady();
            if (callMode == CallMode.CallMode_AudioOnly || callMode == CallMode.CallMode_AudioVideo
                    || callMode == CallMode.CallMode_Tel) {
                try {
                    StaticValueHolder.getValue().setMicEnabled(false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        if (waitingQuery) {
            serviceReady.set(true);
            pauseSyncPlayback();
            onViewAndServiceReady();
        }
    }

    /**
     * The board's clear dialog is about to open: the toolbar is put away so it does not cover it.
     */
    @Override
    public void onClearRequested() {
        showToolbar(false);
    }

    /**
     * Opening the board while content is shown clears the content session.
     */
    @Override
    public void onWhiteboardStateChanged(boolean visible) {
        if (visible && showContent) {
            clearContentSession();
        }
    }

    /**
     * Caches the container height for onConfigurationChanged.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mainHeight = mainContainer.getHeight();
    }

    /**
     * Finishes without dropping the call; cleanup is left to onDestroy.
     */
    @Subscribe(tags = @Tag("CA_CALL_FAST_DROP"))
    public void rxDropCall(RxNullArgs args) {
        logger.info("rxDropCall");
        finish();
    }

    /**
     * Re-evaluates recording on each remote camera change. A disabled camera stops recording and
     * capture, and ends an observer call. An enabled camera allows capture unless the user or
     * device is upgraded.
     */
    @Subscribe(tags = @Tag("NEMO_CAMERA_STATUS_CHANGE"), thread = EventThread.MAIN_THREAD)
    public void rxRemoteCameraStatus(RemoteCameraStatus status) {
        if (toolbar != null) {
            toolbar.setRecordingEnabled(canRecord());
        }
        if (status.isCameraDisabled()) {
            if (toolbar != null && toolbar.isRecording()) {
                onUserStopRecording();
            }
            if (toolbar != null) {
                toolbar.setCaptureEnabled(false);
            }
            if (CallMode.CallMode_Observer.equals(callMode)) {
                dropCall();
                finish();
            }
        } else if (toolbar != null) {
            toolbar.setCaptureEnabled(!isUserOrDeviceUpgraded());
        }
    }

    /**
     * Forwards the content-mode flag to the service's setSpeakerEnabled.
     */
    @Override
    public void setContentMode(boolean contentMode) {
        if (StaticValueHolder.getValue() != null) {
            try {
                StaticValueHolder.getValue().setSpeakerEnabled(contentMode);
            } catch (RemoteException e) {}
        }
    }

    /**
     * Forwards the chosen layout id to the service's setDisplayMode.
     */
    @Override
    public void setForceLayout(int layoutId) {
        if (StaticValueHolder.getValue() != null) {
            try {
                StaticValueHolder.getValue().setDisplayMode(layoutId);
            } catch (RemoteException e) {}
        }
    }

    @Subscribe(tags = @Tag("BS_GET_REMOTE_URI_INFO_RESPONSE"))
    public void setRemoteUriPicNessage(Message message) {
        // Only responses tagged with arg1 BS_RESTAPI_RESPONSE_SUCCESS are handled, and only for the
        // device shown in the main cell. Device type 3 mutes the buzzer.
        if (message != null && message.obj != null && message.arg1 == Msg.Business.BS_RESTAPI_RESPONSE_SUCCESS) {
            if (message.obj instanceof UserDevice) {
                UserDevice device = (UserDevice) message.obj;
                if (mainCell != null && mainCell.getRemoteDeviceId() == device.getId()) {
                    logger.info("==yy======message===>" + device.getDisplayName() + " getDeviceType: "
                            + device.getDeviceType());
                    if (device.getDeviceType() == 3) {
                        toolbar.setBuzzerMuted(true);
                    }
                }
            }
            return;
        }
    }

    @Override
    public void showWhiteboardToolBar(boolean show) {
        toolbar.updateWhiteboardState(show);
    }

    /**
     * Shown at most once while this activity lives.
     */
    public void showAudioDisabledTip() {
        if (!audioDisabledShown) {
            audioDisabledShown = true;
            showAlert(getResources().getString(R.string.audio_disabled));
        }
    }
}
