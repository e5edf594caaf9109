/*
 * Plays the video of one course passed in by ClassroomActivity, with a control bar, a loading
 * spinner, a thumbnail, a back button and volume gestures. Playback begins from the start button
 * or a control event: the first startPlay calls initVideoPlayer, which needs a created surface and
 * a non-empty url and calls prepareAsync; onPrepared then sizes the view and starts the player.
 * Later calls resume the same player. TimerHandler polls the player position to drive the progress
 * display. onInfo pauses and resumes around buffering, and onError resets the player and sets
 * isInitialize so the next startPlay prepares it again. Pausing keeps the MediaPlayer, which is
 * released only in onDestroy.
 */
package com.valvirex.vulture.activity.business.classroom;

import android.aidl.INemoCallService;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.utils.SafeHandler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvirex.android.activity.base.widget.VolumeController;
import com.valvirex.android.rest.model.mCourse;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.base.BaseViewServiceActivity;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.recording.ControlBar;
import com.valvirex.vulture.activity.business.recording.ControlEventListener;
import com.bumptech.glide.Glide;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

import uk.co.senab.photoview.PhotoView;

/**
 * 课堂 详情 播放界面
 */

public class ClassroomPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener
        , MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener
        , MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, ControlEventListener, MediaPlayer.OnBufferingUpdateListener {

    private GestureDetector mGestureDetector;
    private ImageView mLoadingView;

    /**
     * Static, so it is shared by all instances; intiView reloads it on each creation, and
     * setLoadingVisiable spins the loading image with it.
     */
    private static Animation operatingAnim;
    private ControlBar controlBar;
    private PhotoView mThumbnailView;
    /**
     * Duration in ms used for the progress display; seeded from course.video_duration only when a
     * thumbnail exists, otherwise TimerHandler fills it from the player once it reads a duration
     * other than -1.
     */
    private long mVideoDuration;
    private static Logger LOGGER = Logger.getLogger(ClassroomPlayerActivity.class.getSimpleName());

     /**
      * One player per activity, reused for every play; initVideoPlayer resets it rather than
      * building a new one, and onDestroy releases it and sets it to null.
      */
     MediaPlayer mMediaPlayer = new MediaPlayer();
    //媒体播放

    private SurfaceView surfaceView;
    /**
     * Mirrors the SurfaceHolder callbacks; initVideoPlayer does nothing while this is false
     * because the player has no display to draw on.
     */
    private boolean surfaceViewCreated = false;
    private SurfaceHolder holder;

    private VolumeController mVolumeManager;

    private TimerHandler timerHandler = new TimerHandler(this);

    private ImageView mVideoStartPlayFull;
    private ImageView img_break;
    private LinearLayout videoPlayerBar;
    private View red_bg_hide;
    private int screenWidth;
    private int screenHeight;

    /**
     * Position in ms recorded by releaseMediaPlayer each time playback is paused.
     */
    private int mLastPosition; //保存上次播放进度
    /**
     * Set when a buffering-start event paused a playing video, so the matching buffering-end event
     * restarts it.
     */
    private boolean needResume;
    private mCourse course;

    /**
     * Main-thread handler for the delayed control-bar runnables below.
     */
    private Handler handler = new Handler();

    /**
     * True until initVideoPlayer reaches prepareAsync; onError sets it back, so the next startPlay
     * prepares the stream again instead of calling start.
     */
    private boolean isInitialize = true;

    /**
     * Latest buffered percentage (0 to 100) reported by onBufferingUpdate, read by isLoadingView.
     */
    private int percent = 0;

    /**
     * Called on an ACTION_UP the gesture detector did not consume, so the volume overlay hides
     * after the drag ends.
     */
    private void endGesture() {
        mVolumeManager.scheduleHide();
    }

    /**
     * On first play or after an error, shows the spinner and prepares the stream; playback then
     * continues from onPrepared. Otherwise the spinner is shown only when the buffered part does
     * not reach the current position, and the prepared player is started.
     */
    private void startPlay() {
        mVideoStartPlayFull.setVisibility(View.GONE);
        controlBar.playingStatus();
        LOGGER.info("===getCurrentPosition====>" +mMediaPlayer.getCurrentPosition());
        if (mMediaPlayer == null||isInitialize) {
            setLoadingVisiable(true);
            initVideoPlayer();
            return;
        }
        setLoadingVisiable(isLoadingView());
        startMediaPlayer();
    }

    /**
     * Toggles the back button. When it is visible, it slides up by its own height over 300 ms and
     * becomes GONE only in onAnimationEnd, so it stays drawn while moving. When hidden, it is made
     * visible first and slides down from above over 200 ms.
     */
    public void changeFullScreen() {
        if (img_break.getVisibility() == View.VISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, //fromXType
                    0,                          //fromXValue
                    Animation.RELATIVE_TO_SELF, //toXType
                    0,                          //toXValue
                    Animation.RELATIVE_TO_SELF, //fromYType
                    0,                          //fromYValue
                    Animation.RELATIVE_TO_SELF, //toYType
                    -1                          //toYValue
            );
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    img_break.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            img_break.startAnimation(animation);
        } else {
            img_break.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, //fromXType
                    0,                          //fromXValue
                    Animation.RELATIVE_TO_SELF, //toXType
                    0,                          //toXValue
                    Animation.RELATIVE_TO_SELF, //fromYType
                    -1,                          //fromYValue
                    Animation.RELATIVE_TO_SELF,  //toYType
                    0                          //toYValue
            );
            animation.setDuration(200);
            img_break.startAnimation(animation);
        }
    }

    /**
     * Toggles the control bar the same way, sliding down by its own height. Clearing
     * FLAG_FORCE_NOT_FULLSCREEN while hiding lets the FLAG_FULLSCREEN set in onCreate hide the
     * status bar; setting it again while showing brings the status bar back.
     */
    public void changeSeekbar() {
        if (videoPlayerBar.getVisibility() == View.VISIBLE) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, //fromXType
                    0,                          //fromXValue
                    Animation.RELATIVE_TO_SELF, //toXType
                    0,                          //toXValue
                    Animation.RELATIVE_TO_SELF, //fromYType
                    0,                          //fromYValue
                    Animation.RELATIVE_TO_SELF, //toYType
                    1                          //toYValue
            );
            animation.setDuration(300);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    videoPlayerBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            videoPlayerBar.startAnimation(animation);
        } else {
            videoPlayerBar.setVisibility(View.VISIBLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, //fromXType
                    0,                          //fromXValue
                    Animation.RELATIVE_TO_SELF, //toXType
                    0,                          //toXValue
                    Animation.RELATIVE_TO_SELF, //fromYType
                    1,                          //fromYValue
                    Animation.RELATIVE_TO_SELF,  //toYType
                    0                          //toYValue
            );
            animation.setDuration(200);
            videoPlayerBar.startAnimation(animation);
        }
    }

    /**
     * Returns null unless this activity is a BaseViewServiceActivity.
     */
    private INemoCallService getVultureService() {
        // Used only by onError to ask the service whether sharing is enabled.
        if (this != null && this instanceof BaseViewServiceActivity)
            return getAIDLService();
        return null;
    }

    private void initVideoPlayer() {
        // Returning here leaves isInitialize true, so a tap made before the surface exists can be
        // retried later.
        if(!surfaceViewCreated || (course.url == null || course.url.isEmpty()))
            return;
        LOGGER.info("initVideoPlayer " + course.url);
        try {
            // pause, stop and reset bring the player back to the idle state from wherever it is,
            // which setDataSource requires. Any exception in this block is only logged, and
            // isInitialize then stays true.
            mMediaPlayer.pause();
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(course.url);
            mMediaPlayer.setDisplay(holder);

            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);

            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            // Returns at once; onPrepared is called when the stream is ready, and only then is
            // isInitialize cleared by the line below having run.
            mMediaPlayer.prepareAsync();
            isInitialize = false;
        } catch (Exception e) {
            LOGGER.info("exception while initVideoPlayer, " + e.getMessage());
        }
    }

    private void intiView() {

        // The course serialized by ClassroomActivity.onItemClick; every later step reads its url,
        // desc, thumbnail and video_duration.
        course = (mCourse) getIntent().getSerializableExtra("ClassroomPlayer");

        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        surfaceView = (SurfaceView) this.findViewById(R.id.videoSurfaceView);
        mThumbnailView = (PhotoView) findViewById(R.id.image_view);
        mVideoStartPlayFull = (ImageView) this.findViewById(R.id.video_start_play_full);
        img_break = (ImageView) this.findViewById(R.id.img_break);
        videoPlayerBar = (LinearLayout) this.findViewById(R.id.videoPlayerBar);
        red_bg_hide = this.findViewById(R.id.red_bg_hide);

        mLoadingView = (ImageView) findViewById(R.id.img_loading);

        String desc = course.desc;
        controlBar = new ControlBar(videoPlayerBar, this, desc);
        // The bar starts at position 0 with the course duration cast to int milliseconds.
        controlBar.updateProgressDisplay(0, (int) course.video_duration);

        holder = surfaceView.getHolder();
        holder.addCallback(this);

        // 记录初始播放进度
        mLastPosition = 0;

        // The thumbnail covers the surface until playback really starts; startMediaPlayer or
        // TimerHandler then hides it.
        if (course.thumbnail != null) {
            mThumbnailView.setVisibility(View.VISIBLE);
            Glide.with(this).load(course.thumbnail).into(mThumbnailView);
            mVideoDuration = course.video_duration;
        } else {
            mThumbnailView.setVisibility(View.GONE);
        }
        mGestureDetector = new GestureDetector(this, new SurfaceGestureListener());
        // Drags and volume keys change the media stream volume through this controller.
        mVolumeManager = new VolumeController(this, findViewById(R.id.operation_volume_brightness), AudioManager.STREAM_MUSIC);
    }

    private boolean isLoadingView() {
        // Compares the buffered position with the play position. Example: duration 200000 ms at
        // 30% buffered gives 60000; at position 65000 this is true and the spinner shows, at 50000
        // it is false. The long cast keeps duration*percent from overflowing int, e.g. 30000000 ms
        // * 100.
        return (null != mMediaPlayer && (long) mMediaPlayer.getDuration() * percent / 100 <= mMediaPlayer.getCurrentPosition());
    }

    private boolean isPlaying() {
        return null != mMediaPlayer ? mMediaPlayer.isPlaying() : false;
    }

    /**
     * Run on completion: rewinds to 0 and shows the start button with a paused bar. isInitialize
     * stays false, so the next startPlay calls start without preparing again.
     */
    private void InitializePlay() {
        surfaceView.destroyDrawingCache();
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(0);
            controlBar.pauseStatus();
            mVideoStartPlayFull.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shared by the pause control, onPause and buffering start. It pauses through
     * releaseMediaPlayer and cancels pending timer ticks, so the progress display freezes.
     */
    private void pausePlay() {
        releaseMediaPlayer();
        controlBar.pauseStatus();
        timerHandler.stop();
        mVideoStartPlayFull.setVisibility(View.VISIBLE);
        controlBar.pauseStatus();
    }


    private void releaseMediaPlayer() {
        mLastPosition = mMediaPlayer.getCurrentPosition();
        LOGGER.info("releaseMediaPlayer ----" + mLastPosition/1000);
        // Pauses only a playing player; the position is saved either way.
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 调整SurfaceView的尺寸，保证视频宽高比不失真
     */
    private void resizeVideoView() {
        if (null == mMediaPlayer || null == surfaceView) {
            return;
        }
        float videoProportion = (float) mMediaPlayer.getVideoWidth() / (float) mMediaPlayer.getVideoHeight();
        float screenProportion = (float) screenWidth / (float) screenHeight;
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        // Fits the video inside the screen at its own aspect ratio. Example on 1920x1080 (1.78): a
        // 2.35 video gets 1920x817; a 4:3 video (1.33) gets 1440x1080; a 16:9 video fills
        // 1920x1080 through the else branch.
        if (videoProportion > screenProportion) {
            params.width = screenWidth;
            params.height = (int) ((float) screenWidth / videoProportion);
        } else {
            params.width = (int) ((float) screenHeight * videoProportion);
            params.height = screenHeight;
        }
        surfaceView.setLayoutParams(params);
    }


    private void setLoadingVisiable(Boolean isShow) {
        if (isShow) {
            // The animation is started only on a hidden-to-visible change, so repeated calls do
            // not restart the spin.
            if (mLoadingView.getVisibility() != View.VISIBLE) {
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.startAnimation(operatingAnim);
            }
        } else {
            mLoadingView.setVisibility(View.GONE);
            mLoadingView.clearAnimation();
        }
    }

    private void setOnClick(){
        mVideoStartPlayFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlay();
            }
        });
        // The full-surface overlay toggles the back button and the control bar together.
        red_bg_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFullScreen();
                changeSeekbar();
            }
        });
        img_break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassroomPlayerActivity.this.finish();
            }
        });
    }

    /**
     * Starts or resumes a prepared player. A RuntimeException from start (for example an illegal
     * state) is logged and returns before any UI change.
     */
    private void startMediaPlayer() {
        if (null != mMediaPlayer) {
            try {

                LOGGER.info("recording player before start");

                mMediaPlayer.start();
                LOGGER.info("recording player after start");

            } catch (RuntimeException e) {
                LOGGER.info("MediaPlayer Start:" + e.getMessage());
                return;
            }
        }

        // The thumbnail is removed only if the player really reports playing, so a failed start
        // keeps it visible.
        if (mThumbnailView.getVisibility() == View.VISIBLE
                && isPlaying()) {
            mThumbnailView.setVisibility(View.GONE);
            surfaceView.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        controlBar.playingStatus();
        mVideoStartPlayFull.setVisibility(View.GONE);
        // The first progress tick comes after 10 ms. Removing the pending hide before posting
        // keeps a single auto-hide, 5 s after the latest start.
        timerHandler.start(10);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,5000);
    }


    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            controlBar.setVisible(false);
        }
    };

    /**
     * Posted 500 ms after a seek completes; it posts enableControlBar 2000 ms later, so the bar
     * disabled by a seek comes back about 2.5 s after the seek ends. Removing pending posts
     * restarts that wait on repeated seeks.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            LOGGER.info("enable controlBar");
            handler.removeCallbacks(enableControlBar);
            handler.postDelayed(enableControlBar,2000);
        }
    };

    private Runnable enableControlBar = new Runnable() {
        @Override
        public void run() {
            controlBar.setEnable(true);

        }
    };

    private class SurfaceGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Measures the whole drag from touch-down, not the step since the last event. Example:
            // on a 1920x1080 surface halfSize is 540, and dragging up 270 px passes 0.5 to
            // slideVolume; a downward drag gives a negative value.
            float oldY = e1.getRawY();
            int y = (int) e2.getRawY();
            int halfSize = (int) (Math.min(surfaceView.getWidth(), surfaceView.getHeight()) * 0.5);

            mVolumeManager.slideVolume((oldY - y) / halfSize);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap (not part of a double tap) toggles the control bar.
            boolean isVisible = controlBar.getVisible();
            controlBar.setVisible(!isVisible);
            return true;
        }
    }

    /**
     * Polls the player with self-rescheduling MSG_UPDATE messages. start always clears the pending
     * message first, so at most one tick is queued.
     */
    static class TimerHandler extends SafeHandler<ClassroomPlayerActivity> {
        public static final int MSG_UPDATE = 0;
        private Object lock = new Object();

        public TimerHandler(ClassroomPlayerActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(ClassroomPlayerActivity reference, Message msg) {
            switch (msg.what) {
                case MSG_UPDATE:
                    LOGGER.info("msg update " + reference.isPlaying());
                    if(reference.isPlaying()) {
                        int progress = reference.mMediaPlayer.getCurrentPosition();
                        // If the position has not moved since the last display, the spinner stays
                        // and the player is polled again in 100 ms; once it moves, polling drops
                        // to once per second.
                        if(progress == reference.controlBar.getCurrentProgress()){
                            start(100);
                            break;
                        }
                        reference.setLoadingVisiable(false);
                        start(1000);
                        int videoDuration = reference.mMediaPlayer.getDuration();
                        // Fills the duration from the player only when it was never seeded and the
                        // player reports a real value instead of -1.
                        if (0 == reference.mVideoDuration && -1 != videoDuration) {
                            reference.mVideoDuration = videoDuration;
                        }
                        reference.controlBar.updateProgressDisplay(progress, (int) reference.mVideoDuration);
                        if (reference.mThumbnailView.getVisibility() == View.VISIBLE) {
                            reference.mThumbnailView.setVisibility(View.GONE);
                        }
                    } else {
                        // While not playing, no new tick is scheduled, so polling stops until
                        // start is called again. At or past the end, the bar is reset to 0 and
                        // forced visible.
                        if(reference.mMediaPlayer.getCurrentPosition() >= (int) reference.mVideoDuration){
                            reference.controlBar.updateProgressDisplay(0, (int) reference.mVideoDuration);
                            if(!reference.controlBar.getVisible()) {
                                reference.controlBar.setVisible(true);
                            }
                        }else{
                            int progress = reference.mMediaPlayer.getCurrentPosition();
                            reference.controlBar.updateProgressDisplay(progress, (int) reference.mVideoDuration);
                        }
                    }
                    break;
            }
        }

        public void start(int delayMs) {
            // stop then send under one lock, so two callers cannot leave two pending ticks.
            synchronized (lock) {
                stop();
                sendEmptyMessageDelayed(MSG_UPDATE, delayMs);
            }
        }

        public void stop() {
            removeMessages(MSG_UPDATE);
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        LOGGER.info("onInfo:onBufferingUpdate  "+percent);
        // Stored for isLoadingView to compare the buffered share against the play position.
        this.percent = percent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LOGGER.info("onComletion called");
        InitializePlay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen size is read again after rotation or resize so resizeVideoView fits the new
        // bounds.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        resizeVideoView();
    }

    @Override
    public void onControlEvent(int type, int progress) {
        LOGGER.info("onControlEvent " + String.valueOf(type));
        switch (type) {
            case 0:
                startPlay();
                break;
            case 1:
                pausePlay();
                break;
            case 4:
                LOGGER.info("disable controlBar");
                // The bar stays disabled and the spinner stays until onSeekComplete hides the
                // spinner and schedules re-enabling, so the user cannot send new seeks during a
                // seek.
                controlBar.setEnable(false);
                setLoadingVisiable(true);
                mMediaPlayer.seekTo(progress);
                break;
            case 5:
                LOGGER.info("==getCurrentPosition=========="+mMediaPlayer.getCurrentPosition());
                break;
            case 7:
                startPlay();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so the status bar is shown at
        // first; changeSeekbar clears and sets the force flag to switch it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.black));
        setContentView(R.layout.classroom_player_activity);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        intiView();
        setOnClick();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the player is released, so no queued MSG_UPDATE reads
        // the player after release.
        timerHandler.stop();
        if(null != mMediaPlayer) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            // When the service reports sharing disabled, a no-network toast is shown and the
            // player is not reset.
            if(!getVultureService().isSharingEnabled()){
                AlertUtil.showNoNetworkToast();
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        StringBuffer msg = new StringBuffer();
        msg.append("Play error, ");
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                msg.append("what: Media server died.");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                msg.append("what: Unspecified media player error.");
                break;
            default:
                msg.append("what: UNKNOWN");
                break;
        }
        msg.append(", ");

        // Only MEDIA_ERROR_IO shows a toast to the user; the other codes only go to the log.
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                msg.append("extra: File or network related operation errors.");
                AlertUtil.showPlayVodNetworkToast();
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                msg.append("extra: Bitstream is not conforming to the related coding standard or file spec.");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                msg.append("extra: Some operation takes too long to complete, usually more than 3-5 seconds. ");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                msg.append("extra: Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature.");
                break;
            default:
                msg.append("extra: UNKNOWN");
                break;
        }

        LOGGER.info("onError called, what is:" + what + ", extra is:" + extra + " msg:" + msg.toString());
        // Resetting returns the player to idle and isInitialize forces a fresh prepare on the next
        // startPlay. Returning false makes MediaPlayer call onCompletion next, which puts the
        // start button back.
        mp.reset();
        isInitialize = true;
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        LOGGER.info("onInfo:" + what + "--" + extra);
        switch (what) {
            // Buffering during playback pauses through pausePlay and remembers to resume; the
            // spinner is shown in either case.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if(isPlaying()){
                    pausePlay();
                    needResume = true;
                }
                setLoadingVisiable(true);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if(needResume) {
                    needResume = false;
                    startMediaPlayer();
                }
                setLoadingVisiable(false);
                break;
            // The first rendered frame hides the spinner and starts progress polling after 500 ms.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                setLoadingVisiable(false);
                timerHandler.start(500);
                break;
            default:
                break;
        }
        // Returning true marks every info event as handled.
        return true;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Hardware volume keys go to the on-screen controller and are consumed, so the system
            // volume panel is not shown.
            case KeyEvent.KEYCODE_VOLUME_UP:
                mVolumeManager.volumeUp();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mVolumeManager.volumeDown();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and saves the position; the player is kept for a
        // later resume.
        pausePlay();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LOGGER.info("onPrepared ");
        setLoadingVisiable(false);
        // Sizes the surface to the video before the first frame, then starts playback.
        resizeVideoView();
        startMediaPlayer();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        LOGGER.info("onSeekComplete called");
        setLoadingVisiable(false);
        handler.removeCallbacks(startRunnable);
        // Re-enabling the bar is delayed through startRunnable; the time label is updated at once
        // with the seek target.
        handler.postDelayed(startRunnable,500);
        controlBar.updateTimerDisplay(mMediaPlayer.getCurrentPosition());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drags and taps go to the gesture detector first; only events it leaves unhandled reach
        // the switch below.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        // ACTION_MASK strips the pointer index bits, so ACTION_UP matches regardless of which
        // pointer caused it.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                endGesture();
                break;
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        LOGGER.info("onVideoSizeChanged called");
        resizeVideoView();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LOGGER.info("surfaceChanged called");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LOGGER.info("surfaceCreated");
        // From here initVideoPlayer can attach the player to the holder.
        surfaceViewCreated = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LOGGER.info("surfaceDestroyed called");
        // Cleared so a later initVideoPlayer waits for a new surface instead of binding to the
        // destroyed one.
        surfaceViewCreated = false;
    }



}
