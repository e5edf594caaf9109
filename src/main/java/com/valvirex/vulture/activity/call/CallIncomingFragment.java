/*
 * Shows an incoming call and lets the user answer, answer by voice or decline. setArguments
 * supplies a contact or a device. onCreateView fills the name, avatar and blurred background from
 * whichever is set, preferring a copy cached in StaticValueHolder. It then either auto-answers
 * under a debug preference, or wires the three buttons and starts ringing and vibration. Every
 * button goes through handleCall, which acts only once, silences the ring and forwards an action
 * code to the host activity. After the call service binds, onServiceConnected updates the call
 * record, and RxBus events refresh the device avatar or stop ringing when the call disconnects.
 */
package com.valvirex.vulture.activity.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.log.L;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.Vibrator;
import android.text.TextUtils;
import android.utils.RingUtil;
import android.utils.core.AppRuntime;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

import android.aidl.INemoCallService;
import com.valvirex.shared.Msg;
import vulture.debugsettings.DebugPreferences;

public class CallIncomingFragment extends BaseServiceFragment implements AudioManager.OnAudioFocusChangeListener {

    private static final Logger LOG = Logger.getLogger("CallIncomingFragment");
    /**
     * Set once by handleCall. onResume checks it so that vibration does not restart after the user
     * has answered or declined.
     */
    private volatile boolean handled;
    /**
     * Set when the CA_CALL_DISCONNECT event arrives. onResume checks it so that neither ring nor
     * vibration restarts after the remote side has gone.
     */
    private volatile boolean disconnected;
    private DeviceAvatarView avatarView;
    private View buttonArea;
    private View defaultMask;
    /**
     * Package-visible so BlurBackgroundTarget can put the loaded or fallback image into it.
     */
    ImageView backgroundImage;
    /**
     * Both parties come from setArguments. Every display path checks contact first and uses device
     * only when contact is null.
     */
    private UserProfile contact;
    private UserDevice device;
    public AppRuntime appRuntime;
    /**
     * Obtained only on the ringing path of onCreateView, so it stays null after an auto-answer.
     * EndCallClickListener and onResume null-check it.
     */
    AudioManager audioManager;
    private View answerButton;
    private View endCallButton;
    private View voiceAnswerButton;
    /**
     * Created in beginToRing. Set back to null by releaseRingtone, or by onDestroy after release.
     */
    MediaPlayer mediaPlayer;
    private BroadcastReceiver headsetReceiver;
    private TextView dialFromText;
    private CallControlListener callActionCallback;
    private RingerModeReceiver ringerModeReceiver;
    /**
     * Created in onAttach, before onCreateView runs, so beginToRing and handleCall use it
     * directly.
     */
    VibrationController ringVibrator;

    /**
     * Called from handleCall so that all three buttons go inactive once the first action has been
     * taken.
     */
    private void disableButtons() {
        endCallButton.setEnabled(false);
        answerButton.setEnabled(false);
        voiceAnswerButton.setEnabled(false);
    }

    /**
     * Merges REST caller info into the stored call record for number through the AIDL service, and
     * does nothing while the service is unbound. A missing record is created with the dial number
     * from data and a remote URI built from the contact id as SOFT, or from the device id as HARD.
     * The picture URL is then either cleared or set to data's avatar. For example, a number type
     * of "nemo" (case ignored) with any other avatar owner stores an empty URL, while a non-NEMO
     * number stores data.getAvatar().
     */
    final void queryOrUpdateCallRecord(String number, CallUrlInfoRestData data) {
        if (getAIDLService() != null) {
            LOG.info("queryOrUpdateCallRecord#" + data);
            try {
                CallRecord record = getAIDLService().getCallRecordById(number);
                if (record == null) {
                    record = new CallRecord();
                    record.setDailNumber(data.getDialNumber());
                    if (contact != null) {
                        record.setRemoteUrl(RemoteUri.generateUri(String.valueOf(contact.getId()), DeviceType.SOFT));
                    } else if (device != null) {
                        record.setRemoteUrl(RemoteUri.generateUri(String.valueOf(device.getId()), DeviceType.HARD));
                    }
                }
                // A NEMO number only shows an avatar that the NEMO itself owns
                if (data.getNumberType().equalsIgnoreCase("NEMO") && !"NEMO".equals(data.getAvatarOwner())) {
                    record.setUserPictureUrl("");
                } else {
                    record.setUserPictureUrl(data.getAvatar());
                }
                getAIDLService().saveCallRecord2(record);
            } catch (RemoteException e) {
                // A remote failure is only logged, and the record is not saved.
                L.e("aidl error", e);
            }
        }
    }

    /**
     * Used once the service binds. It finds or creates the record for number and overwrites only
     * its picture URL. Unlike the REST variant, a new record gets the dial number but no remote
     * URI.
     */
    private void queryOrUpdateCallRecord(String number, String avatar) {
        if (getAIDLService() != null) {
            try {
                LOG.info("queryOrUpdateCallRecord# avatar:" + avatar);
                CallRecord record = getAIDLService().getCallRecordById(number);
                if (record == null) {
                    record = new CallRecord();
                    record.setDailNumber(number);
                }
                record.setUserPictureUrl(avatar);
                LOG.info("queryOrUpdateCallRecord# record:" + record);
                getAIDLService().saveCallRecord2(record);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }
    }

    /**
     * Applies an avatar URL that arrives later; null or empty input is ignored. For a contact, the
     * URL is also stored on the profile, because loadBlurBackground reads the picture back from
     * there. For a device, the URL goes only to avatarView, and the background is rebuilt from
     * device.getAvatar().
     */
    final void updateAvatar(String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            return;
        }
        if (contact != null) {
            avatarView.setStyle(0);
            avatarView.loadAvatar(avatar);
            contact.setProfilePicture(avatar);
            loadBlurBackground(false);
        } else if (device != null) {
            try {
                // Swaps in the cached device when one exists, so that style and background use its
                // latest data. Any lookup error is swallowed and the current device is kept.
                UserDevice cached = StaticValueHolder.getValue().getUserDevice(device.getId());
                if (cached != null) {
                    device = cached;
                }
            } catch (Exception e) {}
            avatarView.setStyle(device.getDeviceType());
            avatarView.loadAvatar(avatar);
            loadBlurBackground(true);
        }
    }

    /**
     * Listens for HEADSET_PLUG with a receiver bound to this fragment. The matching unregister
     * call is in onDestroyView.
     */
    private void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetPlugReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        getActivity().registerReceiver(headsetReceiver, filter);
    }

    /**
     * Listens for RINGER_MODE_CHANGED in the same way. It is also unregistered in onDestroyView.
     */
    private void registerRingerModeReceiver() {
        ringerModeReceiver = new RingerModeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.RINGER_MODE_CHANGED");
        getActivity().registerReceiver(ringerModeReceiver, filter);
    }

    // Handles the first answer or hang-up only; later calls are ignored
    final synchronized void handleCall(int action) {
        if (handled) {
            return;
        }
        // The flag is set before the side effects, so a second caller that was waiting on the lock
        // returns at the check above.
        handled = true;
        disableButtons();
        ringVibrator.cancelVibration();
        releaseRingtone();
        // The host activity receives the caller's code: 0 from end call, 35 from voice answer, 37
        // from answer, and 1 from auto-answer.
        callActionCallback.onUserAction(action, null);
    }

    /**
     * Starts an asynchronous blurred load of an avatar. With isDevice, it uses the device avatar
     * and the avatar view's default image as placeholder. Otherwise it uses the contact picture
     * and R.drawable.defalut_head. A null party yields an empty URL, and BlurBackgroundTarget then
     * shows either the result or the blurred placeholder.
     */
    private void loadBlurBackground(boolean isDevice) {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService("window");
        // The display width and height are passed to GlideHelper together with the URL.
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        String empty = "";
        int placeholderResId;
        String avatar;
        if (isDevice) {
            if (device != null) {
                avatar = device.getAvatar();
                placeholderResId = avatarView.getDefaultImageRes();
            } else {
                placeholderResId = avatarView.getDefaultImageRes();
                avatar = "";
            }
        } else {
            avatar = contact != null ? contact.getProfilePicture() : empty;
            placeholderResId = R.drawable.defalut_head;
        }
        GlideHelper.setBlurImageResource(getActivity(), avatar, 25.0F, width, height, placeholderResId,
                new BlurBackgroundTarget(this, placeholderResId));
    }

    /**
     * Only stops playback that is running. The player stays allocated; releaseRingtone or
     * onDestroy frees it.
     */
    private void stopRing() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Requests audio focus, routes sound to the speaker unless a wired headset is plugged in, and
     * builds the player from descriptor and R.raw.ring_new. It then acts on the current ringer
     * mode.
     */
    protected void beginToRing(AssetFileDescriptor descriptor) {
        L.d("CallIncomingFragment, beginToRing.");
        // 3 and 2 are AudioManager's STREAM_MUSIC and AUDIOFOCUS_GAIN_TRANSIENT constants.
        audioManager.requestAudioFocus(this, 3, 2);
        if (audioManager.isWiredHeadsetOn()) {
            audioManager.setSpeakerphoneOn(false);
        } else {
            audioManager.setSpeakerphoneOn(true);
        }
        mediaPlayer = RingUtil.init(getActivity(), descriptor, R.raw.ring_new);
        // Only normal mode plays the ring. Vibrate mode and normal mode both vibrate, and any
        // unknown mode does neither.
        int ringerMode = audioManager.getRingerMode();
        L.i("CallIncomingFragment,beginToRing, ringMode:" + ringerMode);
        switch (ringerMode) {
            case 0:
                // silent
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                if (ringVibrator != null) {
                    ringVibrator.cancelVibration();
                }
                break;
            case 1:
                // vibrate
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                ringVibrator.vibrate();
                break;
            case 2:
                // normal
                RingUtil.playRing(mediaPlayer);
                ringVibrator.vibrate();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread. It marks the call disconnected, silences ring and vibration, and
     * replaces the button area with the default mask. The event can arrive between onCreate and
     * onCreateView, while views are still null, hence the checks.
     */
    @Subscribe(tags = @Tag("CA_CALL_DISCONNECT"), thread = EventThread.MAIN_THREAD)
    public void callDisconnect(RxNullArgs args) {
        disconnected = true;
        stopRing();
        if (ringVibrator != null) {
            ringVibrator.cancelVibration();
        }
        if (defaultMask != null) {
            defaultMask.setVisibility(View.VISIBLE);
        }
        if (buttonArea != null) {
            buttonArea.setVisibility(View.GONE);
        }
    }

    @Override
    protected Messenger getMessenger() {
        // Replies from the call service go to a CallUrlInfoHandler tied to this fragment. Each
        // call builds a new Messenger.
        return new Messenger(new CallUrlInfoHandler(this));
    }

    /**
     * Nulls the field after release, so later calls, onDestroy and onResume skip the player.
     */
    protected void releaseRingtone() {
        L.i("CallIncomingFragment, releaseRingtone.");
        if (mediaPlayer != null) {
            L.d("CallIncomingFragment, releaseRingtone. mMediaPlayer not null.");
            RingUtil.releaseRingtone(mediaPlayer);
            mediaPlayer = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        appRuntime = AppRuntime.getInstance();
        // The host activity must implement CallControlListener, or this cast throws
        // ClassCastException.
        callActionCallback = (CallControlListener) activity;
        // The vibrator comes from the application, so ringVibrator exists before any view or ring
        // code runs.
        ringVibrator = new VibrationController((Vibrator) activity.getApplication().getSystemService("vibrator"));
    }

    /**
     * Focus changes are ignored, and ringing continues regardless.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the CA_CALL_DISCONNECT and BS_GET_REMOTE_URI_INFO_RESPONSE subscriptions. They
        // are removed in onDestroy.
        RxBus.get().register(this);
        RxBus.get().post(new StatIncrease("11962"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.callincoming_fragment, container, false);
        answerButton = view.findViewById(R.id.conn_mt_answer_btn);
        voiceAnswerButton = view.findViewById(R.id.conn_mt_voice_answer_btn);
        endCallButton = view.findViewById(R.id.conn_mt_endcall_btn);
        avatarView = (DeviceAvatarView) view.findViewById(R.id.avatar);
        registerHeadsetReceiver();
        registerRingerModeReceiver();
        dialFromText = (TextView) view.findViewById(R.id.conn_mt_dial_from_text);
        defaultMask = view.findViewById(R.id.call_default_mask);
        buttonArea = view.findViewById(R.id.call_button_area);
        backgroundImage = (ImageView) view.findViewById(R.id.call_default_bg);
        // Stays empty, and so does the text, when neither contact nor device was given.
        String displayName = "";
        if (contact != null) {
            try {
                // A cached profile replaces the argument copy so that name and picture are
                // current. Lookup errors are swallowed.
                UserProfile profile = StaticValueHolder.getValue().getUserProfile(contact.getId());
                if (profile != null) {
                    contact = profile;
                }
            } catch (Exception e) {}
            displayName = contact.getDisplayName();
            avatarView.setStyle(0);
            avatarView.loadAvatar(contact.getProfilePicture());
            loadBlurBackground(false);
        } else if (device != null) {
            try {
                UserDevice cached = StaticValueHolder.getValue().getUserDevice(device.getId());
                if (cached != null) {
                    device = cached;
                }
            } catch (Exception e) {}
            displayName = device.getDisplayName();
            avatarView.setStyle(device.getDeviceType());
            avatarView.loadAvatar(device.getAvatar());
            loadBlurBackground(true);
        }
        dialFromText.setText(displayName);
        // With the debug auto-answer preference, the call is answered at once with action 1. No
        // listeners are set, no ring starts, and audioManager stays null.
        if (new DebugPreferences(getActivity()).isAutoAnswer()) {
            handleCall(1);
        } else {
            answerButton.setOnClickListener(new AnswerClickListener(this));
            voiceAnswerButton.setOnClickListener(new VoiceAnswerClickListener(this));
            endCallButton.setOnClickListener(new EndCallClickListener(this));
            // audioManager must be set before beginToRing, which uses it without a null check.
            AssetFileDescriptor descriptor = getResources().openRawResourceFd(R.raw.ring_new);
            audioManager = (AudioManager) getActivity().getSystemService("audio");
            beginToRing(descriptor);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRing();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        RxBus.get().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Abandons audio focus and unregisters both receivers, matching their setup in
        // onCreateView.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        if (headsetReceiver != null) {
            getActivity().unregisterReceiver(headsetReceiver);
        }
        if (ringerModeReceiver != null) {
            getActivity().unregisterReceiver(ringerModeReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (ringVibrator != null) {
            ringVibrator.cancelVibration();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ring restarts only if the player still exists, the call is not disconnected and the
        // ringer mode is normal (2). Vibration restarts in any non-silent mode unless the call is
        // handled or disconnected. For example, after an answer, the player is null and handled is
        // true, so nothing restarts.
        if (mediaPlayer != null && !disconnected && audioManager != null && audioManager.getRingerMode() == 2) {
            mediaPlayer.start();
        }
        if (ringVibrator != null && !handled && !disconnected && audioManager != null && audioManager.getRingerMode() != 0) {
            ringVibrator.vibrate();
        }
    }

    @Override
    protected void onServiceConnected(INemoCallService remoteService) {
        super.onServiceConnected(remoteService);
        try {
            if (contact != null) {
                if (TextUtils.isEmpty(contact.getProfilePicture()) && !TextUtils.isEmpty(contact.getCellPhone())) {
                    remoteService.setStatusCode(contact.getCellPhone(), 0);
                } else if (!TextUtils.isEmpty(contact.getProfilePicture()) && !TextUtils.isEmpty(contact.getCellPhone())) {
                    queryOrUpdateCallRecord(contact.getCellPhone(), contact.getProfilePicture());
                }
            } else if (device != null) {
                try {
                    UserDevice cached = StaticValueHolder.getValue().getUserDevice(device.getId());
                    if (cached != null) {
                        device = cached;
                    } else {
                        StaticValueHolder.getValue().setMessageFlagsWithReason(String.valueOf(device.getId()), false, true, null);
                    }
                } catch (Exception e) {}
                if (TextUtils.isEmpty(device.getAvatar()) && !TextUtils.isEmpty(device.getNemoNumber())) {
                    remoteService.setStatusCode(device.getNemoNumber(), 0);
                } else if (!TextUtils.isEmpty(device.getAvatar()) && !TextUtils.isEmpty(device.getNemoNumber())) {
                    queryOrUpdateCallRecord(device.getNemoNumber(), device.getAvatar());
                }
                // dialFromText is still null if the service binds before onCreateView. Otherwise
                // the name is refreshed from the possibly cached device.
                if (dialFromText != null) {
                    dialFromText.setText(device.getDisplayName());
                }
            }
        } catch (Exception e) {
            L.e("onServiceConnected error", e);
        }
    }

    @Override
    public void onStop() {
        releaseRingtone();
        ringVibrator.cancelVibration();
        super.onStop();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        contact = (UserProfile) args.get("key_contact");
        device = (UserDevice) args.get("key_device");
    }

    /**
     * Accepts only replies with arg1 BS_RESTAPI_RESPONSE_SUCCESS that carry a UserDevice whose id
     * matches the shown device. Contacts are never updated here.
     */
    @Subscribe(tags = @Tag("BS_GET_REMOTE_URI_INFO_RESPONSE"))
    public void setRemoteUriPicNessage(Message message) {
        // Replies that arrive before onCreateView, while avatarView is null, are dropped.
        if (avatarView != null && device != null && message != null && message.obj != null && message.arg1 == Msg.Business.BS_RESTAPI_RESPONSE_SUCCESS) {
            if (message.obj instanceof UserDevice) {
                UserDevice remoteDevice = (UserDevice) message.obj;
                if (device.getId() == remoteDevice.getId()) {
                    avatarView.setAvatar(remoteDevice.getAvatar(), remoteDevice.getDeviceType());
                    // Stored on device because the following loadBlurBackground reads
                    // device.getAvatar() to pick the picture to blur.
                    device.setAvatar(remoteDevice.getAvatar());
                    loadBlurBackground(true);
                }
            }
        }
    }
}
