/*
 * Shows one recorded video file as a page: a thumbnail and a big play button first, then real
 * playback in a SurfaceView once the user taps play. Starting playback takes two steps: the bound
 * service signs a URL for the file, and an HTTP GET on that URL returns the actual stream path,
 * which is then handed to a MediaPlayer. The MediaPlayer callbacks (prepared, info, seek, error,
 * completion) drive the loading spinner, the control bar state and a self-rescheduling
 * TimerHandler that refreshes progress. Preparing needs both a created surface and a fetched path.
 * The isInitialize flag decides whether play prepares the player again or just resumes it. destory
 * releases the player; touch gestures and volume keys adjust volume.
 */
package com.valvirex.vulture.activity.business.album;

import android.aidl.INemoCallService;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.SafeHandler;
import android.utils.image.ImageLoader;
import android.utils.image.ImageLoadTask;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvirex.android.activity.base.widget.VolumeController;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.base.BaseViewServiceActivity;
import com.valvirex.vulture.activity.business.recording.ControlBar;
import com.valvirex.vulture.activity.business.recording.ControlEventListener;
import com.valvirex.vulture.config.ServerUris;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Logger;

import net.http.HttpClient;
import net.http.DownloadCallback;
import net.http.request.GetRequest;
import net.http.response.HttpResponse;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

/**
 * The view itself is registered as every MediaPlayer listener in initVideoPlayer and as the
 * control bar's event listener, so all playback and UI events arrive in this one object.
 */
public class VideoPlayerPageView extends RelativeLayout implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback,
        ControlEventListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * Static so that the static nested TimerHandler can log through it too.
     */
    private static Logger LOGGER = Logger.getLogger("VideoPlayerPageView");

    /**
     * Taken from the surface view in the constructor and passed to setDisplay when the player is
     * prepared.
     */
    private SurfaceHolder holder;

    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; initVideoPlayer does nothing while it
     * is false, and destory only shrinks the surface while it is true.
     */
    private boolean surfaceViewCreated = false;

    /**
     * The surface view's size at creation time; it is the box the video is fitted into, and
     * resizeVideoView returns early while either side is zero or less.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Stays 0 until the first TimerHandler tick that reads a valid player duration, then serves as
     * the maximum of the progress display.
     */
    private long mVideoDuration;
    private VodFile mVodFile;
    private MediaPlayer mMediaPlayer;
    private SurfaceView surfaceView;
    private ControlBar controlBar;
    private int mLastPosition;
    /**
     * Set when buffering starts during playback, so that the end of buffering restarts the player;
     * buffering while paused does not cause a restart.
     */
    private boolean needResume;
    /**
     * Null until the HTTP response arrives; startPlay uses null to decide that the path must still
     * be fetched.
     */
    private String mVodPath;
    /**
     * Static and reassigned by every constructor, so all instances share the last one created.
     */
    private static SimpleDateFormat formatMonth;
    private PhotoView mThumbnailView;
    private View mVideoStartPlayFull;
    private OnViewTapListener mClickHideListener;
    private ImageView mLoadingView;
    /**
     * Rotation used for the loading spinner; like formatMonth it is static and replaced on each
     * construction.
     */
    private static Animation operatingAnim;
    private View click_hide_title;
    private TimerHandler timerHandler = new TimerHandler(this);


    /**
     * Only the MediaPlayer object is created here; it gets a data source later in initVideoPlayer.
     * The title is the display name, or the start time text when the name is empty.
     */
    public VideoPlayerPageView(Context context, VodFile vodFile, OnViewTapListener clickHideListener) {
        super(context);
        mVodFile = vodFile;
        mClickHideListener = clickHideListener;
        mMediaPlayer = new MediaPlayer();
        operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        LayoutInflater.from(context).inflate(R.layout.activity_recording_player, this, true);
        formatMonth = new SimpleDateFormat(getContext().getString(R.string.vod_file_date_format), Locale.US);
        surfaceView = (SurfaceView) findViewById(R.id.videoSurfaceView);
        mThumbnailView = (PhotoView) findViewById(R.id.image_view);
        click_hide_title = findViewById(R.id.click_hide_title);
        mVideoStartPlayFull = findViewById(R.id.video_start_play_full);


        mThumbnailView.setOnViewTapListener(mClickHideListener);
        mVideoStartPlayFull.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                RxBus.get().post(new StatIncrease("album_click_video_play_big_button"));
                startPlay();
            }
        });

        click_hide_title.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mClickHideListener != null)
                    mClickHideListener.onViewTap(v, 0, 0);
            }
        });

        String title = TextUtils.isEmpty(mVodFile.getDisplayName()) ? mVodFile.getStartTimeText()
                : mVodFile.getDisplayName();

        controlBar = new ControlBar(findViewById(R.id.videoPlayerBar), this, title);
        // The progress bar starts at 0 out of the file's stored duration, before the player
        // reports its own.
        controlBar.updateProgressDisplay(0, (int) mVodFile.getDuration());
        mLoadingView = (ImageView) findViewById(R.id.img_loading);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        mLastPosition = 0;

        // When the built thumbnail URL is not null, the image loads asynchronously and the
        // PhotoView is shown only once the bitmap arrives; the TimerHandler hides it again when
        // playback progress first advances.
        if (getVodHttpThumbNail(mVodFile) != null) {

            ImageLoader.getInstance().load(getVodHttpThumbNail(mVodFile), mThumbnailView, 0, new ImageLoadTask<ImageView>() {
                @Override
                public void onLoaded(String imageUrl, ImageView imageView, Bitmap bitmap) {
                    thumpnailBitmap = bitmap;
                    mThumbnailView.setImageBitmap(bitmap);
                    mThumbnailView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            mThumbnailView.setVisibility(View.GONE);
        }
        // The gesture detector and volume controller serve onTouchEvent and onKeyDown below.
        mGestureDetector = new GestureDetector(getContext(), new SurfaceGestureListener());
        mVolumeManager = new VolumeController(getContext(), findViewById(R.id.operation_volume_brightness),
                AudioManager.STREAM_MUSIC);

    }

    /**
     * Runs on completion: it rewinds to 0 and shows the paused state with the big play button.
     * isInitialize stays false, so the next startPlay resumes this prepared player instead of
     * preparing it again.
     */
    private void InitializePlay() {
        surfaceView.destroyDrawingCache();
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(0);
            controlBar.pauseStatus();
            mVideoStartPlayFull.setVisibility(View.VISIBLE);
        }
    }

    private String formatMonth(long time) {
        return formatMonth.format(new Date(time));
    }

    /**
     * Created on the constructing thread's looper; failure resets and the control bar timers are
     * posted through it.
     */
    private Handler handler = new Handler();

    /**
     * Hides the control bar; startMediaPlayer re-arms it 5000 ms after each start.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            controlBar.setVisible(false);
        }
    };

    /**
     * Posted 500 ms after a seek completes and in turn schedules enableControlBar 2000 ms later. A
     * bar disabled by a seek therefore comes back about 2.5 s after the seek finishes. Removing
     * the callback first keeps at most one pending.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            LOGGER.info("enable controlBar");
            handler.removeCallbacks(enableControlBar);
            handler.postDelayed(enableControlBar, 2000);
        }
    };

    private Runnable enableControlBar = new Runnable() {
        @Override
        public void run() {
            controlBar.setEnable(true);
        }
    };

    /**
     * With no service, the UI resets silently. If signing or URI parsing fails, a no-network toast
     * is shown and the UI resets. Otherwise the signed URL is fetched and its response body
     * becomes mVodPath.
     */
    private void getRemoteVodPath() {
        if (getVultureService() == null) {
            resetAfterVodPathFailure();
            return;
        }
        URI uri = null;
        try {
            String res = getVultureService().getSignedUrl(mVodFile.getFileId(), mVodFile.getCryptoKey());
            // Any exception from the remote call or from URI parsing leaves uri null, which the
            // next check handles.
            uri = new URI(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri == null) {
            AlertUtil.showNoNetworkToast();
            resetAfterVodPathFailure();
            return;
        }
        // The playing state and spinner are shown before the request, so each failure path must
        // undo them through resetAfterVodPathFailure.
        mVideoStartPlayFull.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        controlBar.playingStatus();
        LOGGER.info("=====getRemoteVodPath========>");
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {
            @Override
            public void onDone(HttpResponse res) {
                if (res.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    ByteBuffer body = res.getBody();
                    // The whole backing array of the body buffer is decoded with the platform
                    // default charset.
                    mVodPath = new String(body.array());
                    // Called directly from the callback, while the failure branches go through the
                    // handler.
                    initVideoPlayer();
                } else {
                    resetAfterVodPathFailure();
                }
            }

            @Override
            public void onException(Exception e) {
                LOGGER.info("get vod url error." + e.getMessage());
                AlertUtil.showNoNetworkToast();
                resetAfterVodPathFailure();
            }
        });

    }

    /**
     * Posting to handler runs the UI reset on the handler's looper, whichever thread reports the
     * failure.
     */
    private void resetAfterVodPathFailure() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                setLoadingVisiable(false);
                controlBar.pauseStatus();
                mVideoStartPlayFull.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * True until prepareAsync has been issued without an exception; onError sets it back so the
     * next play prepares again.
     */
    private boolean isInitialize = true;
    private Bitmap thumpnailBitmap = null;

    /**
     * An empty thumbnail name only posts a stat event; the URL is still built from it and the file
     * id.
     */
    private String getVodHttpThumbNail(VodFile vodFile) {
        if (TextUtils.isEmpty(vodFile.getThumbnail())) {
            RxBus.get().post(new StatEvent("12251", new String[]{"getVodHttpThumbNail+8"}));
        }
        return HttpClient.buildUri(ServerUris.thumbnailUri(vodFile.getThumbnail(), vodFile.getFileId()), null).toString();
    }

    /**
     * Returns null unless the host activity is a BaseViewServiceActivity.
     */
    private INemoCallService getVultureService() {
        if (getContext() != null && getContext() instanceof BaseViewServiceActivity) {
            return ((BaseViewServiceActivity) getContext()).getAIDLService();
        }
        return null;
    }

    /**
     * Silently does nothing unless the surface exists and the path is non-empty. Any exception in
     * the sequence below is only logged, so isInitialize stays true and a later play tries again.
     */
    private void initVideoPlayer() {
        if (surfaceViewCreated && mVodPath != null && !mVodPath.isEmpty()) {
            LOGGER.info("initVideoPlayer " + mVodPath);
            try {
                // pause, stop and reset bring a player in any earlier state back to idle, where
                // setDataSource is accepted.
                mMediaPlayer.pause();
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mVodPath);
                mMediaPlayer.setDisplay(holder);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.setOnBufferingUpdateListener(this);
                mMediaPlayer.setScreenOnWhilePlaying(true);
                mMediaPlayer.setOnErrorListener(this);
                mMediaPlayer.setOnInfoListener(this);
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnSeekCompleteListener(this);
                mMediaPlayer.setOnVideoSizeChangedListener(this);
                // Preparation finishes in onPrepared, which resizes the surface and starts
                // playback.
                mMediaPlayer.prepareAsync();
                RxBus.get().post(new StatIncrease("11236"));
                isInitialize = false;
            } catch (Exception e) {
                LOGGER.info("exception while initVideoPlayer, " + e.getMessage());
            }
        }
    }

    /**
     * Fits the video inside the surface box while keeping its aspect ratio. Example: a 1080x1920
     * box in portrait gives width 1080, height 1920 (ratio 0.5625). A 1280x720 video (1.777) is
     * wider, so it becomes 1080x607. In landscape the sides swap to 1920x1080, and a 640x480 video
     * (1.333 < 1.777) becomes 1440x1080.
     */
    private void resizeVideoView() {
        if (mMediaPlayer == null) {
            return;
        } else if (screenWidth <= 0 || screenHeight <= 0) {
            return;
        }

        int width, height;
        // The current orientation decides whether the long side of the box is used as the width or
        // as the height.
        int platformVideoSource = getResources().getConfiguration().orientation;
        if (platformVideoSource == Configuration.ORIENTATION_LANDSCAPE) {
            // 取值为手机屏幕的长边
            width = screenWidth > screenHeight ? screenWidth : screenHeight;
            // 取值为手机屏幕的短边
            height = screenWidth > screenHeight ? screenHeight : screenWidth;
        } else {
            // 取值为手机屏幕的短边
            width = screenWidth > screenHeight ? screenHeight : screenWidth;
            // 取值为手机屏幕的长边
            height = screenWidth > screenHeight ? screenWidth : screenHeight;
        }
        // Before the player knows the video size both values are 0; onVideoSizeChanged calls this
        // again once they are known.
        if (mMediaPlayer.getVideoWidth() <= 0 || mMediaPlayer.getVideoHeight() <= 0) {
            return;
        }
        float videoPortion = (float) mMediaPlayer.getVideoWidth() / (float) mMediaPlayer.getVideoHeight();

        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();

        // 自适应伸缩
        if (videoPortion > (float) width / (float) height) {
            params.width = width;
            params.height = (int) (width / videoPortion);
        } else {
            params.width = (int) (height * videoPortion);
            params.height = height;
        }

        surfaceView.setLayoutParams(params);

    }

    /**
     * Records the box size for resizeVideoView and allows initVideoPlayer to proceed.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LOGGER.info("surfaceCreated");
        screenWidth = surfaceView.getWidth();
        screenHeight = surfaceView.getHeight();
        surfaceViewCreated = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LOGGER.info("surfaceChanged called");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LOGGER.info("surfaceDestroyed called");
        surfaceViewCreated = false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        LOGGER.info("onVideoSizeChanged called");
        resizeVideoView();
    }

    /**
     * Ends the seek started in onControlEvent: it hides the spinner, starts the delayed re-enable
     * of the control bar and shows the new position at once.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        LOGGER.info("onSeekComplete called");
        setLoadingVisiable(false);
        handler.removeCallbacks(startRunnable);
        handler.postDelayed(startRunnable, 500);
        if (controlBar != null && mMediaPlayer != null)
            controlBar.updateTimerDisplay(mMediaPlayer.getCurrentPosition());
    }

    /**
     * Buffering start shows the spinner and remembers to resume; buffering end resumes if needed.
     * The first rendered frame hides the spinner and starts progress polling after 500 ms. True is
     * returned for every code.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        LOGGER.info("onInfo:" + what + "--" + extra);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (isPlaying()) {
                    needResume = true;
                }
                setLoadingVisiable(true);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (needResume) {
                    needResume = false;
                    startMediaPlayer();
                }
                setLoadingVisiable(false);
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                setLoadingVisiable(false);
                timerHandler.start(500);
                break;
        }
        return true;
    }

    /**
     * Last buffered percentage, 0 to 100, reported by the player.
     */
    private int percent = 0;

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        LOGGER.info("onInfo:onBufferingUpdate  " + percent);
        this.percent = percent;
    }

    /**
     * True when the buffered part does not reach the current position. Example: duration 60000 ms
     * at 50% buffered gives 30000; at position 31000 the spinner is needed. The long cast keeps
     * duration times percent from overflowing int.
     */
    private boolean isLoadingView() {
        return mMediaPlayer == null ? false : (long) mMediaPlayer.getDuration() * percent / 100 <= mMediaPlayer.getCurrentPosition();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LOGGER.info("onPrepared ");
        setLoadingVisiable(false);
        resizeVideoView();
        startMediaPlayer();
    }

    /**
     * If the service reports sharing disabled, only a toast is shown and the player is not reset.
     * Otherwise the codes are logged, an IO error shows a network toast, and the player is reset
     * with isInitialize true. Returning false makes MediaPlayer call onCompletion next, which
     * restores the play button.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        RxBus.get().post(new StatIncrease("11237"));
        try {
            INemoCallService service = getVultureService();
            if (service != null && !service.isSharingEnabled()) {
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
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
                msg.append("extra: File or network related operation errors.");
                AlertUtil.showPlayVodNetworkToast();
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                msg.append("extra: Bitstream is not conforming to the related coding standard or file spec.");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                msg.append("extra: Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature.");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                msg.append("extra: Some operation takes too long to complete, usually more than 3-5 seconds. ");
                break;
            default:
                msg.append("extra: UNKNOWN");
                break;
        }
        LOGGER.info("onError called, what is:" + what + ", extra is:" + extra + " msg:" + msg.toString());
        mp.reset();
        isInitialize = true;
        return false;
    }

    /**
     * Fires at the natural end of playback and also after onError returns false.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        LOGGER.info("onComletion called");
        InitializePlay();
    }

    /**
     * Control bar events: 0 and 7 play, 1 pauses, 4 seeks to progress in milliseconds, 5 only logs
     * the position. Other ids are ignored.
     */
    @Override
    public void onControlEvent(int id, int progress) {
        LOGGER.info("onControlEvent " + String.valueOf(id));
        switch (id) {
            case 0:
                RxBus.get().post(new StatIncrease("album_click_video_play_smail_button"));
                startPlay();
                break;
            case 1:
                RxBus.get().post(new StatIncrease("album_click_video_paue_button"));
                pausePlay();
                break;
            case 4:
                LOGGER.info("disable controlBar");
                // The bar stays disabled until onSeekComplete's delayed runnables re-enable it, so
                // further slides can't queue seeks meanwhile.
                controlBar.setEnable(false);
                setLoadingVisiable(true);
                mMediaPlayer.seekTo(progress);
                RxBus.get().post(new StatIncrease("album_video_play_slide_progress"));
                break;
            case 5:
                LOGGER.info("==getCurrentPosition==========" + mMediaPlayer.getCurrentPosition());
                break;
            case 7:
                startPlay();
                break;
            default:
                break;
        }

    }

    /**
     * Prevents restarting the spinner animation each time it is shown again while it is already
     * running.
     */
    private boolean mLoadingViewAni = false;

    private void setLoadingVisiable(Boolean visable) {
        LOGGER.info("setLoadingVisiable " + visable);
        if (visable) {
            mLoadingView.setVisibility(View.VISIBLE);
            if (!mLoadingViewAni) {
                mLoadingViewAni = true;
                mLoadingView.startAnimation(operatingAnim);
            }
        } else {
            mLoadingViewAni = false;
            mLoadingView.setVisibility(View.GONE);
            mLoadingView.clearAnimation();
        }
    }

    /**
     * Chooses among three cases: no path yet fetches it, no prepared player prepares it, and
     * otherwise a prepared player resumes with the spinner shown only if buffering lags the
     * position.
     */
    private void startPlay() {
        mVideoStartPlayFull.setVisibility(View.GONE);
        if (mVodPath == null) {
            getRemoteVodPath();
            setLoadingVisiable(true);
        } else if (mMediaPlayer == null || isInitialize) {
            setLoadingVisiable(true);
            initVideoPlayer();
        } else {
            setLoadingVisiable(isLoadingView());
            startMediaPlayer();
        }
        controlBar.playingStatus();
    }

    /**
     * Only records the position and pauses; the player stays allocated and prepared, so it can
     * resume later.
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer == null) {
            return;
        }
        mLastPosition = mMediaPlayer.getCurrentPosition();
        LOGGER.info("releaseMediaPlayer ----" + (mLastPosition / 1000));
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    private boolean isPlaying() {
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }

    /**
     * If start throws, the method returns before touching the UI. When the player is null the UI
     * still switches to playing. Progress polling starts after 10 ms, and the bar auto-hides 5 s
     * after each start.
     */
    private void startMediaPlayer() {
        if (mMediaPlayer != null) {
            try {
                LOGGER.info("recording player before start");
                mMediaPlayer.start();
                LOGGER.info("recording player after start");
            } catch (RuntimeException e) {
                LOGGER.info("MediaPlayer Start:" + e.getMessage());
                return;
            }
        }

        controlBar.playingStatus();
        mVideoStartPlayFull.setVisibility(View.GONE);
        timerHandler.start(10);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5000);
    }

    /**
     * Stops progress polling, so the display freezes at the paused position until the next start.
     */
    private void pausePlay() {
        releaseMediaPlayer();
        controlBar.pauseStatus();
        timerHandler.stop();
        mVideoStartPlayFull.setVisibility(View.VISIBLE);
        controlBar.pauseStatus();
        setLoadingVisiable(false);
    }

    /**
     * Stops polling first; handleMessage also returns early once the player is null. The surface
     * shrinks to 1x1 only while it exists.
     */
    public void destory() {
        timerHandler.stop();

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (surfaceViewCreated) {
            ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
            params.width = 1;
            params.height = 1;
            surfaceView.setLayoutParams(params);
            LOGGER.info("removeSurfaceView ");
        }
    }

    /**
     * Nothing is restored here; playback resumes only through a play action.
     */
    public void onResume() {

    }

    /**
     * Leaving the host pauses playback and shows the play button again.
     */
    public void onPause() {

        pausePlay();
    }

    /**
     * Re-fits the video on every layout pass, for example after a rotation changes the parent's
     * size.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        resizeVideoView();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Progress polling loop. Each MSG_UPDATE tick while playing schedules the next: after 1000 ms
     * when the position moved, or after 100 ms with the spinner shown when it stalled. When the
     * player is not playing, a tick updates the display once and schedules nothing more.
     */
    static class TimerHandler extends SafeHandler<VideoPlayerPageView> {

        public static final int MSG_UPDATE = 0;
        /**
         * Guards only the stop-then-send pair in start.
         */
        private Object lock = new Object();

        public TimerHandler(VideoPlayerPageView videoPlayerPageView) {
            super(videoPlayerPageView);
        }

        @Override
        public void handleMessage(VideoPlayerPageView ref, Message msg) {
            if (ref.mMediaPlayer == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE:
                    LOGGER.info("msg update " + ref.isPlaying());
                    if (ref.isPlaying()) {
                        int current = ref.mMediaPlayer.getCurrentPosition();
                        if (current != ref.controlBar.getCurrentProgress()) {
                            ref.setLoadingVisiable(false);
                            start(1000);
                            int duration = ref.mMediaPlayer.getDuration();
                            // The duration is taken once, ignoring -1, which the player can report
                            // when the length is not known.
                            if (0 == ref.mVideoDuration && -1 != duration) {
                                ref.mVideoDuration = duration;
                            }
                            ref.controlBar.updateProgressDisplay(current, (int) ref.mVideoDuration);

                            if (ref.mThumbnailView.getVisibility() == View.VISIBLE) {
                                ref.mThumbnailView.setVisibility(View.GONE);
                            }
                        } else {
                            start(100);
                            ref.setLoadingVisiable(true);
                        }
                    } else {
                        // At or past the end, the display resets to 0 and the bar is forced
                        // visible. While mVideoDuration is still 0, any position matches this
                        // branch.
                        if (ref.mMediaPlayer.getCurrentPosition() >= (int) (ref.mVideoDuration)) {
                            ref.controlBar.updateProgressDisplay(0, (int) ref.mVideoDuration);
                            if (!ref.controlBar.getVisible()) {
                                ref.controlBar.setVisible(true);
                            }
                        } else {
                            int current = ref.mMediaPlayer.getCurrentPosition();
                            ref.controlBar.updateProgressDisplay(current, (int) ref.mVideoDuration);
                        }
                    }
                    break;
            }
        }

        /**
         * Removing the pending message before sending keeps at most one tick queued, whoever calls
         * start.
         */
        public void start(int timeout) {
            synchronized (lock) {
                stop();
                sendEmptyMessageDelayed(MSG_UPDATE, timeout);
            }
        }

        public void stop() {
            removeMessages(MSG_UPDATE);
        }
    }

    private VolumeController mVolumeManager;

    private GestureDetector mGestureDetector;

    /**
     * Volume keys are consumed here and adjust the music stream through the volume panel; other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mVolumeManager.volumeDown();
                return true;

            case KeyEvent.KEYCODE_VOLUME_UP:
                mVolumeManager.volumeUp();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Gestures get the event first. An ACTION_UP they don't consume schedules hiding the volume
     * panel, and the method still returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector.onTouchEvent(event))
            return true;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                endGesture();
                break;
        }
        return false;
    }

    /**
     * Vertical drags change volume and a confirmed single tap toggles the control bar.
     */
    private class SurfaceGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * 手指持续滑动时调节音量
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The slide fraction is the drag distance from the gesture's start over half the
            // surface's shorter side; upward is positive. Example: on a 1080x1920 surface the
            // divisor is 540, so dragging up 270 px passes 0.5.
            float oldY = e1.getRawY();
            int verticalMinimum = (int) (Math.min(surfaceView.getWidth(), surfaceView.getHeight()) * 0.5);

            int newY = (int) e2.getRawY();

            mVolumeManager.slideVolume((oldY - newY) / verticalMinimum);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            controlBar.setVisible(!controlBar.getVisible());

            return true;
        }
    }

    /**
     * Called when a touch ends so the volume panel can hide after use.
     */
    private void endGesture() {
        mVolumeManager.scheduleHide();

    }


}
