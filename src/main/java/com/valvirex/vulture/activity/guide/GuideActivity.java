/*
 * Runs the onboarding guide shown after login. It builds an ordered list of integer step codes
 * from the login profile and the user's device state, then walks that list one step at a time:
 * each code is sent to a Handler as the `what` of an empty message. Fragments, a child
 * position-picker activity and RxBus events report back through listener callbacks or
 * subscriptions. Those callbacks edit the list and call nextProcess again. An animated helper view
 * moves between a full-size top position and a shrunken bottom position, and isReady records which
 * one it is in. initGuideLayout must run after layout and after the login has been loaded, and
 * before startProcess, because the animators capture measured geometry and the step list depends
 * on the login data. When the list runs out, the activity finishes with RESULT_OK and reports
 * whether the call animation was shown.
 */
package com.valvirex.vulture.activity.guide;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.json.ConfigNemoPosition;
import com.valvirex.android.rest.model.json.LoginRespExtend;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.DensityUtils;
import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.fragment.guide.AddNemoListener;
import com.valvirex.vulture.fragment.guide.AvatarResultListener;
import com.valvirex.vulture.fragment.guide.FriendInviteListener;
import com.valvirex.vulture.fragment.guide.GuideAddNemoFragment;
import com.valvirex.vulture.fragment.guide.GuideFriendInviteFragment;
import com.valvirex.vulture.fragment.guide.GuideInputNameFragment;
import com.valvirex.vulture.fragment.guide.GuideUploadUserPicFragment;
import com.valvirex.vulture.fragment.guide.GuideVideoFragment;
import com.valvirex.vulture.fragment.guide.GuideVideoListener;
import com.valvirex.vulture.fragment.guide.InputNameListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import android.aidl.INemoCallService;
import com.valvirex.shared.Msg;

/**
 * Implements the five guide listener interfaces, so each embedded fragment reports its outcome
 * directly back to this activity, which then decides the next step.
 */
public class GuideActivity extends BaseActivity implements InputNameListener, AvatarResultListener, AddNemoListener, FriendInviteListener, GuideVideoListener {

    /**
     * Intent extra key for the boolean result, which is true only when showGuideCall ran during
     * this guide.
     */
    public static final String RESULT_KEY = "result_key";

    static final Logger LOGGER = Logger.getLogger("GuideActivity");

    ObjectAnimator bounceAnimator;

    Notification friendNotification;

    int notifyCounter;

    /**
     * Ordered step codes to run. The code at processIndex is the next one sent to the handler.
     * Callbacks insert, remove or replace entries while the guide is running.
     */
    private List<Integer> processList = new ArrayList<>();

    public static final int PROCESS_NONE = 1000;

    /**
     * Step codes are message `what` values for the handler. They are compared by value, so every
     * code must be unique.
     */
    private final static int PROCESS_WELCOME = 1001;
    private final static int PROCESS_ASK_MARK = 1002;
    private final static int PROCESS_INPUT_NAME = 1003;
    private final static int PROCESS_GREET_B = 1004;
    private final static int PROCESS_GREET_A = 1005;
    private final static int PROCESS_PROFILE = 1006;
    private final static int PROCESS_GREET_C = 1007;
    private final static int PROCESS_AVATAR_DONE = 1008;
    private final static int PROCESS_ADD_NEMO = 1009;
    private final static int PROCESS_ADD_NEMO_TALK = 1010;
    private final static int PROCESS_LOCATE_NEMO = 1011;
    private final static int PROCESS_LOCATE_NEMO_TALK = 1012;
    private final static int PROCESS_NEW_USER_WELCOME = 1013;
    private final static int PROCESS_OLD_USER_WELCOME = 1014;
    private final static int PROCESS_END_TALK = 1015;
    private final static int PROCESS_FRIEND_REQ = 1016;
    private final static int PROCESS_FRIEND_REQ_TALK = 1017;
    private final static int PROCESS_FRIEND_INVITE = 1018;
    private final static int PROCESS_VIDEO_INTRO_A = 1019;
    private final static int PROCESS_VIDEO_INTRO_C = 1020;
    private final static int PROCESS_VIDEO_INTRO_B = 1021;

    /**
     * Code of the step now on screen. Starts at 0, which matches no step, so the switches below
     * fall to their default branches until a step is set.
     */
    int currentProcess = 0;

    /**
     * Y position of the helper at full size. It is captured from helperLayout.getTop() in
     * initGuideLayout, and bottomY is 38dp converted to pixels. The enter, shrink and bounce
     * animators copy these values when they are built.
     */
    float helperTopY;

    private float bottomY;

    private float titleOffset;

    private RelativeLayout parentLayout;

    RelativeLayout helperLayout;

    TextView nameView;

    private ImageView helperBgImage;

    private ImageView helperTalkImage;

    private TextView helperTalkView;

    View helperMark;

    RelativeLayout helperBgLayout;

    private GuideInputNameFragment inputNameFragment;
    private GuideUploadUserPicFragment uploadUserPicFragment;
    private GuideAddNemoFragment addNemoFragment;
    private GuideFriendInviteFragment friendInviteFragment;
    GuideVideoFragment videoFragment;

    /**
     * Every step code posted by nextProcess is delivered to GuideMessageHandler through this
     * handler on the main thread.
     */
    private Handler handler = new Handler(new GuideMessageHandler(this));
    private Animation rotateAnimation;

    /**
     * Index into processList of the next step to send, not of the current step. nextProcess sends
     * the entry at this index and then increments it.
     */
    int processIndex = 0;

    /**
     * Sends the next step code and advances the index. When the index has passed the end of the
     * list, the guide ends: the activity returns RESULT_OK with RESULT_KEY set to guideCalled, and
     * finishes with a fade transition.
     */
    final void nextProcess() {
        LOGGER.info("nextProcess");
        if (processIndex < processList.size()) {
            handler.sendEmptyMessage(processList.get(processIndex));
            processIndex++;
        } else {
            // Hides the whole layout at once, so nothing is left visible while the fade-out
            // transition plays.
            parentLayout.setAlpha(0.0f);
            Intent intent = new Intent();
            intent.putExtra(RESULT_KEY, guideCalled);
            setResult(RESULT_OK, intent);
            finish();
            // finish animation
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }
    }

    private INemoCallService deviceService;

    private AnimatorSet helperEnterAnimator;

    private AnimatorSet showCallAnimator;

    private AnimatorSet shrinkAnimator;

    /**
     * True while the helper is at full size at the top. showFragment and
     * showSelectPositionActivity start the shrink animation only when this is true, then clear it.
     * helperTalk plays the enter animation when it is false, then sets it.
     */
    private boolean isReady = true;

    /**
     * Set by showGuideCall and returned in the result intent.
     */
    private boolean guideCalled = false;

    /**
     * Multiplier for most animation durations. With the value 1, a 400 ms base stays 400 ms.
     */
    private int durationScale = 1;

    /**
     * Each of these timing fields first holds the moment its step starts. When the step completes,
     * the field is overwritten with the elapsed milliseconds, and that value is posted as a stat.
     */
    private long inputNameStartTime = 0;

    private long uploadStartTime = System.currentTimeMillis();

    private long addNemoStartTime = 0;

    private long locateStartTime = 0;

    private LoginResponse loginResponse;

    String friendName = "";

    String agreeText = "";

    String inviterName = "";

    private LoginRespExtend loginExtend;

    /**
     * Requester device ids already seen in friendReq. A repeated notification from the same device
     * is ignored, even when the first one was not spliced into the flow.
     */
    private List<Long> handledRequesterIds = new ArrayList<>();

    /**
     * Friend-request notifications that caused friend steps to be inserted. Entries are only added
     * in the code here.
     */
    List<Notification> pendingNotifications = new ArrayList<>();

    long friendDeviceId;

    private String userName;

    private String talkText;

    /**
     * Marks that the call animation ran, so RESULT_KEY reports true, and starts the animator built
     * by setupShowCallAnimator from the geometry captured at that time.
     */
    final void showGuideCall() {
        LOGGER.info("showGuideCall");
        guideCalled = true;
        showCallAnimator.start();
    }

    final void showInputNameFragment() {
        LOGGER.info("showInputNameFragment");
        inputNameStartTime = System.currentTimeMillis();
        RxBus.get().post(new StatIncrease("login_guide_enter_from_input_name"));
        showFragment(inputNameFragment);
    }

    /**
     * Opens the position picker for devices that still lack a position. It skips straight to the
     * next step when the device list is empty, when every device already has a position, or when
     * anything throws. The picker's result arrives in onActivityResult with request code 100,
     * which advances the flow.
     */
    final void showSelectPositionActivity() {
        LOGGER.info("showSelectPositionActivity");
        try {
            List<UserDevice> userDevices = new ArrayList<>();
            ArrayList<UserDevice> devices = new ArrayList<>();
            userDevices.addAll(deviceService.getDeviceList());
            if (userDevices.isEmpty()) {
                LOGGER.info("showSelectPositionActivity devices isEmpty");
                nextProcess();
                return;
            }
            // A device is offered when it has no config, when its position string is empty, when
            // that string does not parse to a ConfigNemoPosition, or when it parses but its desc
            // is empty. This set is wider than the one hasDeviceWithoutPosition counts.
            for (UserDevice userDevice : userDevices) {
                Config config = userDevice.getConfig();
                if (config != null && !TextUtils.isEmpty(config.getNemoPosition())) {
                    String desc = config.getNemoPosition();
                    ConfigNemoPosition nemoPosition = JsonUtil.fromJson(desc, ConfigNemoPosition.class);
                    if (nemoPosition == null) {
                        devices.add(userDevice);
                    } else if (TextUtils.isEmpty(nemoPosition.desc)) {
                        devices.add(userDevice);
                    }
                } else {
                    devices.add(userDevice);
                }
            }
            if (devices.isEmpty()) {
                LOGGER.info("showSelectPositionActivity userDevices isEmpty");
                nextProcess();
                return;
            } else {
                // Shrinks the helper only if it is still at the top, so running this after a
                // fragment step does not replay the shrink animation.
                if (isReady) {
                    shrinkAnimator.start();
                }
                isReady = false;
            }
            locateStartTime = System.currentTimeMillis();
            RxBus.get().post(new StatIncrease("login_guide_enter_from_locate_nemo"));
            Intent intent = new Intent(this, GuideSelectPositionActivity.class);
            intent.putParcelableArrayListExtra("devices", devices);
            intent.putExtra("is_new_user", loginExtend == null ? false : loginExtend.newuser);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Request code 100 must match the case in onActivityResult, which measures the locate
            // duration and continues the flow.
            startActivityForResult(intent, 100);
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        } catch (Exception e) {
            e.printStackTrace();
            nextProcess();
        }
    }

    final void showUploadUserPicFragment() {
        LOGGER.info("showUploadUserPicFragment");
        uploadStartTime = System.currentTimeMillis();
        RxBus.get().post(new StatIncrease("login_guide_enter_from_upload_avatar"));
        showFragment(uploadUserPicFragment);
    }

    /**
     * Shows the video fragment and posts GUIDE_VIDEO_STATE as true. onNextStep posts it back as
     * false when the video step is left.
     */
    final void showVideoFragment() {
        LOGGER.info("showVideoFragment");
        showFragment(videoFragment);
        RxBus.get().post(new StatIncrease("11858"));
        RxBus.get().post("GUIDE_VIDEO_STATE", true);
    }

    /**
     * Grows the helper from 40% to full scale over 400 ms times durationScale, and hands
     * completion to ExpandAnimatorListener.
     */
    private void scaleHelperIn() {
        int offset = 400 * durationScale;
        AnimatorSet helperExpandAnimatorSet = new AnimatorSet();
        helperExpandAnimatorSet.playTogether(
                createFloatAnimator(helperLayout, "scaleX", 0.4f, 1.0f, offset),
                createFloatAnimator(helperLayout, "scaleY", 0.4f, 1.0f, offset)
        );
        helperExpandAnimatorSet.addListener(new ExpandAnimatorListener(this));
        helperExpandAnimatorSet.start();
    }

    /**
     * Plays the frame animation currently set on the talk icon. getTalkDrawable returns null for
     * steps without an icon, hence the null check.
     */
    final void startTalkAnimation() {
        AnimationDrawable anim = (AnimationDrawable) helperTalkImage.getDrawable();
        if (anim != null) {
            anim.start();
        }
    }

    /**
     * Shrinks helperMark to zero scale over 400 ms times durationScale, then hands completion to
     * HideAvatarAnimatorListener.
     */
    final void hideHelperMark() {
        int offset = 400 * durationScale;
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        animatorList.add(createFloatAnimator(helperMark, "scaleX", 1.0f, 0.0f, offset));
        animatorList.add(createFloatAnimator(helperMark, "scaleY", 1.0f, 0.0f, offset));
        animatorSet.playTogether(animatorList);
        animatorSet.addListener(new HideAvatarAnimatorListener(this));
        animatorSet.start();
    }

    /**
     * Restarts the walk from the first entry of processList. buildProcess must have filled the
     * list first, or nextProcess finishes the activity at once.
     */
    final void startProcess() {
        LOGGER.info("startProcess");
        RxBus.get().post(new StatIncrease("login_guide_enter"));
        processIndex = 0;
        nextProcess();
    }


    /**
     * Spins the helper background forever, restarting each 5-second turn, with a linear
     * interpolator so the speed stays even.
     */
    private void setupRotateAnimation() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(5000);
        helperBgImage.setAnimation(rotateAnimation);
    }

    /**
     * Plays one stage of the helper's pulse, scaling helperBgLayout in X and Y together, and
     * passes animState to IndexAnimatorListener. Stage -1 is the first entrance: 0.7 to 1.02 over
     * 700 ms, with the hint shown after 300 ms. Stage 0 is 0.9 to 1.02 over 300 ms and fades the
     * talk text in. Stage 1 eases to 0.98 over 800 ms, stage 2 returns to 1.02 over 500 ms, and
     * stage 3 drops to 0.9 over 500 ms and hides the hint after 100 ms.
     */
    final void animateTalkStep(int animState) {
        int duration = 500;
        float start = 1.02f, end = 1.02f;
        switch (animState) {
            case -1:
                start = 0.7f;
                end = 1.02f;
                duration = 700;
                // A fresh Handler on the calling thread delays the hint so that it appears partway
                // through the 700 ms entrance.
                new Handler().postDelayed(new ShowHintRunnable(this), 300);
                break;
            case 0:
                start = 0.9f;
                end = 1.02f;
                duration = 300;
                animateTalkText(true);
                break;
            case 1:
                start = 1.02f;
                end = 0.98f;
                duration = 800;
                break;
            case 2:
                start = 0.98f;
                end = 1.02f;
                break;
            case 3:
                start = 1.02f;
                end = 0.9f;
                new Handler().postDelayed(new HideHintRunnable(this), 100);
                break;
            // Any stage outside -1 to 3 ends the talk sequence and advances the guide without
            // animating.
            default:
                nextProcess();
                return;
        }
        // For example, stage 1 gives 800 × 1 = 800 ms, and both scale animators use this same
        // duration.
        int offset = duration * durationScale;
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        animatorList.add(createFloatAnimator(helperBgLayout, "scaleX", start, end, offset));
        animatorList.add(createFloatAnimator(helperBgLayout, "scaleY", start, end, offset));
        animatorSet.playTogether(animatorList);
        animatorSet.addListener(new IndexAnimatorListener(this, animState));
        animatorSet.start();
    }

    /**
     * Fades the talk text and name between alpha 0 and 0.8 over 400 ms times durationScale, and
     * swaps the talk icon to its show or dismiss variant. Text is set only when fading in, so a
     * fade-out keeps the last text visible while it fades.
     */
    final void animateTalkText(boolean visible) {
        float startAlpha = visible ? 0 : 0.8f, endAlpha = visible ? 0.8f : 0;
        int duration = 400 * durationScale;
        if (visible) {
            // The user's name is shown only during the greeting step. LineBreakRunnable is posted
            // so that it runs after nameView has been laid out with the new text.
            if (currentProcess == PROCESS_GREET_B) {
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(userName);
                nameView.setTextColor(getResources().getColor(R.color.white_100));
                nameView.post(new LineBreakRunnable(this));
            } else {
                nameView.setVisibility(View.GONE);
            }
            SpannableString ss = buildTalkSpannable();
            helperTalkView.setText(ss);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        // For steps that have no icon, the drawable is null and the image is cleared.
        Drawable drawable = getTalkDrawable(visible);
        helperTalkImage.setImageDrawable(drawable);
        helperTalkImage.setVisibility(View.VISIBLE);
        animatorList.add(createFloatAnimator(helperTalkView, "alpha", startAlpha, endAlpha, duration));
        animatorList.add(createFloatAnimator(nameView, "alpha", startAlpha, endAlpha, duration));
        animatorSet.playTogether(animatorList);
        animatorSet.addListener(new FlagAnimatorListener(this, visible));
        animatorSet.start();
    }

    private Animator createFloatAnimator(View view, String property, float start, float end, int duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, property, start, end);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * Picks the show or dismiss animation list for the current step. The three welcome-type steps
     * share the check mark, and any step not listed gets null.
     */
    private Drawable getTalkDrawable(boolean visible) {
        Drawable drawable = null;
        switch (currentProcess) {
            case PROCESS_ASK_MARK:
                drawable = ContextCompat.getDrawable(this, visible ? R.drawable.ask_mark_show_anim : R.drawable.ask_mark_dimiss_anim);
                break;
            case PROCESS_AVATAR_DONE:
            case PROCESS_NEW_USER_WELCOME:
            case PROCESS_OLD_USER_WELCOME:
                drawable = ContextCompat.getDrawable(this, visible ? R.drawable.check_mark_show_white_anim : R.drawable.check_mark_dimiss_white_anim);
                break;
            case PROCESS_ADD_NEMO:
                drawable = ContextCompat.getDrawable(this, visible ? R.drawable.add_nemo_show_white_anim : R.drawable.add_nemo_dimiss_white_anim);
                break;
            case PROCESS_LOCATE_NEMO:
                drawable = ContextCompat.getDrawable(this, visible ? R.drawable.icon_position_show_white_anim : R.drawable.icon_position_dimiss_white_anim);
                break;
            case PROCESS_PROFILE:
                drawable = ContextCompat.getDrawable(this, visible ? R.drawable.icon_profile_show_anim : R.drawable.icon_profile_dimiss_anim);
                break;
            default:
                break;
        }
        return drawable;
    }

    /**
     * For the welcome step, the text is split at its first newline: the part before it is styled
     * smaller and the part after it bigger. Every other step styles the whole text smaller.
     */
    private SpannableString buildTalkSpannable() {
        SpannableString span = new SpannableString(talkText);
        switch (currentProcess) {
            case PROCESS_WELCOME:
                int end = talkText.indexOf("\n");
                span.setSpan(new TextAppearanceSpan(this, R.style.smaller_txt_style), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new TextAppearanceSpan(this, R.style.bigger_txt_style), end + 1, talkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case PROCESS_AVATAR_DONE:
            case PROCESS_NEW_USER_WELCOME:
            case PROCESS_OLD_USER_WELCOME:
            case PROCESS_PROFILE:
            case PROCESS_ASK_MARK:
            case PROCESS_ADD_NEMO:
            case PROCESS_LOCATE_NEMO:
            default:
                span.setSpan(new TextAppearanceSpan(this, R.style.smaller_txt_style), 0, talkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        return span;
    }

    /**
     * Resolves the string resource and speaks it through helperTalk.
     */
    final void helperTalkByResId(int resId) {
        helperTalk(getString(resId));
    }

    /**
     * Stores the text for animateTalkText. If the helper is shrunk, it plays the enter animation
     * first; otherwise it starts the pulse at once. isReady is set afterwards in both cases,
     * because the helper ends up at the top either way.
     */
    final void helperTalk(String str) {
        LOGGER.info("helperTalk");
        this.talkText = str;
        if (!isReady) {
            helperEnterAnimator.start();
        } else {
            // The first step in the list gets the longer entrance pulse, stage -1. Later steps
            // start at stage 0, which goes straight to showing the text.
            if (processList.indexOf(currentProcess) == 0) {
                animateTalkStep(-1);
            } else {
                animateTalkStep(0);
            }
        }
        isReady = true;
    }

    /**
     * Reverse of the shrink animation: scale 0.2 to 1.0 while moving from bottomY to helperTopY
     * over 300 ms. It uses the coordinates captured when it was built.
     */
    private void setupHelperEnterAnimator() {
        helperEnterAnimator = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        int duration = 300 * durationScale;
        animatorList.add(createFloatAnimator(helperLayout, "scaleX", 0.2f, 1.0f, duration));
        animatorList.add(createFloatAnimator(helperLayout, "scaleY", 0.2f, 1.0f, duration));
        animatorList.add(createFloatAnimator(helperLayout, "Y", bottomY, helperTopY, duration));
        helperEnterAnimator.playTogether(animatorList);
        helperEnterAnimator.addListener(new ScaleInAnimatorListener(this));
    }

    /**
     * Builds, but does not start, a 500 ms bob between bottomY and bottomY + 5 px. The bob
     * reverses each cycle, repeats forever and begins after a 200 ms delay.
     */
    private void setupBounceAnimator() {
        int offset = 500 * durationScale;
        bounceAnimator = (ObjectAnimator) createFloatAnimator(helperLayout, "Y", bottomY, bottomY + 5, offset);
        bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bounceAnimator.setRepeatMode(ValueAnimator.REVERSE);
        bounceAnimator.setStartDelay(200);
    }

    /**
     * Every animator here reads the geometry fields, so this must run after initGuideLayout has
     * set helperTopY, bottomY and titleOffset.
     */
    private void setupAnimations() {
        setupHelperEnterAnimator();
        setupShrinkAnimator();
        setupShowCallAnimator();
        setupBounceAnimator();
    }

    /**
     * Shrinks the helper to 4.5% scale and slides it toward the upper left over 500 ms. The start
     * and target positions are computed from helperLayout's position and size at build time.
     */
    private void setupShowCallAnimator() {
        showCallAnimator = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        int offset = 500 * durationScale;
        animatorList.add(createFloatAnimator(helperLayout, "scaleX", 1.0f, 0.045f, offset));
        animatorList.add(createFloatAnimator(helperLayout, "scaleY", 1.0f, 0.045f, offset));
        // The target Y is minus (half the height − titleOffset − 26dp). For example, with a height
        // of 800 px, a titleOffset of 105 px and 26dp equal to 26 px, the target is −(400 − 105 −
        // 26) = −269.
        animatorList.add(createFloatAnimator(helperLayout, "Y", helperLayout.getY(), -(helperLayout.getHeight() / 2 - titleOffset - DensityUtils.dpToPx(this, 26)), offset));
        // The target X is minus (w/2 − 0.17·w/2) = −0.415·w. For example, a width of 1000 px
        // slides to −415.
        animatorList.add(createFloatAnimator(helperLayout, "X", helperLayout.getX(), -(helperLayout.getWidth() / 2 - (helperLayout.getWidth() * 0.17f / 2))
                , offset));
        showCallAnimator.playTogether(animatorList);
        showCallAnimator.addListener(new PivotCenterAnimatorListener(this));
    }

    /**
     * Scales the helper to 20% and moves it from helperTopY down to bottomY over 500 ms, so a
     * fragment or the picker can take the screen. Completion goes to LoopAnimatorListener.
     */
    private void setupShrinkAnimator() {
        shrinkAnimator = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        int duration = 500 * durationScale;
        animatorList.add(createFloatAnimator(helperLayout, "scaleX", 1.0f, 0.2f, duration));
        animatorList.add(createFloatAnimator(helperLayout, "scaleY", 1.0f, 0.2f, duration));
        animatorList.add(createFloatAnimator(helperLayout, "Y", helperTopY, bottomY, duration));
        shrinkAnimator.playTogether(animatorList);
        shrinkAnimator.addListener(new LoopAnimatorListener(this));
    }

    /**
     * Uses getUserDevices, while the position checks use getDeviceList. If the call throws, it
     * reports false, which the flow treats as the user having devices.
     */
    private boolean hasNoDevices() {
        try {
            List<UserDevice> userDeviceList = deviceService.getUserDevices();
            if (userDeviceList.size() == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Also refreshes the userName field, so the greeting later shows the profile's display name.
     */
    private boolean isNameEmpty() {
        userName = loginResponse.getUserProfile().getDisplayName();
        return TextUtils.isEmpty(userName);
    }

    /**
     * If the service call throws partway through, devices counted before the failure still count,
     * because the list lives outside the try block.
     */
    private boolean hasDeviceWithoutPosition() {
        List<UserDevice> userDevices = new ArrayList<>();
        try {
            List<UserDevice> devices = deviceService.getDeviceList();
            if (devices.isEmpty()) {
                LOGGER.info("isGuideSelectPosition devices isEmpty");
                return false;
            }
            for (UserDevice userDevice : devices) {
                // Unlike showSelectPositionActivity, only devices with no config, or whose position
                // JSON parses and has an empty desc, count here. An unparsable string does not count.
                Config config = userDevice.getConfig();
                if (config == null) {
                    userDevices.add(userDevice);
                    continue;
                }
                String desc = config.getNemoPosition();
                ConfigNemoPosition nemoPosition = JsonUtil.fromJson(desc, ConfigNemoPosition.class);
                if (nemoPosition != null && TextUtils.isEmpty(nemoPosition.desc)) {
                    userDevices.add(userDevice);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LOGGER.info("isGuideSelectPosition oldUserDevices size : " + userDevices);
        return userDevices.size() > 0;
    }

    private boolean isProfilePictureEmpty() {
        return TextUtils.isEmpty(loginResponse.getUserProfile().getProfilePicture());
    }

    /**
     * Reads a per-user preference keyed by the profile id plus "-guidevideo", which defaults to
     * true. Without a login, it also answers true.
     */
    private boolean isGuideVideoNeeded() {
        if (loginResponse != null) {
            boolean isGuideVideo = PreferenceStore.INSTANCE.getBooleanValue(loginResponse.getUserProfile().getId() + "-guidevideo", true);
            LOGGER.info("isGuideVideo 2  id = " + loginResponse.getUserProfile().getId() + " " + isGuideVideo);
            return isGuideVideo;
        }
        return true;
    }

    /**
     * Builds the step list from the login data. It finishes the activity when the login or its
     * extend map is missing or cannot be read. For example, an old user with a name and an avatar,
     * one unpositioned device, and CommonConfig.isXiaoduProduct() false gets [GREET_B, WELCOME,
     * LOCATE_NEMO, LOCATE_NEMO_TALK, OLD_USER_WELCOME, END_TALK].
     */
    private void buildProcess() {
        LOGGER.info("buildProcess resp : " + loginResponse);
        if (loginResponse == null) {
            finish();
            return;
        }
        try {
            loginExtend = loginResponse.getExtendMap();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        LOGGER.info("buildProcess extend : " + loginExtend);
        if (loginExtend == null) {
            finish();
            return;
        }
        // The list is cleared first, so calling this again rebuilds the list instead of appending
        // duplicate steps.
        processList.clear();
        helperBgLayout.setAlpha(1.0f);
        userName = loginResponse.getUserProfile().getDisplayName();
        if (isNameEmpty()) {
            processList.add(PROCESS_WELCOME);
            processList.add(PROCESS_ASK_MARK);
            processList.add(PROCESS_INPUT_NAME);
            processList.add(PROCESS_GREET_B);
        } else {
            // 用户输入过名字，直接开始打招呼
            processList.add(PROCESS_GREET_B);
            processList.add(PROCESS_WELCOME);
        }
        if (isProfilePictureEmpty()) {
            // 未制作过形象
            processList.add(PROCESS_GREET_A);
            processList.add(PROCESS_PROFILE);
            processList.add(PROCESS_GREET_C);
        }
        // When there are no devices, only the two add-device steps are queued here. setLoading
        // later appends the locate, welcome, video and end steps, depending on the result.
        if (hasNoDevices()) {
            processList.add(PROCESS_ADD_NEMO);
            processList.add(PROCESS_ADD_NEMO_TALK);
        } else if (hasDeviceWithoutPosition()) {
            processList.add(PROCESS_LOCATE_NEMO);
            processList.add(PROCESS_LOCATE_NEMO_TALK);
            if (loginExtend.newuser) {
                processList.add(PROCESS_NEW_USER_WELCOME);
            } else {
                processList.add(PROCESS_OLD_USER_WELCOME);
            }
            if (CommonConfig.isXiaoduProduct()) {
                processList.add(PROCESS_VIDEO_INTRO_B);
                processList.add(PROCESS_VIDEO_INTRO_A);
                processList.add(PROCESS_VIDEO_INTRO_C);
            }
            processList.add(PROCESS_END_TALK);
        } else if (CommonConfig.isXiaoduProduct() && isGuideVideoNeeded()) {
            processList.add(PROCESS_VIDEO_INTRO_B);
            processList.add(PROCESS_VIDEO_INTRO_A);
            processList.add(PROCESS_VIDEO_INTRO_C);
            processList.add(PROCESS_END_TALK);
        }
        LOGGER.info("processes : " + processList.toString());
    }

    /**
     * Captures the helper's measured top, along with 38dp and 105dp converted to pixels, before
     * building the animators that copy them. It then builds the step list, which needs
     * loginResponse to be loaded already.
     */
    final void initGuideLayout() {
        helperTopY = helperLayout.getTop();
        bottomY = DensityUtils.dpToPx(this, 38);
        titleOffset = DensityUtils.dpToPx(this, 105);
        setupAnimations();
        buildProcess();
    }

    final void showAddNemoFragment() {
        LOGGER.info("showAddNemoFragment");
        addNemoStartTime = System.currentTimeMillis();
        RxBus.get().post(new StatIncrease("login_guide_enter_from_add_nemo"));
        showFragment(addNemoFragment);
    }

    /**
     * A missing fragment, or a fragment with no view, finishes the whole guide. Otherwise the
     * helper shrinks out of the way if it is at the top, and the fragment fades in over a fixed
     * 300 ms that durationScale does not scale.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            LOGGER.info("fragment == null");
            finish();
            return;
        }
        if (isReady) {
            shrinkAnimator.start();
        }
        isReady = false;
        View fragmentView = fragment.getView();
        if (fragmentView == null) {
            finish();
            return;
        }
        fragmentView.setVisibility(View.VISIBLE);
        createFloatAnimator(fragmentView, "alpha", 0, 1.0f, 300).start();
    }

    /**
     * The friend name, requester id and notification must be set on the fragment before it is
     * shown. They come from fields filled elsewhere during the friend-request steps.
     */
    final void showFriendInviteFragment() {
        LOGGER.info("showFriendInviteFragment");
        friendInviteFragment.setTitle(friendName);
        friendInviteFragment.setRequesterId(friendDeviceId);
        friendInviteFragment.setNotification(friendNotification);
        showFragment(friendInviteFragment);
    }

    /**
     * Receives friend-request notifications on the main thread. It splices the three friend steps
     * into the flow, but only for users without devices whose list still holds the add-device talk
     * step.
     */
    @Subscribe(tags = {@Tag("BS_FRIEND_REQ")}, thread = EventThread.MAIN_THREAD)
    public void friendReq(Notification n) {
        LOGGER.info("frindeReq notification : " + n);
        if (n == null) {
            return;
        }
        long deviceId = n.getRequesterNemoDeviceId();
        // The id is recorded before the later checks, so a request dropped for any reason below is
        // never reconsidered.
        if (handledRequesterIds.contains(deviceId)) {
            LOGGER.info("nemo has invited");
            return;
        }
        handledRequesterIds.add(deviceId);
        if (!hasNoDevices()) {
            LOGGER.info("not need to guide add nemo");
            return;
        }
        int addNemoTalkIndex = processList.indexOf(PROCESS_ADD_NEMO_TALK);
        if (addNemoTalkIndex == -1) {
            LOGGER.info("add nemo index = -1");
            return;
        }
        pendingNotifications.add(n);
        // Each insert goes at the index just before ADD_NEMO_TALK, which is ADD_NEMO's slot, so
        // the three inserts, in reverse order, land before ADD_NEMO. For example, [GREET_B,
        // WELCOME, ADD_NEMO, ADD_NEMO_TALK] becomes [GREET_B, WELCOME, FRIEND_REQ,
        // FRIEND_REQ_TALK, FRIEND_INVITE, ADD_NEMO, ADD_NEMO_TALK].
        processList.add(addNemoTalkIndex - 1, PROCESS_FRIEND_INVITE);
        processList.add(addNemoTalkIndex - 1, PROCESS_FRIEND_REQ_TALK);
        processList.add(addNemoTalkIndex - 1, PROCESS_FRIEND_REQ);
        // If the add-device step is already on screen, the flow jumps back to the inserted
        // FRIEND_REQ and hides the add-device fragment. Otherwise the friend steps simply run when
        // the walk reaches them.
        if (currentProcess == PROCESS_ADD_NEMO || currentProcess == PROCESS_ADD_NEMO_TALK) {
            processIndex = processList.indexOf(PROCESS_FRIEND_REQ);
            addNemoFragment.getView().setVisibility(View.INVISIBLE);
            nextProcess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LOGGER.info("onActivityResult requestCode : " + requestCode);
        switch (requestCode) {
            case 100:
                // The start timestamp becomes the elapsed milliseconds spent in the picker, which
                // is reported before the guide moves on.
                locateStartTime = System.currentTimeMillis() - locateStartTime;
                RxBus.get().post(new StatEvent("login_guide_locate_nemo_duration", new String[]{locateStartTime + ""}));
                nextProcess();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Announces the quit on the bus before the default back handling closes the activity.
        RxBus.get().post("QUIT_APP", RxNullArgs.Instance);
        super.onBackPressed();
    }

    /**
     * Registers with RxBus, so friendReq can receive events, and binds the views. Every fragment
     * view and the helper mark start invisible, and showFragment reveals each one when its step
     * comes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.get().register(this);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.translucent));
        setContentView(R.layout.activity_guide);
        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        helperLayout = (RelativeLayout) findViewById(R.id.nemo_helper_layout);
        helperBgLayout = (RelativeLayout) findViewById(R.id.nemo_helper_bg_layout);
        helperBgImage = (ImageView) findViewById(R.id.nemo_helper_bg);
        nameView = (TextView) findViewById(R.id.tv_name);
        helperTalkView = (TextView) findViewById(R.id.tv_helper_talk);
        helperTalkImage = (ImageView) findViewById(R.id.iv_helper_talk);
        inputNameFragment = (GuideInputNameFragment) getFragmentManager().findFragmentById(R.id.guide_input_name_fragment);
        uploadUserPicFragment = (GuideUploadUserPicFragment) getFragmentManager().findFragmentById(R.id.guide_upload_user_pic_fragment);
        addNemoFragment = (GuideAddNemoFragment) getFragmentManager().findFragmentById(R.id.guide_add_nemo_fragment);
        friendInviteFragment = (GuideFriendInviteFragment) getFragmentManager().findFragmentById(R.id.guide_friend_invite_fragment);
        videoFragment = (GuideVideoFragment) getFragmentManager().findFragmentById(R.id.guide_video_fragment);
        helperMark = findViewById(R.id.nemo_helper_mark);
        inputNameFragment.getView().setVisibility(View.INVISIBLE);
        uploadUserPicFragment.getView().setVisibility(View.INVISIBLE);
        addNemoFragment.getView().setVisibility(View.INVISIBLE);
        friendInviteFragment.getView().setVisibility(View.INVISIBLE);
        helperMark.setVisibility(View.INVISIBLE);
        videoFragment.getView().setVisibility(View.INVISIBLE);
        setupRotateAnimation();
        findViewById(R.id.iv_menu).setOnClickListener(new GuideExplorerClickListener(this));
        if (loginResponse != null) {
            videoFragment.userId = loginResponse.getUserProfile().getId();
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        helperBgImage.setAnimation(null);
        super.onDestroy();
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            case Msg.Business.BS_AGREE_FRIEND_RESPONSE:
                friendInviteFragment.handleAgreeResponse(msg);
                break;
            case Msg.Business.BS_CHANGE_DISPLAY_NAME_RESPONSE:
                inputNameFragment.handleUpdateNameResponse(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoFragment != null) {
            videoFragment.pauseVideo();
        }
    }

    /**
     * Handles request code 4. The camera opens only when both CAMERA and READ_EXTERNAL_STORAGE are
     * granted in this result. A permission missing from the arrays counts as not granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 4:
                boolean isGrantCameraPermission = false;
                boolean isGrantStoragePermission = false;
                // Each denied permission shows its own prompt, so denying both shows two dialogs.
                for (int i = 0; i < grantResults.length; i++) {
                    if (TextUtils.equals(permissions[i], Manifest.permission.CAMERA)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            isGrantCameraPermission = true;
                        } else {
                            PromptDialogFragment.showPromptDialog(getFragmentManager(), getString(R.string.camera_permission), R.string.dialog_alert_Known);
                            isGrantCameraPermission = false;
                        }
                    } else if (TextUtils.equals(permissions[i], Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            isGrantStoragePermission = true;
                        } else {
                            PromptDialogFragment.showPromptDialog(getFragmentManager(), getString(R.string.storage_permission), R.string.dialog_alert_Known);
                            isGrantStoragePermission = false;
                        }
                    }
                }
                if (isGrantCameraPermission && isGrantStoragePermission && uploadUserPicFragment != null) {
                    uploadUserPicFragment.openCamera();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Stores the device service and loads the last login. The extend content is decoded here so
     * that buildProcess can read the extend map.
     */
    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        super.onViewAndServiceReady(service);
        deviceService = service;
        try {
            loginResponse = service.getLastLogin();
            // If any of this throws, loginResponse may stay null, and buildProcess then finishes
            // the activity.
            loginResponse.decodeExtendContent();
            if (videoFragment != null) {
                videoFragment.userId = loginResponse.getUserProfile().getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posting to helperLayout runs the runnable from the view's message queue, after the view
        // has been laid out, so its top and size are measured.
        helperLayout.post(new GuideStepRunnable(this));
    }

    /**
     * Called when the add-device step ends; isLoading selects whether the locate steps are added.
     * It replaces the two add-device steps with the rest of the flow: locate steps when isLoading
     * is true, then a welcome step, the video steps when the product check passes, and END_TALK.
     */
    @Override
    public void setLoading(boolean isLoading) {
        addNemoStartTime = System.currentTimeMillis() - addNemoStartTime;
        RxBus.get().post(new StatEvent("login_guide_add_nemo_duration", new String[]{addNemoStartTime + ""}));
        if (processList.contains(PROCESS_ADD_NEMO)) {
            // Keeps processIndex pointing at the same next step after the two earlier entries are
            // removed. For example, with [GREET_B, WELCOME, ADD_NEMO, ADD_NEMO_TALK], the current
            // step ADD_NEMO_TALK and processIndex 4, the index drops to 2, which is the first
            // appended step.
            if (processList.indexOf(currentProcess) > processList.indexOf(PROCESS_ADD_NEMO)) {
                processIndex -= 2; // 移除的两个流程位于当前流程之前，索引随之回退
            }
            // The Integer cast selects remove(Object), which removes the code's first occurrence,
            // instead of remove(int), which would treat 1009 as an index.
            processList.remove((Integer) PROCESS_ADD_NEMO);
            processList.remove((Integer) PROCESS_ADD_NEMO_TALK);
        }
        // With no entry in loginExtend, the old-user welcome is queued.
        if (isLoading) {
            processList.add(PROCESS_LOCATE_NEMO);
            processList.add(PROCESS_LOCATE_NEMO_TALK);
        }
        if (loginExtend == null || !loginExtend.newuser) {// null or old user
            processList.add(PROCESS_OLD_USER_WELCOME);
        } else {
            processList.add(PROCESS_NEW_USER_WELCOME);
        }
        if (CommonConfig.isXiaoduProduct()) {
            processList.add(PROCESS_VIDEO_INTRO_B);
            processList.add(PROCESS_VIDEO_INTRO_A);
            processList.add(PROCESS_VIDEO_INTRO_C);
        }
        processList.add(PROCESS_END_TALK);
        addNemoFragment.getView().setVisibility(View.INVISIBLE);

        // 好友请求流程进行中时不在此推进流程
        if (currentProcess == PROCESS_FRIEND_REQ || currentProcess == PROCESS_FRIEND_REQ_TALK || currentProcess == PROCESS_FRIEND_INVITE) {
        } else {
            nextProcess();
        }
    }

    /**
     * Acceptance discards the rest of the flow and runs only the invite confirmation and the
     * closing talk, starting again from index 0. agreeText is built from inviterName before those
     * steps run. Rejection just drops the invite step.
     */
    @Override
    public void onFriendRequestResponse(boolean isAgree) {
        if (isAgree) {
            agreeText = getString(R.string.prompt_you_agree_join_nemo, inviterName);
            processList.clear();
            processList.add(PROCESS_FRIEND_INVITE);
            processList.add(PROCESS_END_TALK);
            processIndex = 0;
        } else {
            processList.remove((Integer) PROCESS_FRIEND_INVITE);
        }
        friendInviteFragment.getView().setVisibility(View.INVISIBLE);
        nextProcess();
    }

    /**
     * Keeps the submitted name for the greeting text, reports how long entry took, hides the name
     * fragment and continues the flow.
     */
    @Override
    public void onNameSubmitted(String name) {
        userName = name;
        inputNameStartTime = System.currentTimeMillis() - inputNameStartTime;
        RxBus.get().post(new StatEvent("login_guide_input_name_duration", new String[]{inputNameStartTime + ""}));
        inputNameFragment.getView().setVisibility(View.INVISIBLE);
        nextProcess();
    }

    /**
     * Reports the time spent and whether a face was detected, then uploads the image. A failed
     * upload is only logged, and the guide still continues.
     */
    @Override
    public void onAvatarResult(boolean isFace, byte[] imageData) {
        LOGGER.info("onUploadPic isFace = " + isFace);
        uploadStartTime = System.currentTimeMillis() - uploadStartTime;
        RxBus.get().post(new StatEvent("login_guide_upload_avatar_duration", new String[]{uploadStartTime + ""}));
        RxBus.get().post(new StatEvent("login_guide_upload_avatar_face", new String[]{isFace ? "yes" : "no"}));
        try {
            deviceService.uploadAvatar(imageData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inserting at processIndex makes the avatar-done step the very next code that nextProcess
        // sends.
        processList.add(processIndex, PROCESS_AVATAR_DONE);
        uploadUserPicFragment.getView().setVisibility(View.INVISIBLE);
        nextProcess();
    }

    /**
     * Leaves the video step and posts GUIDE_VIDEO_STATE as false, pairing with the true posted in
     * showVideoFragment.
     */
    @Override
    public void onNextStep() {
        nextProcess();
        RxBus.get().post("GUIDE_VIDEO_STATE", false);
    }
}
