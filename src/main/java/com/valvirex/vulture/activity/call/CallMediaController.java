/*
 * Fragment for the outgoing call screen. It shows the contact from a UserProfile or UserDevice
 * argument, plays a looping ring and shows delay text. onAttach builds the MediaPlayer and starts
 * asynchronous preparation. After that, playback depends on the lifecycle and on three flags:
 * paused, stopped and prepared. onCreate registers with RxBus for disconnect, remote-URI info and
 * delay-toast events. onDestroy releases the player, clears pending handler work and unregisters.
 * In refreshDisplay, refreshImage and onServiceConnected, a profile takes precedence over a device
 * when both are set.
 */
package com.valvirex.vulture.activity.call;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import android.aidl.INemoCallService;
import android.utils.image.ImageLoader;
import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.shared.call.CallMode;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.util.logging.Logger;

/**
 * 外呼界面：显示对方头像与名称，并播放回铃音
 *
 */
public class CallMediaController extends BaseServiceFragment {

    static final Logger logger = Logger.getLogger("CallOutgoingFragment");

    private TextView nameView;

    private View cancelButton;

    private DeviceAvatarView avatarView;

    private UserDevice contactDevice;

    private UserProfile contactProfile;

    /**
     * Created in onAttach and released and set to null in onDestroy, so every use in this class
     * first checks for null.
     */
    MediaPlayer mediaPlayer;

    /**
     * Created in onCreate, so it posts to the main thread. It is used only to schedule
     * startRunnable and to clear it again.
     */
    private Handler handler;

    public ImageLoader imageLoader;

    private TextView delayToast;

    private boolean isNemoResultReceived = false;

    CallControlListener controlListener;

    ImageView backgroundView;

    private View maskView;

    /**
     * Posted 1000 ms after onPause and removed again by onResume, so it runs only if the fragment
     * stays paused for a full second.
     */
    private Runnable startRunnable = new CallMediaStartRunnable(this);

    /**
     * True between pauseCall and resumeCall; while it is set, neither onResume nor
     * pauseMediaPlayer touches the player.
     */
    boolean paused = false;

    /**
     * Set only when stopMediaPlayer stops a playing player, and never cleared, so onResume never
     * restarts the ring after that.
     */
    private boolean stopped = false;

    /** Set by MediaPreparedListener: a player still preparing must not be started or paused. */
    boolean prepared = false;

    /**
     * Marks message flags for the profile id (isProfile true) and for the device id (false), each
     * only when present. onCreateView calls it once, after refreshDisplay.
     */
    private void updateMessageFlags() {
        if (contactProfile != null) {
            sendMessageFlags(contactProfile.getId(), true);
        }
        if (contactDevice != null) {
            sendMessageFlags(contactDevice.getId(), false);
        }

    }


    private void sendMessageFlags(long id, boolean isProfile) {
        try {
            StaticValueHolder.getValue().setMessageFlags(String.valueOf(id), isProfile, true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected Messenger getMessenger() {
        // Each call builds a new Messenger around a new MessengerHandler that wraps this fragment.
        return new Messenger(new MessengerHandler(this));
    }

    /**
     * 停止媒体播放
     */
    private void stopMediaPlayer() {
        logger.info("stopMediaPlayer");
        // stop() is called only on a playing player, so a paused or still-preparing player is not
        // stopped and stopped stays false.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            stopped = true;
        }
    }

    /**
     * 开始媒体播放
     */
    public void resumeCall() {
        logger.info("start######");
        // Unlike onResume, this ignores stopped and prepared and starts the player whenever one
        // exists.
        this.paused = false;
        if(cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * 暂停媒体播放
     */
    public void pauseCall() {
        logger.info("pause######");
        // Setting paused keeps onResume from restarting the ring until resumeCall runs, and the
        // cancel button is hidden in the meantime.
        this.paused = true;
        if(cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Subscribe(
            tags = {
                    @Tag("CA_CALL_DISCONNECT")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void callDisconnect(RxNullArgs args) {
        logger.info("callDisconnect");
        // If the ring was playing, stopped is now set, so later resumes stay silent. The blurred
        // background and mask are then shown and the cancel button is hidden.
        stopMediaPlayer();
        if (backgroundView != null) {
            backgroundView.setVisibility(View.VISIBLE);
        }
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
        }
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * 暂停媒体播放
     */
    final void pauseMediaPlayer() {
        // Does not set paused, so the next onResume starts the ring again unless pauseCall was
        // used or the player was stopped.
        if (!paused && !stopped && prepared) {
            if (mediaPlayer != null) {
                logger.info("onPauseMediaPlayer");
                mediaPlayer.pause();
            }
        }
    }

    @Subscribe(
            tags = {@Tag("BS_GET_REMOTE_URI_INFO_RESPONSE")}
    )
    public void setRemoteUriPicNessage(Message message) {
        logger.info("==yy======message===>" + message);
        // Only replies with a non-null obj and arg1 BS_RESTAPI_RESPONSE_SUCCESS are handled;
        // everything else is dropped.
        if (message == null || message.obj == null || message.arg1 != Msg.Business.BS_RESTAPI_RESPONSE_SUCCESS) {
            return;
        }
        if (message.obj instanceof UserProfile) {
            UserProfile userProfile = (UserProfile) message.obj;
            // The held contact is replaced only when the reply's id matches the current one, so a
            // reply about another contact changes nothing.
            if (contactProfile != null && contactProfile.getId() == userProfile.getId()) {
                contactProfile = userProfile;
                // Every profile path in this class uses avatar style 0, while device paths pass
                // the device's own type.
                avatarView.setStyle(0);
                avatarView.loadAvatar(contactProfile.getProfilePicture());
                nameView.setText(contactProfile.getDisplayName());
            }
        }
        if (message.obj instanceof UserDevice) {
            UserDevice deviceInfo = (UserDevice) message.obj;
            if (contactDevice != null && contactDevice.getId() == deviceInfo.getId()) {
                contactDevice = deviceInfo;
                logger.info("==yy======message===>" + deviceInfo.getDisplayName() + " getDeviceType: " + deviceInfo.getDeviceType());
                avatarView.setStyle(deviceInfo.getDeviceType());
                avatarView.loadAvatar(deviceInfo.getAvatar());
                nameView.setText(deviceInfo.getDisplayName());
            }
        }
    }

    @Override
    protected void onServiceConnected(INemoCallService callService) {
        super.onServiceConnected(callService);
        // A status code of 0 is requested only for a contact that has no picture but has a number:
        // the profile's cell phone or the device's NemoNumber. Any exception is swallowed so that
        // connecting continues.
        try {
            if (contactProfile != null) {
                if (TextUtils.isEmpty(contactProfile.getProfilePicture()) && !TextUtils.isEmpty(contactProfile.getCellPhone())) {
                    callService.setStatusCode(contactProfile.getCellPhone(), 0);
                }
            } else if (contactDevice != null) {
                if (TextUtils.isEmpty(contactDevice.getAvatar()) && !TextUtils.isEmpty(contactDevice.getNemoNumber())) {
                    callService.setStatusCode(contactDevice.getNemoNumber(), 0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 更新头像
     */
    private void refreshImage(String avatarPath) {
        logger.info("refreshImage##path:" + avatarPath);
        // An empty path leaves the avatar untouched. For a device, a cached UserDevice replaces
        // the held one when found, so the device type used for the style is current.
        if (TextUtils.isEmpty(avatarPath)) {
            return;
        }
        if (contactProfile != null) {
            avatarView.setStyle(0);
            avatarView.loadAvatar(avatarPath);
        } else if (contactDevice != null) {
            try {
                UserDevice device = StaticValueHolder.getValue().getUserDevice(contactDevice.getId());
                if (device != null) {
                    contactDevice = device;
                }
            } catch (Exception e) {
            }
            avatarView.setStyle(contactDevice.getDeviceType());
            avatarView.loadAvatar(avatarPath);
        }
    }

    /**
     * 背景模糊
     * @param isDevice 对方是否为设备
     */
    private void updateBlurBackground(boolean isDevice) {
        // Only audio-only calls get a blurred background sized to the screen, and other modes hide
        // backgroundView. Devices fall back to the avatar view's default image and profiles to
        // defalut_head. A missing profile or device gives an empty path.
        if (CallIntent.getCallMode(getActivity().getIntent()) == CallMode.CallMode_AudioOnly) {
            WindowManager windowManager =
                    (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth();
            int height = windowManager.getDefaultDisplay().getHeight();

            String path = "";
            int bitRes = R.drawable.defalut_head;
            if (isDevice) {
                if (contactDevice != null) {
                    path = contactDevice.getAvatar();
                    bitRes = avatarView.getDefaultImageRes();
                } else {
                    path = "";
                    bitRes = avatarView.getDefaultImageRes();
                }
            } else {
                if (contactProfile != null) {
                    path = contactProfile.getProfilePicture();
                }
            }
            GlideHelper.setBlurImageResource(getActivity(),
                    path, 25, width, height, bitRes, new AvatarBlurTarget(this, bitRes));

        } else {
            backgroundView.setVisibility(View.GONE);
        }
    }

    private void refreshDisplay() {

        String name = "";

        // The held contact is refreshed from StaticValueHolder's cache when a record is found, and
        // lookup errors are ignored. With neither contact set, the name becomes empty text and the
        // avatar and background are left alone.
        if (contactProfile != null) {
            try {
                UserProfile profile = StaticValueHolder.getValue().getUserProfile(contactProfile.getId());
                if (profile != null) {
                    contactProfile = profile;
                }
            } catch (Exception e) {
            }
            name = contactProfile.getDisplayName();
            avatarView.setStyle(0);
            avatarView.loadAvatar(contactProfile.getProfilePicture());
            updateBlurBackground(false);
        } else if (contactDevice != null) {
            try {
                UserDevice device = StaticValueHolder.getValue().getUserDevice(contactDevice.getId());
                if (device != null) {
                    contactDevice = device;
                }
            } catch (Exception e) {
            }
            name = contactDevice.getDisplayName();
            avatarView.setStyle(contactDevice.getDeviceType());
            avatarView.loadAvatar(contactDevice.getAvatar());
            updateBlurBackground(true);
        }

        nameView.setText(name);
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // A missing key leaves that contact null. The contacts are only stored here and are drawn
        // later by onCreateView.
        contactProfile = (UserProfile) bundle.get("key_contact");
        contactDevice = (UserDevice) bundle.get("key_device");
    }

    public void updateArguments(Bundle bundle) {
        logger.info("updateArguments");
        // Unlike setArguments, this redraws at once and does not replace the fragment's stored
        // arguments.
        contactProfile = (UserProfile) bundle.get("key_contact");
        contactDevice = (UserDevice) bundle.get("key_device");
        refreshDisplay();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.info("onAttach");
        imageLoader = ImageLoader.getInstance();
        // The host activity must implement CallControlListener, or this cast throws
        // ClassCastException.
        controlListener = (CallControlListener) activity;
        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.ring_new);
        mediaPlayer = new MediaPlayer();

        // The ring plays on the ring stream, so the device's ring volume applies, and it loops
        // until stopped or paused.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);

        mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
        mediaPlayer.setLooping(true);
        try {
            // The descriptor is closed once the player has taken its offset and length.
            // prepareAsync returns at once, so prepared stays false until preparation completes.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootLayout = inflater.inflate(R.layout.calloutgoing_fragment, container, false);
        logger.info("onCreateView");
        cancelButton = rootLayout.findViewById(R.id.conn_mt_cancelcall_btn);
        avatarView = (DeviceAvatarView) rootLayout.findViewById(R.id.avatar);
        delayToast = (TextView) rootLayout.findViewById(R.id.call_delay_toast);
        cancelButton.setOnClickListener(new CallMediaClickListener(this));
        nameView = (TextView) rootLayout.findViewById(R.id.conn_mt_dial_to_text);

        backgroundView = (ImageView) rootLayout.findViewById(R.id.call_default_bg);

        maskView = rootLayout.findViewById(R.id.call_default_mask);

        // This runs only after every view has been found, because refreshDisplay writes to
        // nameView and avatarView and may hide backgroundView.
        refreshDisplay();
        updateMessageFlags();
        return rootLayout;
    }

    @Subscribe(
            tags = {
                    @Tag("call_delay_toast")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void callDelayToast(String content) {
        if (delayToast != null) {
            // Empty or null text hides the toast with INVISIBLE, which keeps its layout space.
            // Events that arrive before onCreateView binds the toast are ignored.
            if (TextUtils.isEmpty(content)) {
                delayToast.setVisibility(View.INVISIBLE);
            } else {
                delayToast.setVisibility(View.VISIBLE);
                delayToast.setText(content);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("onCreate");

        handler = new Handler();
        // Registered here and unregistered in onDestroy, so the subscriptions stay live for the
        // fragment's whole life, including while it is paused.
        RxBus.get().register(this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is stopped first, then reset and released. Nulling the field makes any later
        // pause or resume calls skip the player.
        stopMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (handler != null) {
            // A null token removes every pending callback and message, including a startRunnable
            // posted by onPause.
            handler.removeCallbacksAndMessages(null);
        }
        RxBus.get().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        logger.info("onResume");
        super.onResume();

        if (handler != null) {
            // This cancels a startRunnable left by a short pause. The ring then restarts only if
            // it is not paused by pauseCall, not stopped, prepared and not already playing.
            handler.removeCallbacks(startRunnable);
        }
        if (!paused && !stopped && prepared && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            logger.info("mediaPlayer start");
            mediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        logger.info("onPause");
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(startRunnable);
            // Removing first keeps at most one startRunnable pending. For example, a resume 400 ms
            // after pausing removes it before it runs.
            handler.postDelayed(startRunnable, 1000);
        }
    }

}
