/*
 * Wraps an inflated control bar made of a play/pause button, a seek bar and position and duration
 * labels. It forwards user actions to a ControlEventListener as an event code plus a progress
 * value. The owner pushes playback state in through updateProgressDisplay, pauseStatus and
 * playingStatus. A private playing flag decides whether a tap means pause, play or reload. Showing
 * and hiding fade the view, and the hide fade sets it GONE when it ends.
 */
package com.valvirex.vulture.activity.business.recording;

import android.utils.ConvertUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class ControlBar {

    /**
     * Used for both the fade-in and the fade-out.
     */
    public static final int ANIMATION_DURATION_HIDE = 300;

    private final View controlBarView;

    private final ControlEventListener eventListener;

    private AlphaAnimation mAlphShowaAnimation = null;

    private AlphaAnimation mAlphHideAnimation = null;

    private SeekBar mSeekBar;

    private TextView mTimerPositionDisplay;
    private TextView mTimerDurationDisplay;
    private ImageView mVideoPlayerPlayBtn;

    /**
     * Playing flag, kept in step with the button icon through updatePlayingStatus.
     */
    private AtomicBoolean playingStatus = new AtomicBoolean(false);

    /**
     * Cached seek bar maximum; replaced only by a positive duration that differs from it.
     */
    private int progressMax;

    /**
     * Finds the four child views by id, so controlBarView must contain them all; listeners are
     * wired before the animations are built.
     */
    public ControlBar(View controlBarView, ControlEventListener eventListener, String shareUrl) {
        this.controlBarView = controlBarView;
        this.eventListener = eventListener;

        this.mVideoPlayerPlayBtn =
                (ImageView) controlBarView.findViewById(R.id.videoPlayerPlayBtn);
        this.mTimerPositionDisplay =
                (TextView) controlBarView.findViewById(R.id.play_time_position);
        this.mTimerDurationDisplay =
                (TextView) controlBarView.findViewById(R.id.play_time_duration);
        this.mSeekBar = (SeekBar) controlBarView.findViewById(R.id.videoPlayerProgressBar);

        this.mVideoPlayerPlayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap while playing sends EVENT_PAUSE after switching the icon to play.
                // Otherwise it sends an event first and then switches the icon to pause.
                if (playingStatus.get()) {
                    updatePlayingStatus(false);
                    ControlBar.this.eventListener.onControlEvent(ControlEventListener.EVENT_PAUSE, 0);

                } else {
                    // Progress 0 sends EVENT_RELOAD instead of EVENT_PLAY, so starting from the
                    // beginning is reported apart from resuming.
                    if (mSeekBar.getProgress() == 0) {
                        ControlBar.this.eventListener.onControlEvent(ControlEventListener.EVENT_RELOAD, 0);
                    } else {
                        ControlBar.this.eventListener.onControlEvent(ControlEventListener.EVENT_PLAY, 0);
                    }
                    updatePlayingStatus(true);
                }
            }

        });


        this.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last position the user dragged to, reported on stop; a touch with no drag reports
            // the previous value, 0 at first.
            int progressChanged = 0;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from updateProgressDisplay arrive with fromUser false, so they
                // are not echoed back as drag events.
                if (fromUser) {
                    progressChanged = progress;
                    ControlBar.this.eventListener.onControlEvent(ControlEventListener.EVENT_PROGRESS_DRAGING, progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                ControlBar.this.eventListener.onControlEvent(ControlEventListener.EVENT_PROGRESS_START, 0);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                ControlBar.this.eventListener.onControlEvent(ControlEventListener.EVENT_PROGRESS_STOP, progressChanged);
            }

        });

        initAnimations();
    }

    public int getCurrentProgress() {
        return this.mSeekBar.getProgress();
    }

    public boolean getVisible() {
        return controlBarView.getVisibility() == View.VISIBLE;
    }

    public void pauseStatus() {
        updatePlayingStatus(false);
    }

    public void playingStatus() {
        updatePlayingStatus(true);
    }

    public void setEnable(boolean enabled) {
        this.mSeekBar.setEnabled(enabled);
    }

    public void setVisible(boolean visible) {
        // Sets VISIBLE before the fade-in so it can be seen; on hide the view stays visible until
        // the hide animation's end listener sets GONE.
        if (visible) {
            controlBarView.setVisibility(View.VISIBLE);
            controlBarView.startAnimation(mAlphShowaAnimation);
        } else {
            closeShareDialog();
            controlBarView.startAnimation(mAlphHideAnimation);
        }
    }

    public void updateProgressDisplay(int progress, int duration) {
        // For example, a first call with duration 5000 sets the maximum and the duration label;
        // later calls with 5000 or 0 only move the progress and the position label.
        if (duration > 0 && duration != this.progressMax) {
            this.progressMax = duration;
            mSeekBar.setMax(duration);
            mTimerDurationDisplay.setText(ConvertUtils.formatDuration(progressMax));
        }
        mSeekBar.setProgress(progress);
        updateTimerDisplay(progress);
    }

    public void updateTimerDisplay(int progress) {
        String positionText = ConvertUtils.formatDuration(progress);
        mTimerPositionDisplay.setText(positionText);
    }

    private void closeShareDialog() {
    }

    private void initAnimations() {
        mAlphShowaAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAlphShowaAnimation.setDuration(ANIMATION_DURATION_HIDE);
        // Fill-after keeps the final alpha once each fade ends.
        mAlphShowaAnimation.setFillAfter(true);

        mAlphHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mAlphHideAnimation.setDuration(ANIMATION_DURATION_HIDE);
        mAlphHideAnimation.setFillAfter(true);

        mAlphHideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                controlBarView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the flag, then shows the pause icon while playing and the play icon otherwise.
     */
    private void updatePlayingStatus(boolean status) {
        playingStatus.set(status);
        if (playingStatus.get()) {
            mVideoPlayerPlayBtn.setImageResource(R.drawable.video_controller_pause);
        } else {
            mVideoPlayerPlayBtn.setImageResource(R.drawable.video_controller_play);
        }
    }

}
