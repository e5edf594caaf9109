/*
 * Builds and drives the in-call control overlay as a RelativeLayout whose child views exist only
 * after the first setLayoutStatus call inflates the landscape layout, looks up each control and
 * attaches a separate listener object to it. The open panel is tracked in toolbarState (none or
 * hidden, first for the main controls, second for the ring-volume panel), and setToolbarMode,
 * setPrimaryToolbarVisible and showSecondToolbar move between these states with slide and fade
 * animations. User actions leave as integer codes passed to the CallControlListener given to
 * setCallback. Outside callers push state back in through the public setters for microphone,
 * speaker, recording, far-end camera control, buzzer and remote volume. Many setters skip their
 * view work while a view is still null, but several dereference views or the callback directly, so
 * setLayoutStatus and setCallback must run before them.
 */
package com.valvirex.vulture.activity.call;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.log.L;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.activity.base.widget.CallRosterView;
import com.valvirex.android.activity.base.widget.CallStatisticsView;
import com.valvirex.android.rest.model.RemoteVolume;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.RecordingState;
import com.valvirex.vulture.activity.call.view.SliderRelativeLayout;
import com.valvirex.vulture.activity.call.view.svc.VideoGroupView;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import vulture.module.call.sdk.stat.RtcStatSdk;

public class Toolbar extends RelativeLayout {
    /**
     * Duration in milliseconds of each panel slide and fade in this class; the whole-toolbar fade
     * uses its own 500 ms and the FECC pan animations use 100 or 200 ms.
     */
    public static final int ANIM_DURATION_LONG = 300;
    public static final int ANIM_DURATION_SHORT = 150;
    /**
     * Same value as STATE_NONE, so the STATE_HIDDEN case in setToolbarMode also matches the
     * initial state, and isToolbarShown reports false both before the first show and after a hide.
     */
    public static final int STATE_HIDDEN = 0;
    public static final String KEY_REMOTE_URI = "key_remote_uri";
    /**
     * toolbarState values: STATE_FIRST means the main controls are open, STATE_SECOND means the
     * ring-volume panel is open instead.
     */
    private static final int STATE_FIRST = 1;
    private static final int STATE_NONE = 0;
    private static final int STATE_SECOND = 2;

    /**
     * Formats the status-bar clock as 24-hour hours and minutes, so 2:05 in the afternoon shows as
     * 14:05; one instance is shared by every toolbar.
     */
    private static final SimpleDateFormat TIME_FORMAT =
            new SimpleDateFormat("HH:mm");

    final Logger logger = Logger.getLogger("Toolbar");
    /**
     * Toolbar title bar.
     */
    ViewGroup mTopLayout;
    /**
     * Hidden for the observer layout and made visible again for the other two layout statuses.
     */
    private ViewGroup mTopLayoutGroup;
    /**
     * Looked up with the same id as bottomLayout, so both fields hold the same view;
     * setBottomVisible goes through this one.
     */
    private LinearLayout mainLayout;
    /**
     * Toolbar right status bar.
     */
    View mRightActionLayout;
    /**
     * Toolbar right ring bar.
     */
    View mRightRingLayout;
    /**
     * Looked up with the same id as mRightRingLayout and so refers to the same view.
     */
    private View mRightRingLayoutAlt;
    private ImageView recordingBtn;
    private ImageView buzzerBtn;
    private Button saveDumpBtn;
    RelativeLayout switchCameraLayout;
    RelativeLayout switchSpeakerLayout;

    private RelativeLayout micMuteView;
    private ImageView muteBtn;
    ImageView handUpBtn;
    private TextView handUpText;
    RelativeLayout feccControlLayout;
    private RelativeLayout handUpView;

    RelativeLayout topAreaLayout;

    private View addOtherBtnLayout;
    View recordingBtnLayout;
    private View captureBtnLayout;
    private View buzzerBtnView;
    private TextView clockText;
    private TextView clockText1;
    private ImageView batteryHalfIcon;
    private ImageView batteryHalfIcon1;
    private ImageView batteryFullIcon;
    private ImageView batteryFullIcon1;
    View bottomLayout;
    View audioOnlyBtnView;
    private View stopToWatchView;
    private View switchToVerticalLayout;
    private View switchToMuteLayout;
    private Button statsBtn;
    private Button rosterBtn;
    private ImageView audioOnlyBtn;
    private TextView audioOnlyText;
    private TextView buzzerText;
    private ImageButton shareImageBtn;
    private TextView shareImageText;
    private ImageButton whiteboardBtn;
    private TextView whiteboardText;
    private ImageView switchSpeakerBtn;
    private ImageView switchToMuteBtn;
    private TextView muteText;

    private ImageButton feccLeftBtn;
    private ImageButton feccRightBtn;
    private ImageButton feccUpBtn;
    private ImageButton feccDownBtn;
    private ImageView feccControlBg;
    private ImageView feccPanView;
    /**
     * Set by updateFeccState together with feccVerticalEnabled; together they decide which
     * direction buttons appear and whether the pad is shown at all.
     */
    boolean feccHorizontalEnabled = false;

    CallRosterView rosterView;
    CallStatisticsView statisticsView;
    private SliderRelativeLayout scrollTalkBar;

    /**
     * Remote volume as a fraction from 0 to 1, replaced only by acknowledged RemoteVolume messages
     * and used to place the ring slider and pick the buzzer icon.
     */
    float remoteVolume = 0.5f;

    // state of mic and camera
    private AtomicBoolean micMuted = new AtomicBoolean(false);
    private AtomicBoolean cameraMuted = new AtomicBoolean(false);
    private AtomicBoolean contentShared = new AtomicBoolean(false);
    /**
     * Starts true, so the full-screen mute button shows the muted icon and text when the layout is
     * first inflated.
     */
    private AtomicBoolean speakerMuteState = new AtomicBoolean(true);
    /**
     * Set only by setRecordingState: false for the idle state, true for the starting and acting
     * states.
     */
    boolean isRecording;
    private boolean whiteboardState = false;

    private ImageView ringSoundView;
    private View ringVolumeView;
    private View ringVolumeBg;
    private View ringControlView;
    View controlParent;
    /**
     * Read with feccHorizontalEnabled and feccAllowed; the pad stays INVISIBLE when neither
     * direction is enabled.
     */
    boolean feccVerticalEnabled = false;
    /**
     * Gate for the whole FECC pad: while false, the show, hide, visibility and state paths all
     * force the pad INVISIBLE regardless of the direction flags.
     */
    private boolean feccAllowed = false;
    /**
     * Moved to STATE_FIRST by setPrimaryToolbarVisible(true), to STATE_SECOND by
     * showSecondToolbar(true) and to STATE_HIDDEN by setToolbarMode; the hide paths themselves
     * leave it unchanged.
     */
    int toolbarState = STATE_NONE;
    /**
     * Receives integer action codes, some with a Bundle; every path that reaches it dereferences
     * it, so setCallback must come first.
     */
    CallControlListener callback;
    /**
     * When true, setRecordingEnabled keeps the recording button dimmed and disabled, and the
     * observer layout shows the stop-to-watch view in place of the switch buttons.
     */
    private boolean recordingLocked;
    boolean speakerMode = true;
    /**
     * While true, updateBuzzerVolumeIcon leaves the buzzer icon as it is.
     */
    boolean buzzerMuted;
    /**
     * While true, showing the primary toolbar and updateFeccState do not make the FECC pad
     * visible.
     */
    boolean secondaryVideoHide = false;

    boolean isShareImage = false;
    boolean isWhiteboard = false;

    // last FECC action passed to the callback
    private int currentState = 14;

    int pendingState;
    CallSourceType layoutStatus;
    boolean audioOnlyCalled = false;

    /**
     * Stays null until the first setLayoutStatus call; the null check there keeps the layout from
     * being inflated twice.
     */
    private View inflatedView = null;
    int ringTouchState = 0;
    /**
     * Created at construction time with this toolbar, before any view exists; initRingControls
     * attaches it to the slider thumb after inflation.
     */
    private View.OnTouchListener ringTouchListener = new VolumeSliderTouchListener(this);

    /**
     * Created on the first audible camera click, reused for later clicks and released when the
     * view leaves the window.
     */
    private MediaPlayer cameraClickPlayer;

    VideoGroupView videoGroupView;

    /**
     * Neither constructor inflates anything; every child view field stays null until
     * setLayoutStatus runs.
     */
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A view's x and y are its layout left and top plus any translation, so animating them back to
     * getLeft and getTop over 100 ms clears whatever offset a drag or animateFeccPanTo left on the
     * pan image.
     */
    final void resetFeccPanPosition() {
        float left = feccPanView.getLeft();
        float top = feccPanView.getTop();
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(feccPanView, "x", left);
        xAnimator.setDuration(100);
        xAnimator.start();
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(feccPanView, "y", top);
        yAnimator.setDuration(100);
        yAnimator.start();
    }

    /**
     * Needs the inflated layout, since mRightRingLayout is dereferenced; bringToFront raises the
     * ring panel above its siblings so it draws on top and receives touches first.
     */
    private void initRingControls() {
        controlParent = findViewById(R.id.control_parent);
        ringVolumeView = findViewById(R.id.ring_volume_view);
        ringVolumeBg = findViewById(R.id.ring_volume_bg);
        ringControlView = findViewById(R.id.ring_control_view);
        ringSoundView = (ImageView) findViewById(R.id.ring_sound_view);
        findViewById(R.id.lyt_ring).setOnClickListener(new ShakeBellClickListener(this));
        mRightRingLayout.bringToFront();
        // Clears any slider touch state left from an earlier binding before the touch listener is
        // attached.
        ringTouchState = 0;
        ringControlView.setOnTouchListener(ringTouchListener);
    }

    /**
     * Inflates with this view as the root so the landscape children attach directly to the
     * toolbar, then caches every child it needs; each lookup assumes the layout defines that id,
     * and later code dereferences most of them without checks.
     */
    private void inflateLandscapeToolbar() {
        inflatedView = View.inflate(getContext(), R.layout.conversation_toolbar_landscape, this);
        mTopLayout = (ViewGroup) findViewById(R.id.toolbar_top_layout);
        mTopLayoutGroup = (ViewGroup) findViewById(R.id.toolbar_top_layout_group);
        mRightActionLayout = findViewById(R.id.toolbar_right_layout_action);
        mRightRingLayout = findViewById(R.id.toolbar_right_layout_ring);
        mRightRingLayoutAlt = findViewById(R.id.toolbar_right_layout_ring);
        clockText = (TextView) findViewById(R.id.tv_time_clock);
        clockText1 = (TextView) findViewById(R.id.tv_time_clock1);
        batteryHalfIcon = (ImageView) findViewById(R.id.iv_battery_half);
        batteryHalfIcon1 = (ImageView) findViewById(R.id.iv_battery_half1);
        batteryFullIcon = (ImageView) findViewById(R.id.iv_battery_full);
        batteryFullIcon1 = (ImageView) findViewById(R.id.iv_battery_full1);
        addOtherBtnLayout = findViewById(R.id.rl_addother_btn);
        recordingBtnLayout = findViewById(R.id.rl_recording_btn);
        captureBtnLayout = findViewById(R.id.rl_capture_btn);
        buzzerBtnView = findViewById(R.id.rl_buzzer_btn);
        buzzerBtn = (ImageView) findViewById(R.id.buzzer_btn);
        buzzerText = (TextView) findViewById(R.id.buzzer_tv);
        recordingBtn = (ImageView) findViewById(R.id.recording_btn);
        topAreaLayout = (RelativeLayout) findViewById(R.id.top_area);
        switchCameraLayout = (RelativeLayout) findViewById(R.id.switch_camera_layout);
        audioOnlyBtnView = findViewById(R.id.audio_only_btn_view);
        audioOnlyBtn = (ImageView) findViewById(R.id.audio_only_btn);
        audioOnlyText = (TextView) findViewById(R.id.audio_only_btn_text);
        shareImageBtn = (ImageButton) findViewById(R.id.share_image_btn);
        shareImageText = (TextView) findViewById(R.id.text_share_content_image);
        whiteboardBtn = (ImageButton) findViewById(R.id.whiteboard_btn);
        whiteboardText = (TextView) findViewById(R.id.text_whiteboard);
        switchSpeakerBtn = (ImageView) findViewById(R.id.switch_speaker);
        switchSpeakerLayout = (RelativeLayout) findViewById(R.id.switch_speaker_layout);
        feccLeftBtn = (ImageButton) findViewById(R.id.fecc_left);
        feccRightBtn = (ImageButton) findViewById(R.id.fecc_right);
        feccUpBtn = (ImageButton) findViewById(R.id.fecc_up);
        feccDownBtn = (ImageButton) findViewById(R.id.fecc_down);
        feccControlLayout = (RelativeLayout) findViewById(R.id.fecc_control);
        feccControlBg = (ImageView) findViewById(R.id.fecc_control_bg);
        feccPanView = (ImageView) findViewById(R.id.fecc_pan);
        micMuteView = (RelativeLayout) findViewById(R.id.mic_mute_view);
        muteBtn = (ImageView) findViewById(R.id.mute_btn);
        handUpView = (RelativeLayout) findViewById(R.id.handup_view);
        handUpBtn = (ImageView) findViewById(R.id.handup_btn);
        handUpText = (TextView) findViewById(R.id.handup_text);
        switchToVerticalLayout = findViewById(R.id.rl_switch_to_vertical);
        switchToMuteLayout = findViewById(R.id.rl_switch_to_mute);
        switchToMuteBtn = (ImageView) findViewById(R.id.switch_to_mute);
        muteText = (TextView) findViewById(R.id.mute_textview);
        stopToWatchView = findViewById(R.id.stop_to_watch);
        bottomLayout = findViewById(R.id.toolbar_bottom_layout);
        mainLayout = (LinearLayout) findViewById(R.id.toolbar_bottom_layout);
        findViewById(R.id.enable_voice).setOnClickListener(new TipClickListener(this));
        View endCallView = findViewById(R.id.endcall_btn_layout);
        endCallView.setOnClickListener(new HangUpClickListener(this, endCallView));
        // Setters called before inflation only store their flag because the icon views were null;
        // reapplying the stored values here makes the fresh views match, for example a microphone
        // muted earlier now shows the muted icon.
        setMicMuted(micMuted.get());
        micMuteView.setOnClickListener(new MicMuteClickListener(this));
        handUpView.setOnClickListener(new ModeToggleClickListener(this));
        // Only stores the flag; no view reflects shared content.
        setContentShared(contentShared.get());
        buzzerBtnView.setOnClickListener(new BellClickListener(this));
        addOtherBtnLayout.setOnClickListener(new InviteClickListener(this));
        recordingBtnLayout.setOnClickListener(new RecordClickListener(this));
        captureBtnLayout.setOnClickListener(new ScreenCaptureClickListener(this));
        switchCameraLayout.setOnClickListener(new SwitchCameraClickListener(this));
        audioOnlyBtnView.setOnClickListener(new AudioOnlyClickListener(this));
        // Redraws the share-image and whiteboard buttons from the current flags now that their
        // text views exist.
        setShareImageState(isShareImage);
        shareImageBtn.setOnClickListener(new ShareImageClickListener(this));
        updateWhiteboardState(isWhiteboard);
        whiteboardBtn.setOnClickListener(new WhiteboardClickListener(this));
        switchSpeakerLayout.setOnClickListener(new SpeakerModeClickListener(this));
        // The FECC buttons and pan view must already be cached, because the gesture bindings
        // capture them.
        bindFeccControls();
        // Runs after the right ring layout is cached, which initRingControls brings to the front.
        initRingControls();
        // Now that switchToMuteLayout exists, the mute button picks up speakerMuteState, true by
        // default.
        updateMuteState();
        switchToVerticalLayout.setOnClickListener(new MiniScreenClickListener(this));
        switchToMuteLayout.setOnClickListener(new ToolbarEventClickListener(this));
        stopToWatchView.setOnClickListener(new ToolbarEvent3ClickListener(this));
        scrollTalkBar = (SliderRelativeLayout) findViewById(R.id.scroll_talk_bar);
        scrollTalkBar.setOnTriggerListener(new GoHomeSlideTriggerListener(this));
        if (micMuteView != null) {
            micMuteView.setOnLongClickListener(new ToolbarLongClickListener(this));
        }
        statsBtn = (Button) findViewById(R.id.stats_btn);
        rosterBtn = (Button) findViewById(R.id.roster_btn);
        saveDumpBtn = (Button) findViewById(R.id.save_dump);
        statsBtn.setOnClickListener(new ShowStatisticsClickListener(this));
        rosterBtn.setOnClickListener(new ShowRosterClickListener(this));
        saveDumpBtn.setOnClickListener(new ToolbarEvent105ClickListener(this));
    }

    /**
     * Returns true only when FECC is allowed and neither direction is enabled; for example allowed
     * with horizontal false and vertical false gives true, while any enabled direction gives
     * false.
     */
    private boolean isFeccEnabled() {
        if (this.feccHorizontalEnabled || this.feccVerticalEnabled) {
            return false;
        }
        return this.feccAllowed;
    }

    /**
     * For the observer layout (true), recordingLocked picks between the switch buttons and the
     * stop-to-watch view: locked shows only stop-to-watch and the bottom bar. False hides all four
     * views without touching the top group.
     */
    private void showToolbarForLayout(boolean enabled) {
        if (enabled) {
            this.switchToVerticalLayout.setVisibility((recordingLocked) ? View.GONE : View.VISIBLE);
            this.stopToWatchView.setVisibility((recordingLocked) ? View.VISIBLE : View.GONE);
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.switchToMuteLayout.setVisibility((recordingLocked) ? View.GONE : View.VISIBLE);
            //观察者
            this.mTopLayoutGroup.setVisibility(View.GONE);
            addOtherBtnLayout.setEnabled(false);
        } else {
            this.bottomLayout.setVisibility(View.GONE);
            this.switchToVerticalLayout.setVisibility(View.GONE);
            this.stopToWatchView.setVisibility(View.GONE);
            this.switchToMuteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used for the P2P_NO_HARD status: top group shown and invite enabled but buzzer disabled; a
     * false argument changes nothing.
     */
    private void applyLayoutStateB(boolean enabled) {
        if (enabled) {
            this.mTopLayoutGroup.setVisibility(View.VISIBLE);
            addOtherBtnLayout.setEnabled(true);
            buzzerBtnView.setEnabled(false);
        }
    }

    /**
     * Used for the SVC_OR_HARD status: same as applyLayoutStateB except the buzzer stays enabled;
     * a false argument changes nothing.
     */
    private void applyLayoutStateC(boolean enabled) {
        if (enabled) {
            this.mTopLayoutGroup.setVisibility(View.VISIBLE);
            addOtherBtnLayout.setEnabled(true);
            buzzerBtnView.setEnabled(true);
        }
    }

    /**
     * 根据外界传入的状态操作view
     */
    private void applyLayoutStatus() {
        // A switch on a null enum throws NullPointerException, so setLayoutStatus must never be
        // given null; any other status falls to the default and changes nothing.
        switch (layoutStatus) {
            case OBSERVER:
                showToolbarForLayout(true);
                applyLayoutStateB(false);
                applyLayoutStateC(false);
                break;
            case P2P_NO_HARD:
                showToolbarForLayout(false);
                applyLayoutStateB(true);
                applyLayoutStateC(false);
                break;
            case SVC_OR_HARD:
                showToolbarForLayout(false);
                applyLayoutStateB(false);
                applyLayoutStateC(true);
                break;
            default:
                break;
        }

    }

    /**
     * Traced: current 12 and new 20 sends 14 then 20; current 20 and new 13 sends 24 then 13; any
     * other value, such as a release code, is just stored and forwarded. After a release code is
     * stored, a later switch sends no extra action, because the stored value is no longer 12, 13,
     * 20 or 21.
     */
    final void setToolbarState(int state) {
        // changing between horizontal (12, 13) and vertical (20, 21) actions sends an extra action first
        if (state != 12 && state != 13) {
            if ((state == 20 || state == 21) && (this.currentState == 12 || this.currentState == 13)) {
                this.callback.onUserAction(14, null);
            }
        } else if (this.currentState == 20 || this.currentState == 21) {
            this.callback.onUserAction(24, null);
        }
        this.currentState = state;
        this.callback.onUserAction(state, null);
    }


    /**
     * Only the icon differs between the two branches; the label and colour are the same either
     * way.
     */
    final void setAudioOnlyState(boolean on) {
        logger.info("setAudioOnlyState: " + on);
        if (on) {
            setImageResourceSafe(audioOnlyBtn, R.drawable.ic_toolbar_audio_only_pressed, on);
            audioOnlyText.setText(R.string.button_audio_only_mute);
            audioOnlyText.setTextColor(getResources().getColor(R.color.valvirex_white));
        } else {
            setImageResourceSafe(audioOnlyBtn, R.drawable.ic_toolbar_audio_only, on);
            audioOnlyText.setText(R.string.button_audio_only_mute);
            audioOnlyText.setTextColor(getResources().getColor(R.color.valvirex_white));
        }
    }

    /**
     * Returns early before inflation. Muted shows the plain buzzer icon; unmuted shows the
     * volume-level icon for remoteVolume, which works because setBuzzerMuted clears buzzerMuted
     * before calling here.
     */
    private void updateBuzzerState(boolean muteStatus) {
        if (buzzerBtn == null || buzzerText == null) {
            return;
        }
        if (muteStatus) {
            buzzerBtn.setImageResource(R.drawable.ic_toolbar_buzzer);
            buzzerText.setText(R.string.button_text_buzzer);
        } else {
            updateBuzzerVolumeIcon(remoteVolume);
            buzzerText.setText(R.string.button_text_buzzer_voice);
        }
    }

    /**
     * Gives the coordinate in the parent's space that the pan image should reach: the left or up
     * button's own x or y, or the right or down button's x or y minus its width or height. Any
     * other view yields 0.
     */
    private float computeDirectionOffset(ImageButton direction) {
        float controlOffset = 0;
        if (direction == feccRightBtn) {
            controlOffset = feccRightBtn.getX() - feccRightBtn.getWidth();
        } else if (direction == feccLeftBtn) {
            controlOffset = feccLeftBtn.getX();
        } else if (direction == feccUpBtn) {
            controlOffset = feccUpBtn.getY();
        } else if (direction == feccDownBtn) {
            controlOffset = feccDownBtn.getY() - feccDownBtn.getHeight();
        }
        return controlOffset;
    }

    /**
     * Bounces the pan image from its layout position to the button and back within 200 ms. The
     * direction must be one of the four FECC buttons; any other view leaves the animator null and
     * start throws NullPointerException.
     */
    final void animateFeccPanToButton(ImageButton direction) {
        float controlOffset = computeDirectionOffset(direction);

        ObjectAnimator feebAnimator = null;
        if (direction == feccLeftBtn) {
            feebAnimator = ObjectAnimator.ofFloat(feccPanView, "x", feccPanView.getLeft(), controlOffset, feccPanView.getLeft());
            feebAnimator.setDuration(200);
        } else if (direction == feccRightBtn) {
            feebAnimator = ObjectAnimator.ofFloat(feccPanView, "x", feccPanView.getLeft(), controlOffset, feccPanView.getLeft());
            feebAnimator.setDuration(200);
        } else if (direction == feccUpBtn) {
            feebAnimator = ObjectAnimator.ofFloat(feccPanView, "y", feccPanView.getTop(), controlOffset, feccPanView.getTop());
            feebAnimator.setDuration(200);
        } else if (direction == feccDownBtn) {
            feebAnimator = ObjectAnimator.ofFloat(feccPanView, "y", feccPanView.getTop(), controlOffset, feccPanView.getTop());
            feebAnimator.setDuration(200);
        }
        feebAnimator.start();
    }

    /**
     * Null-safe through setImageResourceSafe, so it does nothing before inflation.
     */
    private void updateShareImageIcon(boolean turnOn) {
        if (turnOn) {
            setImageResourceSafe(shareImageBtn, R.drawable.ic_toolbar_audio_only_pressed, turnOn);
        } else {
            setImageResourceSafe(shareImageBtn, R.drawable.ic_toolbar_audio_only, turnOn);
        }
    }

    /**
     * Moves the pan image to the button in 100 ms and leaves it there until resetFeccPanPosition
     * returns it. The same four-button precondition as animateFeccPanToButton applies.
     */
    final void animateFeccPanTo(ImageButton direction) {
        float controlOffset = computeDirectionOffset(direction);

        ObjectAnimator feebAnimator = null;
        if (direction == feccLeftBtn) {
            feebAnimator = ObjectAnimator.ofFloat(feccPanView, "x", controlOffset);
        } else if (direction == feccRightBtn) {
            feebAnimator = ObjectAnimator.ofFloat(feccPanView, "x", controlOffset);
        } else if (direction == feccUpBtn) {
            feebAnimator = ObjectAnimator.ofFloat(feccPanView, "y", controlOffset);
        } else if (direction == feccDownBtn) {
            feebAnimator = ObjectAnimator.ofFloat(feccPanView, "y", controlOffset);
        }
        feebAnimator.setDuration(100);
        feebAnimator.start();
    }

    /**
     * Silent when the notification stream volume is 0. MediaPlayer.create returns null when the
     * player cannot be prepared, so the second check skips playback and a later call tries to
     * create it again.
     */
    final void playCameraClickSound() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == 0) {
            return;
        }

        if (cameraClickPlayer == null) {
            cameraClickPlayer = MediaPlayer.create(getContext(), Uri.parse("/system/media/audio/ui/camera_click.ogg"));

        }
        if (cameraClickPlayer != null) {
            cameraClickPlayer.start();
        }
    }

    /**
     * Releasing here frees the native player; the field is cleared so the next click creates a new
     * one.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (cameraClickPlayer != null) {
            cameraClickPlayer.release();
            cameraClickPlayer = null;
        }
    }

    /**
     * A disabled bottom layout is never faded in. Visibility is set before the animation starts so
     * the fade is drawn.
     */
    private void showMainLayoutAnimated() {
        if (bottomLayout == null) {
            return;
        }

        if (!bottomLayout.isEnabled()) {
            return;
        }

        AlphaAnimation show = new AlphaAnimation(0.0f, 1.0f);
        show.setDuration(ANIM_DURATION_LONG);
        show.setAnimationListener(new ShowBottomLayoutAnimationListener(this));
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.startAnimation(show);
    }

    /**
     * Not allowed, or allowed with no direction enabled, both leave the pad INVISIBLE.
     * clearAnimation cancels a running hide fade before the show fade starts.
     */
    private void showFeccLayoutAnimated() {
        if (feccControlLayout == null) {
            return;
        }
        if (!this.feccAllowed) {
            feccControlLayout.setVisibility(View.INVISIBLE);
            return;
        }
        if (!this.feccVerticalEnabled && !this.feccHorizontalEnabled) {
            feccControlLayout.setVisibility(View.INVISIBLE);
            return;
        }

        AlphaAnimation show = new AlphaAnimation(0.0f, 1.0f);
        show.setDuration(ANIM_DURATION_LONG);
        show.setAnimationListener(new ShowFeccControlAnimationListener(this));
        feccControlLayout.clearAnimation();
        feccControlLayout.setVisibility(View.VISIBLE);
        feccControlLayout.startAnimation(show);
    }

    /**
     * 展示正式工具栏
     */
    private void setPrimaryToolbarVisible(boolean visible) {
        if (visible) {
            showTopLayoutAnimated();
            if (!secondaryVideoHide) {
                showFeccLayoutAnimated();
            }
            // Only show main layout in observer mode
            if (this.layoutStatus == CallSourceType.OBSERVER) {
                showMainLayoutAnimated();
            }
            // Hide comm panel
            if (toolbarState == STATE_SECOND) {
                showSecondToolbar(false);
            }

            showRightActionLayout();
            toolbarState = STATE_FIRST;
        } else {
            hideTopLayout();
            hideFeccLayout();
            // Only hide main layout in observer mode
            if (this.layoutStatus == CallSourceType.OBSERVER) {
                hideBottomLayout();
            }

            hideRightActionLayout();
        }
    }

    /**
     * 会议工具栏出现,用一种move的方式
     */
    private void showRightActionLayout() {
        if (mRightActionLayout == null) {
            return;
        }
        int h = mRightActionLayout.getWidth();
        TranslateAnimation am = new TranslateAnimation(h, 0, 0, 0);
        am.setDuration(ANIM_DURATION_LONG);
        am.setAnimationListener(new ShowRightActionAnimationListener(this));
        mRightActionLayout.clearAnimation();
        mRightActionLayout.setVisibility(View.VISIBLE);
        mRightActionLayout.startAnimation(am);
    }

    /**
     * The 200 ms start offset lets the action column begin sliding out first. The slider and
     * buzzer icon are refreshed from remoteVolume so the panel opens at the last acknowledged
     * level.
     */
    private void showRightRingLayout() {
        if (mRightRingLayout == null) {
            return;
        }
        int h = mRightRingLayout.getWidth();
        TranslateAnimation am = new TranslateAnimation(h, 0, 0, 0);
        am.setDuration(ANIM_DURATION_LONG);
        am.setStartOffset(200);
        am.setAnimationListener(new ShowRightRingAnimationListener(this));
        mRightRingLayout.clearAnimation();
        mRightRingLayout.setVisibility(View.VISIBLE);
        mRightRingLayout.startAnimation(am);
        updateRingVolume(remoteVolume, true);
        updateBuzzerVolumeIcon(remoteVolume);
    }

    /**
     * 展示工具栏,工具栏前后变动
     *
     * @param showComm
     */
    final void showSecondToolbar(boolean showComm) {
        logger.info("showSecondToolbar: visible " + showComm + ", mToolbar_state " + toolbarState);
        if (showComm) {
            if (toolbarState == STATE_FIRST) {
                setPrimaryToolbarVisible(false);
            }
            showRightRingLayout();
            toolbarState = STATE_SECOND;
        } else {
            hideRightRingLayout();
        }
    }

    /**
     * Starts above its position by its bottom coordinate, so a top bar whose bottom is at 80 px
     * starts 80 px up, fully off the top edge.
     */
    private void showTopLayoutAnimated() {
        if (mTopLayout == null)
            return;
        int h = -mTopLayout.getBottom();
        TranslateAnimation am = new TranslateAnimation(0, 0, h, 0);
        am.setDuration(ANIM_DURATION_LONG);
        am.setAnimationListener(new ShowTopLayoutAnimationListener(this));
        mTopLayout.setVisibility(View.VISIBLE);
        mTopLayout.startAnimation(am);
    }

    /**
     * Sends action 5 and resets the icon; isRecording keeps its value until setRecordingState
     * reports the idle state.
     */
    final void stopRecording() {
        this.callback.onUserAction(5, null);
        setImageResourceSafe(recordingBtn, R.drawable.ic_toolbar_recording, false);
    }

    /**
     * 调节音量
     *
     * @param status
     */
    final void updateRingVolume(float status, boolean move) {

        float value = status;
        if (value <= 0.01) {
            this.ringSoundView.setImageResource(R.drawable.ic_toolbar_ring_sound_close);
        } else if (value < 0.30) {
            this.ringSoundView.setImageResource(R.drawable.ic_toolbar_ring_sound_low);
        } else if (value < 0.70) {
            this.ringSoundView.setImageResource(R.drawable.ic_toolbar_ring_sound_mid);
        } else {
            this.ringSoundView.setImageResource(R.drawable.ic_toolbar_ring_sound_high);
        }

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) this.ringVolumeView.getLayoutParams();
        int mindMar = (int) (ringVolumeBg.getHeight() * (1 - status));
        RelativeLayout.LayoutParams rBg = (LayoutParams) ringVolumeBg.getLayoutParams();
        layoutParams.topMargin = rBg.topMargin + mindMar;

        logger.info("updateVolumeStatus: percent " + status + ", topMargin " + layoutParams.topMargin);
        this.ringVolumeView.setLayoutParams(layoutParams);

        if (move) {
            LayoutParams thumbLayoutParams = (LayoutParams) this.ringControlView.getLayoutParams();
            thumbLayoutParams.topMargin = Math.round((ringVolumeBg.getHeight()) * (1 - status));
            this.ringControlView.setLayoutParams(thumbLayoutParams);
        }
    }

    /**
     * Uses the same thresholds as updateRingVolume, so 0.5 shows the mid icon. It dereferences
     * buzzerBtn, so it must run after inflation.
     */
    final void updateBuzzerVolumeIcon(float status) {
        if (buzzerMuted) {
            return;
        }
        if (status <= 0.01) {
            this.buzzerBtn.setImageResource(R.drawable.ic_toolbar_ring_sound_close);
        } else if (status < 0.30) {
            this.buzzerBtn.setImageResource(R.drawable.ic_toolbar_ring_sound_low);
        } else if (status < 0.70) {
            this.buzzerBtn.setImageResource(R.drawable.ic_toolbar_ring_sound_mid);
        } else {
            this.buzzerBtn.setImageResource(R.drawable.ic_toolbar_ring_sound_high);
        }

    }

    /**
     * Inverts the thumb position over a track equal to the parent height minus the thumb height:
     * parent 220 and thumb 20 give a track of 200, and topMargin 50 gives (200 − 50) / 200 = 0.75.
     * Before layout the track is 0 and the result is not finite.
     */
    final float getRingVolumeFraction() {
        int bgRingHeight = controlParent.getHeight() - ringControlView.getHeight();
        int lastTopMargin = ((LayoutParams) this.ringControlView.getLayoutParams()).topMargin;
        return (float) (bgRingHeight - lastTopMargin) / bgRingHeight;
    }

    /**
     * The start and end codes travel with the button into the gesture listener; bindFeccControls
     * passes pairs such as 12 and 15 for the left button, and the touch listener hands touches to
     * the detector.
     */
    private void bindFeccButtonGesture(ImageButton button, final int onStart, final int onEnd) {
        // gesture detectors
        GestureDetector gestureDetector = new GestureDetector(button.getContext(), new ToolbarGestureListener(this, onStart, button, onEnd));

        button.setOnTouchListener(new ToolbarTouchListener(this, gestureDetector));
    }

    /**
     * Marks the pad long-clickable and sends its touches to a drag listener that holds both the
     * pad and the pan image.
     */
    private void bindPanLongPress(final View view, final ImageView pan) {
        view.setLongClickable(true);
        view.setOnTouchListener(new DragPointerTouchListener(this, view, pan));
    }

    /**
     * These three buttons are made visible only here; nothing in this class hides them again.
     */
    final void showRosterAndStatsButtons() {
        this.statsBtn.setVisibility(View.VISIBLE);
        this.rosterBtn.setVisibility(View.VISIBLE);
        this.saveDumpBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Null views are skipped so calls made before inflation are harmless; the third argument is
     * not read.
     */
    private void setImageResourceSafe(ImageView imageView, int resId, boolean enable) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * An INVISIBLE layout is left alone, but a GONE one is made visible and then faded out like a
     * visible one.
     */
    private void hideBottomLayout() {
        if (bottomLayout == null) {
            return;
        }
        if (bottomLayout.getVisibility() == View.INVISIBLE) {
            return;
        }
        AlphaAnimation hide = new AlphaAnimation(1.0f, 0.0f);
        hide.setDuration(ANIM_DURATION_LONG);
        hide.setAnimationListener(new HideBottomLayoutAnimationListener(this));
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.startAnimation(hide);
    }

    /**
     * When FECC is not allowed the pad is hidden at once without a fade; clearAnimation stops a
     * running show fade before the hide fade begins.
     */
    private void hideFeccLayout() {
        if (feccControlLayout == null) {
            return;
        }
        if (!this.feccAllowed) {
            feccControlLayout.setVisibility(View.INVISIBLE);
            return;
        }
        if (feccControlLayout.getVisibility() == View.INVISIBLE) {
            return;
        }
        AlphaAnimation hide = new AlphaAnimation(1.0f, 0.0f);
        hide.setDuration(ANIM_DURATION_LONG);
        hide.setAnimationListener(new HideFeccControlAnimationListener(this));
        feccControlLayout.clearAnimation();
        feccControlLayout.setVisibility(View.VISIBLE);
        feccControlLayout.startAnimation(hide);
    }


    /**
     * The mirror of showRightActionLayout: slides from its position to one full width to the
     * right.
     */
    private void hideRightActionLayout() {
        if (mRightActionLayout == null) {
            return;
        }
        int h = mRightActionLayout.getWidth();
        TranslateAnimation am = new TranslateAnimation(0, h, 0, 0);
        am.setDuration(ANIM_DURATION_LONG);
        am.setAnimationListener(new HideRightActionAnimationListener(this));
        mRightActionLayout.clearAnimation();
        mRightActionLayout.setVisibility(View.VISIBLE);
        mRightActionLayout.startAnimation(am);
    }

    /**
     * Same slide-out as hideRightActionLayout but for the ring panel, with no start delay.
     */
    private void hideRightRingLayout() {
        if (mRightRingLayout == null) {
            return;
        }
        int h = mRightRingLayout.getWidth();
        TranslateAnimation am = new TranslateAnimation(0, h, 0, 0);
        am.setDuration(ANIM_DURATION_LONG);
        am.setAnimationListener(new HideRightRingAnimationListener(this));
        mRightRingLayout.clearAnimation();
        mRightRingLayout.setVisibility(View.VISIBLE);
        mRightRingLayout.startAnimation(am);
    }

    /**
     * Fades the whole toolbar over 500 ms, which covers every child panel at once.
     */
    private void fadeOutToolbar() {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(500L);
        fadeOut.setAnimationListener(new ToolbarHideAnimationListener(this));
        startAnimation(fadeOut);
    }

    /**
     * The mirror of showTopLayoutAnimated: slides upward by its bottom coordinate until it is off
     * the top edge.
     */
    private void hideTopLayout() {
        if (mTopLayout == null) {
            return;
        }
        int h = -mTopLayout.getBottom();
        TranslateAnimation am = new TranslateAnimation(0, 0, 0, h);
        am.setDuration(ANIM_DURATION_LONG);
        am.setAnimationListener(new HideTopLayoutAnimationListener(this));
        mTopLayout.setVisibility(View.VISIBLE);
        mTopLayout.startAnimation(am);
    }


    /**
     * The start codes 12 and 13 for horizontal and 20 and 21 for vertical are the values
     * setToolbarState checks when switching axes.
     */
    private void bindFeccControls() {
        bindFeccButtonGesture(this.feccLeftBtn, 12, 15);
        bindFeccButtonGesture(this.feccRightBtn, 13, 16);
        bindFeccButtonGesture(this.feccUpBtn, 20, 22);
        bindFeccButtonGesture(this.feccDownBtn, 21, 23);
        bindPanLongPress(this.feccControlLayout, this.feccPanView);
    }

    /**
     * The roster view must be non-null; it starts INVISIBLE and its close listener is bound to
     * this toolbar.
     */
    public void setRosterView(CallRosterView rosterView) {
        this.rosterView = rosterView;
        this.rosterView.setCloseListener(new HideRosterClickListener(this));
        this.rosterView.setVisibility(View.INVISIBLE);
    }

    /**
     * The statistics view must be non-null; it starts INVISIBLE like the roster view.
     */
    public void setStatisticsView(CallStatisticsView statistics) {
        this.statisticsView = statistics;
        this.statisticsView.setListener(new HideStatisticsClickListener(this));
        this.statisticsView.setVisibility(View.INVISIBLE);
    }

    public boolean isRecordingLocked() {
        return recordingLocked;
    }

    public boolean isRecording() {
        return this.isRecording;
    }

    public boolean isSpeakerMode() {
        return speakerMode;
    }

    public boolean isSecondaryHidden() {
        return secondaryVideoHide;
    }

    /**
     * Acts only when speaker mode is off: turns it back on, disables the speaker button, redraws
     * the icon and sends action 26 with the new mode under key_call_speaker_mode_flag. The button
     * remains disabled until setSpeakerEnabled(true) is called.
     */
    public void resetSpeakerState() {
        logger.info("resetSpeakerBtnState mSpeakerModeState: " + this.speakerMode);
        if (!this.speakerMode) {
            switchSpeakerLayout.setEnabled(false);
            speakerMode = !speakerMode;
            updateSpeakerIcon(speakerMode);
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_call_speaker_mode_flag", speakerMode);
            this.callback.onUserAction(26, bundle);
        }
    }

    public void setCallback(CallControlListener callback) {
        this.callback = callback;
    }

    /**
     * Disabled buttons are dimmed to 20 percent opacity and stop taking clicks; the same pattern
     * repeats in the other enable setters.
     */
    public void setAddOtherEnabled(boolean value) {
        if (this.addOtherBtnLayout != null) {
            if (value) {
                this.addOtherBtnLayout.setAlpha(1.0F);
            } else {
                this.addOtherBtnLayout.setAlpha(0.2F);
            }
            this.addOtherBtnLayout.setEnabled(value);
        }
    }

    public void setAudioOnlyEnabled(boolean value) {
        if (this.audioOnlyBtnView != null) {
            if (value) {
                this.audioOnlyBtnView.setAlpha(1.0F);
            } else {
                this.audioOnlyBtnView.setAlpha(0.2F);
            }
            this.audioOnlyBtnView.setEnabled(value);
        }
    }

    /**
     * While the ring panel is open, enabling sends action 204 and disabling returns to the primary
     * controls, which closes the ring panel. In other states only the alpha and enabled state
     * change.
     */
    public void setBuzzerEnabled(boolean state) {
        logger.info("setBuzzerButtonEnable: status " + state);
        if (this.buzzerBtnView != null) {
            if (state) {
                this.buzzerBtnView.setAlpha(1.0F);
                if (this.toolbarState == STATE_SECOND) {
                    this.callback.onUserAction(204, null);
                }
            } else {
                this.buzzerBtnView.setAlpha(0.2F);
                if (this.toolbarState == STATE_SECOND) {
                    setPrimaryToolbarVisible(true);
                }
            }
            this.buzzerBtnView.setEnabled(state);
        }
    }

    /**
     * Stores the flag only; nothing in this class redraws a view for it.
     */
    public void setContentShared(boolean isShared) {
        this.contentShared.set(isShared);
    }


    /**
     * Before inflation the layout is null and the call does nothing.
     */
    public void setCaptureEnabled(boolean value) {
        if (this.captureBtnLayout != null) {
            if (value) {
                this.captureBtnLayout.setAlpha(1.0F);
            } else {
                this.captureBtnLayout.setAlpha(0.2F);
            }
            this.captureBtnLayout.setEnabled(value);
        }
    }

    /**
     * feccAllowed overrides the argument: asking for visible while FECC is not allowed still
     * leaves the pad INVISIBLE.
     */
    public void setFeccVisible(boolean value) {
        if (this.feccControlLayout != null) {
            this.feccControlLayout.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
            if (!this.feccAllowed) {
                feccControlLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Stores both flags first, so they hold even when the pad is hidden early. It dereferences
     * feccControlLayout and mRightActionLayout, so it needs inflation. Example: horizontal false
     * and vertical true with FECC allowed gives greyed left and right backgrounds and visible up
     * and down buttons. Horizontal false never hides the left and right buttons; it only greys
     * them.
     */
    public void updateFeccState(boolean horizontalAllowed, boolean verticalAllowed) {
        this.feccHorizontalEnabled = horizontalAllowed;
        this.feccVerticalEnabled = verticalAllowed;
        if (!this.feccAllowed) {
            this.feccControlLayout.setVisibility(View.INVISIBLE);
            return;
        }
        if (!this.feccVerticalEnabled && !this.feccHorizontalEnabled) {
            this.feccControlLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // The pad is shown only alongside a visible action column and when secondary video is not
        // hidden.
        if (mRightActionLayout.getVisibility() == View.VISIBLE && !this.secondaryVideoHide) {
            feccControlLayout.setVisibility(View.VISIBLE);
        }
        boolean isLite = isFeccEnabled();
        if (isLite) {
            this.feccControlLayout.setVisibility(View.INVISIBLE);
            return;
        }

        if (this.feccVerticalEnabled && !this.feccHorizontalEnabled) {
            if (this.feccLeftBtn != null) {
                this.feccLeftBtn.setBackgroundResource(R.drawable.fecc_left_disabled);
            }

            if (feccRightBtn != null) {
                this.feccRightBtn.setBackgroundResource(R.drawable.fecc_right_disabled);
            }
        } else {
            if (this.feccLeftBtn != null) {
                this.feccLeftBtn.setBackgroundResource(R.drawable.fecc_left);
            }

            if (feccRightBtn != null) {
                this.feccRightBtn.setBackgroundResource(R.drawable.fecc_right);
            }
        }
        if (this.feccHorizontalEnabled) {
            if (this.feccLeftBtn != null) {
                this.feccLeftBtn.setVisibility(View.VISIBLE);
            }
            if (feccRightBtn != null) {
                this.feccRightBtn.setVisibility(View.VISIBLE);
            }
        }
        if (this.feccVerticalEnabled) {
            if (this.feccUpBtn != null) {
                this.feccUpBtn.setVisibility(View.VISIBLE);
            }
            if (this.feccDownBtn != null) {
                this.feccDownBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.feccUpBtn != null) {
                this.feccUpBtn.setVisibility(View.GONE);
            }
            if (this.feccDownBtn != null) {
                this.feccDownBtn.setVisibility(View.GONE);
            }
        }
        // Requests a new layout pass so the background fits the changed button set; the logged
        // size is still the one from the previous pass.
        this.feccControlBg.requestLayout();
        logger.info("bg2 width = " + this.feccControlBg.getWidth() + " height = " + this.feccControlBg.getHeight());
        logger.info("onFECC isLiteMode " + isLite);
        if (isLite) {
            if (this.feccLeftBtn != null) {
                this.feccLeftBtn.setVisibility(View.VISIBLE);
                this.feccLeftBtn.setBackgroundResource(R.drawable.fecc_left_disabled);
            }

            if (this.feccRightBtn != null) {
                this.feccRightBtn.setVisibility(View.VISIBLE);
                this.feccRightBtn.setBackgroundResource(R.drawable.fecc_right_disabled);
            }

            if (this.feccControlLayout != null) {
                this.feccControlLayout.setEnabled(false);
            }
            if (this.feccPanView != null) {
                this.feccPanView.setImageResource(R.drawable.toolbar_fecc_pan_disable);
            }

        } else {
            if (this.feccControlLayout != null) {
                this.feccControlLayout.setEnabled(true);
            }
            if (this.feccPanView != null) {
                this.feccPanView.setImageResource(R.drawable.toolbar_fecc_pan);
            }
        }
    }

    /**
     * Only handUpBtn is null-checked, so handUpText must exist whenever the button does.
     */
    public void setHandUpState(boolean isHandUp) {
        if (this.handUpBtn != null) {
            this.handUpBtn.setSelected(isHandUp);
            if (isHandUp) {
                this.handUpText.setText(R.string.button_text_handup);
            } else {
                this.handUpText.setText(R.string.button_text_handdown);
            }
        }
    }

    /**
     * handUpView is dereferenced without a check, so this needs inflation.
     */
    public void setHandUpVisible(boolean visible) {
        this.handUpView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * The first call inflates the layout. A repeated status still reapplies it, so for example a
     * recordingLocked change takes effect in the observer layout; invalidate runs only when the
     * status changes.
     */
    public void setLayoutStatus(CallSourceType status) {
        logger.info("setLayoutStatus: status " + status + ", layoutStatus " + this.layoutStatus);
        if (inflatedView == null) {
            inflateLandscapeToolbar();
        }
        if (this.layoutStatus == status) {
            applyLayoutStatus();
            return;
        }
        this.layoutStatus = status;
        applyLayoutStatus();
        invalidate();
    }


    /**
     * micMuteView is dereferenced without a check, so this needs inflation.
     */
    public void setMicMuteVisible(boolean value) {
        this.micMuteView.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the flag before touching views so a call made before inflation is kept and redrawn
     * later; the stat event is sent only when muting.
     */
    public void setMicMuted(boolean isMicMuted) {
        this.micMuted.set(isMicMuted);
        if (isMicMuted) {
            setImageResourceSafe(muteBtn, R.drawable.ic_toolbar_mic_muted, false);
            RtcStatSdk.statWithEvent("CallSwitchMute", 0);
        } else {
            setImageResourceSafe(muteBtn, R.drawable.ic_toolbar_mic_mute, true);
        }
    }

    public void setCameraMuted(boolean muted) {
        this.cameraMuted.set(muted);
    }

    /**
     * The flag is set before updateBuzzerState so that updateBuzzerVolumeIcon does not skip the
     * unmuted case.
     */
    public void setBuzzerMuted(boolean mute) {
        this.buzzerMuted = mute;
        updateBuzzerState(mute);
    }

    /**
     * @param state
     */
    public void setRecordingLocked(boolean state) {
        // Only stores the flag, so it should precede setRecordingEnabled and setLayoutStatus for
        // them to see it.
        this.recordingLocked = state;
    }

    /**
     * @param value true to enable
     */
    public void setRecordingEnabled(boolean value) {
        // Both the alpha and the enabled state require value true and recordingLocked false; value
        // true with the lock on still gives a dimmed, disabled button.
        if (this.recordingBtnLayout != null) {
            if (value && !recordingLocked) {
                this.recordingBtnLayout.setAlpha(1.0F);
            } else {
                this.recordingBtnLayout.setAlpha(0.2F);
            }
            this.recordingBtnLayout.setEnabled(value && !recordingLocked);
        }
    }

    /**
     * 准备/开始/暂停/停止录像
     *
     * @param recordingState
     */
    public void setRecordingState(RecordingState recordingState) {
        // Null is ignored. Every non-null state enables the button without consulting
        // recordingLocked; states other than idle, starting and acting leave the icon and
        // isRecording unchanged.
        if (recordingState == null) {
            return;
        }
        L.i("NEMO_UI", "Toolbar setRecordingState recordingState " + recordingState);
        if (this.recordingBtnLayout != null) {
            this.recordingBtnLayout.setEnabled(true);
            switch (recordingState) {
                case RECORDING_STATE_IDLE:
                    setImageResourceSafe(recordingBtn, R.drawable.ic_toolbar_recording, false);
                    isRecording = false;
                    break;
                case RECORDING_STATE_ACTING:
                case RECORDING_STATE_STARTING:
                    setImageResourceSafe(recordingBtn, R.drawable.ic_toolbar_recording_ing, true);
                    isRecording = true;
                    break;
                default:
                    // Do nothing
                    break;
            }
        }
    }

    /**
     * data must be a RemoteVolume, or the cast throws ClassCastException. Only acknowledged values
     * are stored, and the slider, icon and stat events update only while the ring panel is open; a
     * stored 0.75 is posted as the string "0.75". Call modes other than observer and audio-video
     * update the views without an event.
     */
    public void onRemoteVolumeChanged(Object data, CallMode callMode) {
        logger.info("setRemoteVolumeUi: " + data);
        if (data == null) {
            return;
        }
        RemoteVolume volume = (RemoteVolume) data;
        if (volume.isAck()) {
            remoteVolume = volume.getVolume();
            if (toolbarState == STATE_SECOND) {
                updateRingVolume(remoteVolume, true);
                updateBuzzerVolumeIcon(remoteVolume);
                if (callMode == CallMode.CallMode_Observer) {
                    RxBus.get().post(new StatEvent("adjust_far_remote_volume_observer", new String[]{"" + remoteVolume}));
                }

                if (callMode == CallMode.CallMode_AudioVideo) {
                    RxBus.get().post(new StatEvent("adjust_far_remote_volume_audiovideo", new String[]{"" + remoteVolume}));
                }
            }
        }
    }

    /**
     * The flag is stored only when the text view exists, so a call made before inflation is
     * dropped rather than replayed.
     */
    public void setShareImageState(boolean isShareImage) {
        if (shareImageText != null) {
            this.isShareImage = isShareImage;
            if (this.isShareImage) {
                shareImageText.setText(R.string.button_stop_share_content_image);
                shareImageBtn.setImageResource(R.drawable.ic_toolbar_share_image_pressed);
            } else {
                shareImageText.setText(R.string.button_share_image);
                shareImageBtn.setImageResource(R.drawable.ic_toolbar_share_image);
            }
        }
    }

    public void setShareImageEnabled(boolean enabled) {
        if (this.shareImageBtn != null) {
            if (enabled) {
                this.shareImageBtn.setAlpha(1.0F);
            } else {
                this.shareImageBtn.setAlpha(0.2F);
            }
            shareImageBtn.setEnabled(enabled);
        }
    }

    public void setScrollTalkVisible(boolean value) {
        if (this.scrollTalkBar != null) {
            this.scrollTalkBar.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Stores the state and redraws at once; before inflation only the flag changes.
     */
    public void setSpeakerMuted(boolean mute) {
        logger.info("setSpeekerMute " + mute);
        speakerMuteState.set(mute);
        updateMuteState();
    }

    /**
     * Only stores the flag; it takes effect on the next updateFeccState, setFeccVisible or pad
     * show or hide.
     */
    public void setFeccAllowed(boolean isFeccAllowed) {
        this.feccAllowed = isFeccAllowed;
    }

    public void setSwitchCameraEnabled(boolean value) {
        if (this.switchCameraLayout != null) {
            if (value) {
                this.switchCameraLayout.setAlpha(1.0F);
            } else {
                this.switchCameraLayout.setAlpha(0.2F);
            }
            switchCameraLayout.setEnabled(value);
        }
    }

    /**
     * Unlike setSwitchCameraEnabled, this neither checks for null nor restores the alpha.
     */
    public void enableSwitchCamera() {
        this.switchCameraLayout.setEnabled(true);
    }

    public void setSpeakerEnabled(boolean value) {
        if (this.switchSpeakerLayout != null) {
            if (value) {
                this.switchSpeakerLayout.setAlpha(1.0F);
            } else {
                this.switchSpeakerLayout.setAlpha(0.2F);
            }
            switchSpeakerLayout.setEnabled(value);
        }
    }

    /**
     * The mirror of resetSpeakerState: acts only while speaker mode is on, turns it off and sends
     * action 26 with false under the same key.
     */
    public void setSpeakerOff() {
        if (speakerMode) {
            switchSpeakerLayout.setEnabled(false);
            speakerMode = false;
            updateSpeakerIcon(speakerMode);
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_call_speaker_mode_flag", speakerMode);
            this.callback.onUserAction(26, bundle);
        }
    }

    /**
     * The stat event is recorded only when switching to speaker.
     */
    public void updateSpeakerIcon(boolean isSpeaker) {
        if (isSpeaker) {
            setImageResourceSafe(switchSpeakerBtn, R.drawable.ic_svc_toolbar_switch_speaker_pressed, isSpeaker);
            RtcStatSdk.statWithEvent("CallSwitchSpeaker", 0);
        } else {
            setImageResourceSafe(switchSpeakerBtn, R.drawable.ic_svc_toolbar_switch_speaker, isSpeaker);
        }
    }

    public void setTopAreaVisible(boolean visible) {
        if(this.topAreaLayout != null) {
            this.topAreaLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setVideoGroupView(VideoGroupView videoGroupView) {
        this.videoGroupView = videoGroupView;
    }

    /**
     * Showing from the none or hidden state opens the primary controls, otherwise only visibility
     * changes. Hiding from the ring panel with showComm false reopens the primary controls and
     * returns, leaving STATE_FIRST; with showComm true, and in every other state, it fades the
     * toolbar and records STATE_HIDDEN.
     */
    public void setToolbarMode(boolean show, boolean showComm) {
        if (show) {
            // Show toolbar
            this.setVisibility(View.VISIBLE);
            switch (toolbarState) {
                case STATE_HIDDEN:
                    setPrimaryToolbarVisible(true);
                    break;
                default:
                    break;
            }
        } else {
            switch (toolbarState) {
                case STATE_FIRST:
                    setPrimaryToolbarVisible(false);
                    break;
                case STATE_SECOND:
                    // Hide comm menu
                    showSecondToolbar(false);
                    if (!showComm) {
                        setPrimaryToolbarVisible(true); // recover first state
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Hide invisible toolbar
            fadeOutToolbar();
            toolbarState = STATE_HIDDEN;
        }
    }

    public void setWhiteboardEnabled(boolean value) {
        if (this.whiteboardBtn != null) {
            if (value) {
                this.whiteboardBtn.setAlpha(1.0F);
            } else {
                this.whiteboardBtn.setAlpha(0.2F);
            }
            whiteboardBtn.setEnabled(value);
        }
    }

    /**
     * Like setShareImageState, the flag is stored only once the text view exists.
     */
    public void updateWhiteboardState(boolean isWhiteboard) {
        if (whiteboardText != null) {
            this.isWhiteboard = isWhiteboard;
            if (this.isWhiteboard) {
                whiteboardText.setText(R.string.button_text_whiteboard_stop);
                whiteboardBtn.setImageResource(R.drawable.ic_toolbar_whiteboard_pressed);
            } else {
                whiteboardText.setText(R.string.button_text_whiteboard_start);
                whiteboardBtn.setImageResource(R.drawable.ic_toolbar_whiteboard);
            }
        }
    }

    /**
     * Uses INVISIBLE, not GONE, so the bar keeps its space in the layout.
     */
    public void setBottomVisible(boolean value) {
        if (this.mainLayout != null) {
            this.mainLayout.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 设置电池电量
     *
     * @param percentage
     */
    private void updateBattery(float percentage) {
        logger.info("updateBattery: percent" + percentage);
        float percent = percentage;
        if (percent < 0.0f) {
            percent = 0.0f;
        }
        if (percent >= 0.98) {
            batteryHalfIcon.setVisibility(View.GONE);
            batteryFullIcon.setVisibility(View.VISIBLE);
            batteryHalfIcon1.setVisibility(View.GONE);
            batteryFullIcon1.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.LayoutParams fullLayoutParams = batteryFullIcon.getLayoutParams();
            batteryHalfIcon.setVisibility(View.VISIBLE);
            batteryFullIcon.setVisibility(View.GONE);
            ViewGroup.LayoutParams halfLayoutParams = batteryHalfIcon.getLayoutParams();
            halfLayoutParams.width = (int) (fullLayoutParams.width * percent);
            batteryHalfIcon.setLayoutParams(halfLayoutParams);

            ViewGroup.LayoutParams fullLayoutParams1 = batteryFullIcon1.getLayoutParams();
            batteryHalfIcon1.setVisibility(View.VISIBLE);
            batteryFullIcon1.setVisibility(View.GONE);
            ViewGroup.LayoutParams halfLayoutParams1 = batteryHalfIcon1.getLayoutParams();
            halfLayoutParams1.width = (int) (fullLayoutParams1.width * percent);
            batteryHalfIcon1.setLayoutParams(halfLayoutParams1);
        }
    }

    /**
     * Does nothing before inflation; the stored flag is applied when inflateLandscapeToolbar calls
     * this.
     */
    private void updateMuteState() {
        if (this.switchToMuteLayout != null) {
            logger.info("speekerMuteState " + speakerMuteState.get());
            if (speakerMuteState.get()) {
                switchToMuteBtn.setImageResource(R.drawable.icon_unmute_fullscreen_selector);
                muteText.setText(R.string.muted);
            } else {
                switchToMuteBtn.setImageResource(R.drawable.icon_mute_fullscreen_selector);
                muteText.setText(R.string.mute_off);
            }
        }
    }

    /**
     * 更新时钟
     */
    private void updateClock() {
        // Both clock labels receive the same text; clockText must exist, so this needs inflation.
        Date date = new Date(System.currentTimeMillis());
        String result = TIME_FORMAT.format(date);
        clockText.setText(result);
        clockText1.setText(result);
    }

    /**
     * bat is a fraction where 1 means full, as updateBattery expects.
     */
    public void updateStatusBar(float bat) {
        updateClock();
        updateBattery(bat);
    }

    /**
     * The flag is set before performClick, so it is already true while the click listener runs
     * synchronously.
     */
    public void clickAudioOnly() {
        logger.info("clickAudioOnlyButton: " + this.audioOnlyBtnView);
        if (this.audioOnlyBtnView != null) {
            this.audioOnlyCalled = true;
            this.audioOnlyBtnView.performClick();
        }
    }

    /**
     * Passing true sends the ring panel straight to hidden instead of back to the primary
     * controls.
     */
    public void hideToolbar() {
        this.setToolbarMode(false, true);
    }

    public boolean isContentShared() {
        return contentShared.get();
    }

    public boolean isMicMuted() {
        return micMuted.get();
    }

    public boolean isCameraMuted() {
        return this.cameraMuted.get();
    }

    public View getCaptureButtonLayout() {
        return this.captureBtnLayout;
    }

    public View getRecordingButtonLayout() {
        return this.recordingBtnLayout;
    }

    public CallRosterView getRosterView() {
        return this.rosterView;
    }

    public CallStatisticsView getStatisticsView() {
        return this.statisticsView;
    }

    /**
     * Returns 0 before inflation, and also before the first measure pass.
     */
    public int getTopLayoutWidth() {
        if (this.mTopLayout == null) {
            return 0;
        }
        return this.mTopLayout.getMeasuredWidth();
    }

    /**
     * False both before the first show and after a hide, since STATE_HIDDEN and STATE_NONE share
     * the value 0.
     */
    public boolean isToolbarShown() {
        return toolbarState != STATE_NONE;
    }

    /**
     * Back hangs up, except while the ring panel is open.
     */
    public boolean isHangupOnBack() {
        // Hiding the ring panel goes through setToolbarMode, which reads the same state.
        return toolbarState != STATE_SECOND;
    }
}
