/*
 * Sits between the module system and the UI layer: onMessage turns an incoming call into a
 * CallActivity launch, or into an automatic audio-only answer or hang-up for gesture-meeting
 * calls. It opens the reply screen for remote-control requests and forwards every other message to
 * the MessageProxy. Notification-related messages are also copied to its own handler, which calls
 * back into sendNotificationBars. RxBus subscriptions run between setContainer and destroy and
 * turn call pushes and call-state changes into StatEvent and StatIncrease posts. Those call-state
 * statistics share the static videoCallFlags map and the observeStartMillis field across calls.
 */
package com.valvirex.vulture.activityproxy;

import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.rest.model.NotificationBuilder;
import com.valvirex.android.rest.model.RemoteControlRequest;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.ToNotificationBar;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.Msg;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.shared.call.CallInfo;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallState;
import com.valvirex.shared.call.CallStateNotify;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.call.CallActivity;
import com.valvirex.vulture.activity.control.ReplyingControlActivity;
import com.valvirex.vulture.business.BusinessModule;
import com.valvirex.vulture.utils.IntentBuilder;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lanreza.libvncclient.RemoteControllingUtil;
import com.obvovik.ForegroundTracker;
import com.eldeza.xiaodu.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.utils.ConvertUtils;
import vulture.module.api.Module;
import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;
import vulture.module.call.CallModule;

/**
 * 将模块消息转交给界面层处理，并上报通话相关统计
 */
public class ActivityProxyModule implements Module {

    /**
     * Every activity launch from this context sets FLAG_ACTIVITY_NEW_TASK, which Android requires
     * when the context is not an Activity.
     */
    private Context context;
    private static final Logger logger = Logger.getLogger("ActivityProxyModule");
    /**
     * Captures the digits after meeting-id= when the text later contains type:, whitespace and
     * new-call. For example, meeting-id=42 followed by type: new-call yields 42, and an empty
     * digit run yields an empty id.
     */
    private static final Pattern meetingIdPattern = Pattern.compile("meeting-id=(\\d*).*type:\\snew-call");
    /**
     * Set by setContainer. The call-module and business-module lookups read it, so a message
     * handled before that would find it null.
     */
    private ModuleContainer container;
    private MessageProxy messageProxy;
    private Handler handler;
    /**
     * Seeded from the current time truncated to int, then incremented once per posted
     * notification.
     */
    private static final AtomicInteger notificationIds = new AtomicInteger((int) System.currentTimeMillis());
    /**
     * Static and keyed by call index: true marks an outgoing audio-video call and false an
     * incoming call. An absent entry is treated as false by every read below.
     */
    private static final Map<Integer, Boolean> videoCallFlags = new HashMap<>();
    /**
     * Holds the observer call's offering time, then is overwritten with the elapsed milliseconds
     * when that call connects.
     */
    private long observeStartMillis = 0;
    /**
     * Maps upper-cased disconnect reasons to the value reported for a failed observe. The two
     * rest-mode reasons share one value, as do the two offline reasons.
     */
    private static final HashMap<String, String> statusReasons = new HashMap<>();

    static {
        statusReasons.put("ON_STATE_OFFLINE", "offline");
        statusReasons.put("PEER_NOT_FOUND", "offline");
        statusReasons.put("CONNECT_FAILED", "unable_connect");
        statusReasons.put("DONT_DISTURB", "DONT_DISTURB");
        statusReasons.put("CAMERA_DISABLED", "camera_closed");
        statusReasons.put("REST_MODE", "rest_mode");
        statusReasons.put("REST_MODE_PRIVATE", "rest_mode");
        statusReasons.put("IN_REMOTE_CONTROLLING", "conflict_remote_control");
        statusReasons.put("LOCAL_RECORDING", "local_recording");
        statusReasons.put("BOOT_INCOMPLETE", "boot_incomplete");
    }

    /**
     *
     * @param messageProxy  {@link MessageProxy}
     * @param context       {@link Context}
     */
    public ActivityProxyModule(MessageProxy messageProxy, Context context) {
        this.messageProxy = messageProxy;
        this.context = context;
        // The handler is built around this module, so message copies sent to it come back to
        // sendNotificationBars.
        this.handler = new ActivityProxyHandler(ActivityProxyModule.this);
    }

    /**
     * Reports whether the screen is locked before any other check. A call whose append JSON has
     * call_type 1 is then answered or dropped here without UI. Every other call, including one
     * whose append is empty or fails to parse, goes to showCallActivity.
     */
    private void handleIncomingCallMessage(Message message) {
        if (DeviceUtils.isScreenLocked(context)) {
            RxBus.get().post(new StatEvent("11965", new String[]{"1"}));
        } else {
            RxBus.get().post(new StatEvent("11965", new String[]{"0"}));
        }
        int callIndex = message.getData().getInt("callIndex");
        CallInfo callInfo = (CallInfo) message.getData().getSerializable(
                "callInfo");
        if (callInfo != null) {
            // 手势会议的来电由 append 中的 call_type 标识
            String append = callInfo.getAppend();
            if (!TextUtils.isEmpty(append)) {
                // Stays null when parsing throws, so the call falls through to the normal
                // incoming-call screen.
                CallInfo.Append appendJson = null;
                try {
                    appendJson = JsonUtil.fromJson(append, CallInfo.Append.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (appendJson != null) {
                    switch (appendJson.call_type) {
                        // 手势会议来电
                        case 1: {
                            logger.info("handleIncommingCall: RemoteControllingUtil.isInControlling(): " + RemoteControllingUtil.isInControlling());
                            CallModule callModule = (CallModule) container.getModule(ModuleTag.CALL_MODULE);
                            // 已处于手势会议中则以仅音频方式应答，否则挂断
                            if (RemoteControllingUtil.isInControlling()) {
                                // Answering audio-only skips CallActivity, but the message is
                                // still dispatched to the UI layer; a dropped call is not
                                // dispatched.
                                callModule.answerCall(false, callIndex, new RemoteUri(callInfo.getRemoteURI()),
                                        callInfo.getPeerType(), CallMode.CallMode_AudioOnly, false);
                                messageProxy.dispatch(message);
                                return;
                            } else {
                                callModule.dropCall(callIndex, "not in remote control");
                                return;
                            }
                        }

                    }
                }

            }
        }
        boolean isSvcOrHard = message.getData().getBoolean("isSvcOrHard", false);
        // A null callInfo still reaches here; showCallActivity then fails inside its try block and
        // only logs.
        showCallActivity(callIndex, callInfo, isSvcOrHard);
    }

    private boolean isAppForeground() {
        return ForegroundTracker.isForeground();
    }

    /**
     * 填充用户信息，附带更新头像
     * @param data  UserDevice | UserProfile
     */
    private void fillCallerProfile(boolean isNemo, Object data, String callerNumber) {
        // Returns without touching data when no business module is registered; otherwise the
        // module is fetched again for use.
        if (((BusinessModule) container.getModule(ModuleTag.BUSINESS_MODULE)) == null) return;
        BusinessModule businessModule = (BusinessModule) container.getModule(ModuleTag.BUSINESS_MODULE);
        Object obj;
        // isNemo picks the cast, so data must be a UserDevice when true and a UserProfile when
        // false, matching showCallActivity's two branches.
        if (isNemo) {
            UserDevice userDevice = (UserDevice) data;
            userDevice.setNemoNumber(callerNumber);
            // Only the cached avatar is copied; the display name already set on the object is
            // kept.
            obj = businessModule.getDeviceById(userDevice.getId());
            if (obj != null) {
                userDevice.setAvatar(((UserDevice)obj).getAvatar());
            }
        } else {
            UserProfile userProfile = (UserProfile) data;
            userProfile.setCellPhone(callerNumber);  // 补充cellPhone信息
            obj = businessModule.getContactById(userProfile.getId());
            if (obj != null) {
                userProfile.setProfilePicture(((UserProfile)obj).getProfilePicture());
            }
        }
    }

    /**
     * Called from ActivityProxyHandler. It does nothing while the app is in the foreground or for
     * a null or empty list, and otherwise posts one notification per notice in list order.
     */
    final void sendNotificationBars(Object obj) {
        // app in foreground? don't send notification bar
        if (isAppForeground()) return;
        List<ToNotificationBar> notices = (List<ToNotificationBar>) obj;
        if (notices != null && notices.size() > 0) {
            for (int i = 0; i < notices.size(); i++) {
                ToNotificationBar notice = notices.get(i);
                sendNotificationBar(notice);
            }
        }
    }

    private void sendNotificationBar(ToNotificationBar notice) {
        logger.info("send2NotificationBar notice.getContent:" + notice.getContent());
        if (TextUtils.isEmpty(notice.getContent())) {
            logger.info("send2NotificationBar notice.getContent is empty:" + notice);
        }
        // A sequence seeded from the current time serves as the notification id, so each notice
        // gets its own id. An empty content is logged but still posted.
        NotificationBuilder.build(context, context.getString(R.string.app_name), notice.getContent(), 0L, false,
                notificationIds.incrementAndGet(), R.drawable.ic_launcher,
                R.raw.notification_new, notice.getHandlerActivity(), notice.getRequesteeNemoCircleName(), notice.getRequesteeNemoDeviceId());
    }

    /**
     * Builds the caller as a UserDevice for HARD or NEMONO remote types and as a UserProfile
     * otherwise, so exactly one of the two is non-null. It fills that caller from cached data,
     * then starts CallActivity; any exception is logged and no activity starts.
     */
    private void showCallActivity(int callIndex, CallInfo callInfo, boolean isSvcOrHard) {
        try {
            RemoteUri remoteUri = new RemoteUri(callInfo.getRemoteURI());
            final UserDevice userDevice;
            final UserProfile userProfile;
            if (remoteUri.getRemoteType() == DeviceType.HARD || remoteUri.getRemoteType() == DeviceType.NEMONO) {
                userProfile = null;
                userDevice = new UserDevice();
                // A URI value that is not a number gives id -1, which fillCallerProfile then uses
                // for its lookup.
                userDevice.setId(ConvertUtils.toLongOr(remoteUri.getUriValue(), -1L));
                userDevice.setDisplayName(callInfo.getRemoteName());
                fillCallerProfile(true, userDevice, callInfo.getCallerNumber());
            } else {
                userProfile = new UserProfile();
                userProfile.setId(ConvertUtils.toLongOr(remoteUri.getUriValue(), -1L));
                userProfile.setDisplayName(callInfo.getRemoteName());
                fillCallerProfile(false, userProfile, callInfo.getCallerNumber());
                userDevice = null;
            }
            // Sampled once, so callFromBg is true when the call arrives with the app in the
            // background.
            boolean isForeground = isAppForeground();
            Intent intent = IntentBuilder.build(context, CallActivity.class, "com.eldeza.xiaodu.intent.action.call.incoming_call");
            CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.incoming_call", userProfile, userDevice, callInfo.getPeerType(), callInfo.getCallMode(), remoteUri, "", "app_contact");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("callIndex", callIndex);
            intent.putExtra("callFromBg", !isForeground);
            intent.putExtra("isSvcOrHard", isSvcOrHard);
            intent.putExtra("remoteName", callInfo.getRemoteName());
            intent.putExtra("caller_number", callInfo.getCallerNumber());
            L.i(String.format("MainTabActivity -> showCallActivity will start activity, intent.action: %s", intent.getAction()));
            this.context.startActivity(intent);
        } catch (Exception e) {
            L.e("MainTabActivity -> showCallActivity exception", e);
        }
    }

    @Override
    public void destroy() {
        // Undoes the RxBus registration made in setContainer, stopping all three subscriptions.
        RxBus.get().unregister(ActivityProxyModule.this);
    }

    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.ACTIVITY_PROXY_MODULE;
    }

    /**
     * Counts each CA_INCOMING_CALL bus event as one incoming_call increment on the RxBus executor
     * thread.
     */
    @Subscribe(tags = {
            @Tag("CA_INCOMING_CALL")
    }, thread = EventThread.EXECUTOR)
    public void incomingCll(RxNullArgs args) {
        RxBus.get().post(new StatIncrease("incoming_call"));
    }

    /**
     * Incoming calls and remote-control requests are handled here and not forwarded. Everything
     * else goes to messageProxy, and when that is null the message is only logged.
     */
    @Override
    public void onMessage(ModuleTag sender, Message message) {
        L.w("on MessageItem what = " + message.what);
        if (message.what == Msg.Call.CA_INCOMMING_CALL) {
            handleIncomingCallMessage(message);
        } else if (message.what == Msg.Business.BS_RCV_REMOTE_CONTROL_REQUEST) {
            RemoteControlRequest request = (RemoteControlRequest) message.obj;
            Intent intent = new Intent(context, ReplyingControlActivity.class);
            intent.putExtra(ReplyingControlActivity.EXTRA_DEVICE_ID, request.getLocalID());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (messageProxy != null) {
                // These four types also go to this module's handler, where only
                // BS_REAL_TO_NOTIFICATION_BAR leads to posted notifications.
                if (message.what == Msg.Push.WS_ACTIVE
                        || message.what == Msg.Push.WS_INACTIVE
                        || message.what == Msg.Business.BS_REAL_NOTIFICATION
                        || message.what == Msg.Business.BS_REAL_TO_NOTIFICATION_BAR) {
                    // Message.obtain copies the message, so the handler gets its own instance
                    // while the original is still handed to messageProxy below.
                    Message proxyMessage = Message.obtain(message);
                    handler.sendMessage(proxyMessage);
                }
                messageProxy.dispatch(message);
            } else {
                L.w("did not find any message proxy to handle:" + message.what);
            }
        }
    }

    /**
     * Reports the meeting id from a raw call push together with the receive time. A push without a
     * match posts nothing, and any exception is printed and swallowed.
     */
    @Subscribe(tags = {
            @Tag("CA_CALL_RECEIVE_PUSH")
    }, thread = EventThread.EXECUTOR)
    public void receiveCallPush(String message) {
        try {
            // Removing CRLF pairs lets the pattern's dot span the former line breaks; a bare LF is
            // kept and still stops the match.
            message = message.replaceAll("\\r\\n", "");
            Matcher matcher = meetingIdPattern.matcher(message);
            if (matcher.find()) {
                String meetingId = matcher.group(1);
                RxBus.get().post(new StatEvent("11225", new String[] {meetingId, String.valueOf(System.currentTimeMillis())}));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContainer(ModuleContainer container) {
        // RxBus registration happens here, so the subscriptions start only once the container is
        // set; destroy reverses it.
        this.container = container;
        RxBus.get().register(ActivityProxyModule.this);
    }

    /**
     * Tracks video attempts per call index and records call start and end by meeting id. It posts
     * a call_data_report for every change, and for observer calls it reports connect time or a
     * failure reason.
     */
    @Subscribe(tags = {
            @Tag("CA_CALL_STATE_CHANGED")
    }, thread = EventThread.EXECUTOR)
    public void statCallStateChanged(CallStateNotify callStateNotify) {
        logger.info("statCallStateChanged "+ callStateNotify.toString());
        int callIndex = callStateNotify.getCallIndex();
        CallMode callMode = callStateNotify.getCallMode();
        CallState callState = callStateNotify.getCallState();
        String reason = callStateNotify.getReason();
        if (CallState.CALL_STATE_OUTGOING.equals(callState)) {
            if (CallMode.CallMode_AudioVideo.equals(callMode)) {
                // Only outgoing audio-video calls are marked true and counted as a video attempt.
                videoCallFlags.put(callIndex, true);
                RxBus.get().post(new StatIncrease("app_try_make_video_call"));
            }
        } else if (CallState.CALL_STATE_INCOMING.equals(callState)) {
            videoCallFlags.put(callIndex, false);
        } else if (CallState.CALL_STATE_CONNECTED.equals(callState)) {
            CallRecordUtils.markCallStart(callStateNotify.getMeetingId());
            if (videoCallFlags.get(callIndex) != null && videoCallFlags.get(callIndex)) {
                RxBus.get().post(new StatIncrease("app_try_make_video_call_succ"));
            }
        } else if (CallState.CALL_STATE_DISCONNECTED.equals(callState)) {
            CallRecordUtils.markCallEnd(callStateNotify.getMeetingId(), callStateNotify.getReason());
            // A flagged video call that ends with any reason other than STATUS_OK, including a
            // null reason, is reported as failed with that reason.
            if (videoCallFlags.get(callIndex) != null && videoCallFlags.get(callIndex) && !"STATUS_OK".equals(reason)) {
                RxBus.get().post(new StatEvent("app_try_make_video_call_fail", new String[] {reason}));
            }
        }

        // Fields are the state ordinal; the mode ordinal, or -1 when the mode is null or the call
        // disconnected; 1 for a flagged video call, else 0; and the raw reason. Flags still exist
        // on disconnect because clearing happens last.
        RxBus.get().post(new StatEvent("call_data_report", new String[]{
                callState.ordinal() + "",
                (callMode == null || CallState.CALL_STATE_DISCONNECTED.equals(callState) ? "-1" : (callMode.ordinal() + "")),
                (videoCallFlags.get(callIndex) == null ? "0" : (videoCallFlags.get(callIndex) ? "1" : "0")),
                reason
        }));

        if (CallMode.CallMode_Observer.equals(callMode)) {
            if (CallState.CALL_STATE_OFFERING.equals(callState)) {
                observeStartMillis = System.currentTimeMillis();
            } else if (CallState.CALL_STATE_CONNECTED.equals(callState)) {
                RxBus.get().post(new StatIncrease("observe_click_refresh_succ"));
                // For example, offering at 1000 ms and connecting at 1750 ms posts 750. A connect
                // without a prior offering subtracts whatever the field last held.
                observeStartMillis = System.currentTimeMillis() - observeStartMillis;
                RxBus.get().post(new StatEvent("10248", new String[]{observeStartMillis + ""}));
            } else if (CallState.CALL_STATE_DISCONNECTED.equals(callState)) {
                // An empty reason becomes default. STATUS_OK returns at once, which also skips the
                // flag clearing at the end.
                if (TextUtils.isEmpty(reason)) {
                    reason = "default";
                } else if ("STATUS_OK".equals(reason)) {
                    return;
                }
                // Upper-casing makes the lookup case-insensitive, so rest_mode_private maps to
                // rest_mode, while unknown reasons and default fall back to default.
                String statusValue = statusReasons.get(reason.toUpperCase());
                if (TextUtils.isEmpty(statusValue)) {
                    statusValue = "default";
                }
                RxBus.get().post(new StatEvent("observe_click_refresh_fail", new String[]{statusValue}));
            }
        }

        // Any disconnect clears the flags for every call index, not only this one.
        if (CallState.CALL_STATE_DISCONNECTED.equals(callState)) {
            videoCallFlags.clear();
        }
    }

}
