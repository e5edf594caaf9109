/*
 * Plays one recorded video full-screen with a MediaPlayer drawing onto a SurfaceView, and lets the
 * user share it to Weibo or WeChat. onCreate reads the video path and VodFile from the intent
 * extras, but playback only starts after surfaceCreated, because initVideoPlayer does nothing
 * until the surface exists; prepareAsync then leads to onPrepared, which sizes the view and
 * starts. The ControlBar reports user actions through onControlEvent as integer types.
 * TimerHandler polls the position once a second while playing to drive the progress display, and
 * onInfo shows a spinner while buffering. A share with no public ID first calls the bound service,
 * and onMessage finishes the share from the saved shareType.
 */
package com.valvirex.vulture.activity.business.recording;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.log.L;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.SafeHandler;
import android.utils.image.ImageLoadTask;
import android.utils.image.ImageLoader;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.valvirex.android.activity.base.widget.VolumeController;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.thirdparty.webchat.ShareCallbackHolder;
import com.valvirex.android.thirdparty.webchat.ShareResultListener;
import com.valvirex.android.thirdparty.webchat.WeChatThumbUtils;
import com.valvirex.android.thirdparty.webchat.WeiboConfig;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.config.ServerUris;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import net.http.HttpClient;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordingPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
                                                         MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,SurfaceHolder.Callback, ControlEventListener,MediaPlayer.OnBufferingUpdateListener{

    /**
     * Intent extra key for the Parcelable VodFile; onCreate reads it with no null check, so the
     * launching intent must supply it.
     */
    public static final String VOD_FILE = "key_vod_file";
    /**
     * Intent extra key for the playback path passed to setDataSource.
     */
    public static final String PATH = "video_path";

    /**
     * onControlEvent type 6 maps its data argument through values()[data], so data 0 to 3 pick
     * these constants in declared order, and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public enum ShareType {
        FAVORITY_ONLY,
        WEIXIN_FRIEND,
        WEIXIN_CIRCLE,
        SINA_WEIBO
    }

    private SurfaceHolder holder;
    private MediaPlayer mMediaPlayer;
    private String mVideoPath;
    private ControlBar controlBar;
    private ImageView mLoadingView;
    private ImageView mThumbnailView;
    private VodFile mVodFile;
    /**
     * Starts as the VodFile's public ID. When it is empty, a share asks for a public link first,
     * and onMessage replaces it with the returned publicUrl.
     */
    private String mVideoPublicId;

    private SurfaceView surfaceView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; initVideoPlayer returns at once while
     * it is false, because setDisplay needs a live surface holder.
     */
    private boolean surfaceViewCreated = false;
    private TimerHandler timerHandler = new TimerHandler(this);
    /**
     * Rotation run on mLoadingView while loading; it is static, so each onCreate loads it again
     * and replaces the shared instance.
     */
    private static Animation operatingAnim;
    private Handler handler= new Handler();
    /**
     * Set only when the async thumbnail load completes; both share paths check it for null and
     * then send no thumbnail.
     */
    private Bitmap thumpnailBitmap=null;
    private ShareType shareType;
    /**
     * Kept with shareType across the public-link request, so onMessage can finish the share chosen
     * in onControlEvent.
     */
    private boolean shareIsCircle = false;
    //用于视频初始化
    private int mLastPosition;
    /**
     * Set only when buffering starts during playback, so BUFFERING_END restarts a player only if
     * it was playing before buffering.
     */
    private boolean needResume;
    // for volume/brightness gesture
    private GestureDetector mGestureDetector;
    private VolumeController mVolumeManager;
    // for video size
    private int screenWidth;
    /**
     * Together with screenWidth this holds the surface's size as measured in surfaceCreated, not
     * the display's; resizeVideoView fits the video inside these bounds.
     */
    private int screenHeight;

    /**
     * Built in onCreate from a string-resource pattern with Locale.US; gives share titles for
     * files that have no display name.
     */
    private static SimpleDateFormat formatMonth;

    /**
     * True only when the Weibo app is installed and also reports support for the share API.
     */
    private static boolean isWeiboAppInstalled(IWeiboShareAPI weiboShareAPI) {
        if (weiboShareAPI.isWeiboAppInstalled()) {
            return weiboShareAPI.isWeiboAppSupportAPI();
        } else {
            return false;
        }
    }

    /**
     * True only when WeChat is installed and reports a positive supported API level; a level of
     * zero or less counts as not installed.
     */
    private static boolean isWXAppInstalled(IWXAPI wxApi) {
        if (wxApi.isWXAppInstalled()) {
            return wxApi.getWXAppSupportAPI() > 0;
        } else {
            return false;
        }
    }

    /**
     * Needs formatMonth to be set in onCreate; createTime is read as epoch milliseconds, which is
     * what Date expects.
     */
    private String formatMonth(long createTime) {
        return formatMonth.format(new Date(createTime));
    }

    /**
     * Builds the web-page card for a Weibo share. The title falls back to the formatted start time
     * when the display name is empty, and actionUrl is built from mVodFile.getPublicID(), not from
     * mVideoPublicId.
     */
    private WebpageObject getWebpageObj(Context context) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = TextUtils.isEmpty(mVodFile.getDisplayName()) ? formatMonth(mVodFile.getStartTime()) : mVodFile
                .getDisplayName();
        mediaObject.description = getString(R.string.video_share_desp);

        // Without a loaded thumpnailBitmap no thumb image is set. It is scaled to 260x146 before toThumbnail,
        // the same size shareToWeixin uses.
        if (this.thumpnailBitmap != null) {
            Bitmap bmp = Bitmap.createScaledBitmap(this.thumpnailBitmap, 260, 146, true);
            Bitmap thumbBmp = DeviceUtils.toThumbnail(bmp);
            mediaObject.setThumbImage(thumbBmp);
        }

        URI uri = HttpClient.buildUri(ServerUris.vodPubUri(mVodFile.getPublicID()), null);
        mediaObject.actionUrl = uri.toString();

        return mediaObject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because the platform rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        operatingAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hardware volume keys on this screen act on STREAM_MUSIC, the same stream handed to
        // VolumeController below.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_recording_player);
        formatMonth = new SimpleDateFormat(getString(R.string.vod_file_date_format), Locale.US);
        // getExtras() is dereferenced directly, so the intent must carry both PATH and VOD_FILE or
        // onCreate throws.
        mVideoPath = getIntent().getExtras().getString(PATH);
        mVodFile = getIntent().getExtras().getParcelable(VOD_FILE);
        mVideoPublicId=mVodFile.getPublicID();
        surfaceView = (SurfaceView) findViewById(R.id.videoSurfaceView);
        String msg=TextUtils.isEmpty(mVodFile.getDisplayName())?mVodFile.getStartTimeText():mVodFile.getDisplayName();
        controlBar = new ControlBar(findViewById(R.id.videoPlayerBar), this, msg );
        mLoadingView = (ImageView) findViewById(R.id.img_loading);
        mThumbnailView = (ImageView) findViewById(R.id.image_view);
        // The only player for the activity's lifetime; initVideoPlayer resets and reuses it on
        // each resume instead of creating a new one.
        mMediaPlayer = new MediaPlayer();
        holder = surfaceView.getHolder();
        // This callback lets surfaceCreated make the first real initVideoPlayer call; the call
        // from onResume before that returns early.
        holder.addCallback(this);
        mLastPosition = 0;
        if (mVodFile.getHttpThumbnail() != null) {
            // The loaded bitmap is kept for sharing and shown over the video until TimerHandler
            // sees playback and hides it; a null bitmap finishes the activity.
            ImageLoader.getInstance().loadImage(mVodFile.getHttpThumbnail(), mThumbnailView, 0,
                                                               new ImageLoadTask<ImageView>() {
                                                                   public void onLoaded(String path, ImageView iv, Bitmap bitmap) {
                                                                       RecordingPlayerActivity.this.thumpnailBitmap = bitmap;
                                                                       if (RecordingPlayerActivity.this.thumpnailBitmap == null) {
                                                                           finish();
                                                                       }else {
                                                                           mThumbnailView.setImageBitmap(bitmap);
                                                                           mThumbnailView.setVisibility(View.VISIBLE);
                                                                       }
                                                                   }
                                                               });
        }else{
            mThumbnailView.setVisibility(View.GONE);
        }
        mGestureDetector = new GestureDetector(this, new SurfaceGestureListener());
        mVolumeManager = new VolumeController(this,
                                                     findViewById(R.id.operation_volume_brightness),
                                                     AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onDestroy() {
        // Polling stops first, so no queued MSG_UPDATE runs against the player after it is
        // released.
        timerHandler.stop();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            if (!getAIDLService().getNetworkState().isActive()) {
                AlertUtil.showNoNetworkToast();
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        StringBuffer msg=new StringBuffer();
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
        case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
            msg.append("extra: Some operation takes too long to complete, usually more than 3-5 seconds. ");
            break;
        case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
            msg.append("extra: Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature.");
            break;
        default:
            msg.append("extra: UNKNOWN");
        }
        L.e("onError called, what is:" + what + ", extra is:" + extra+" msg:"+msg.toString());
        mp.reset();
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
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
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        L.e("onInfo:" + what + "--" + extra);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (isPlaying()) {
                    pausePlay();
                    needResume = true;
                }
                setLoadingVisiable(true);
                break;
    
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (needResume) {
                    needResume = false;
                    startPlay();
                }
                setLoadingVisiable(false);
                break;
        }
        return true;
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            // For BS_GEN_VOD_PUBLIC_URL, the dialog opened by onControlEvent is closed. Only arg1
            // 200 stores publicUrl and carries out the share kept in shareType and shareIsCircle.
            case Msg.Business.BS_GEN_VOD_PUBLIC_URL:
                hideDialog();
                if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                    // The returned public URL replaces the stored ID and is passed to
                    // shareToWeixin, while sendToWeibo builds its link from mVodFile.
                    mVideoPublicId = msg.getData().getString("publicUrl");
                    if (shareType == ShareType.SINA_WEIBO) {
                        sendToWeibo();
                    } else {
                        shareToWeixin(shareIsCircle, mVideoPublicId);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        releaseMediaPlayer();
        timerHandler.stop();
        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setLoadingVisiable(false);
        resizeVideoView();
        startPlay();
        if (mLastPosition > 0) {
            mp.seekTo(mLastPosition);
        }
    }

    /**
     * Letterboxes the video inside the surface bounds while keeping its aspect ratio;
     * onVideoSizeChanged runs it again whenever the decoder reports a new size.
     */
    private void resizeVideoView() {
        if (mMediaPlayer == null) {
            return;
        }

        float videoWidth = mMediaPlayer.getVideoWidth();
        float videoHeight = mMediaPlayer.getVideoHeight();

        float topVideoRatio = videoWidth / videoHeight;
        float fullVideoRatio = (float) screenWidth / screenHeight;

        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();

        // Example: surface 1080x1920 and video 1280x720 give ratios 1.78 and 0.5625, so the width
        // fills at 1080 and the height becomes 1080/1.78, about 607.
        if (topVideoRatio > fullVideoRatio) {
            params.width = screenWidth;
            params.height = (int) (screenWidth / topVideoRatio);
        } else {
            params.width = (int) (topVideoRatio * screenHeight);
            params.height = screenHeight;
        }

        surfaceView.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        // On first launch the surface does not exist yet, so initVideoPlayer returns and
        // surfaceCreated starts playback; after a pause with a live surface it prepares again and
        // onPrepared seeks to the saved position.
        super.onResume();
        initVideoPlayer();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        L.i("onSeekComplete called");
        setLoadingVisiable(false);
        startPlay();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        // 处理手势结束
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                endGesture();
                break;
        }

        return false;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5*1000);
    }
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        L.i("onVideoSizeChanged called");
        resizeVideoView();
    }


    /**
     * Vertical drags change the volume and single taps toggle the control bar.
     */
    private class SurfaceGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // The start point comes from e1.getY() and the current point from e2.getRawY();
            // dragging up gives a positive percent. Example: surface 1080x1920 gives THRESHOLD
            // 540, so a start of 1000 and a current 730 give 270/540 = 0.5 for slideVolume.
            float mOldY = e1.getY();
            int y = (int) e2.getRawY();

            int THRESHOLD = (int) (Math.min(surfaceView.getWidth(), surfaceView.getHeight()) * 0.5);

            float percent = (mOldY - y) / THRESHOLD;
            mVolumeManager.slideVolume(percent);

            return true;
        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            controlBar.setVisible(!controlBar.getVisible());
            return true;
        }
    }

    private void endGesture() {
        mVolumeManager.scheduleHide();
    }

    /**
     * Shows the spinner and starts its rotation, or hides it and clears the animation, so a hidden
     * view keeps no animation running.
     */
    private void setLoadingVisiable(Boolean visable) {
        mLoadingView.setVisibility(visable ? View.VISIBLE : View.GONE);
        if (visable) {
            mLoadingView.startAnimation(operatingAnim);
        } else {
            mLoadingView.clearAnimation();
        }
    }

    private boolean isPlaying() {
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }

    /**
     * reset returns the player to Idle from any state, so setDataSource is allowed again, and all
     * listeners are attached again. prepareAsync returns at once and onPrepared follows. Any
     * exception, such as a bad path or an illegal state, is only logged.
     */
    private void initVideoPlayer() {
        if (!surfaceViewCreated) {
            return;
        }
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mVideoPath);
            mMediaPlayer.setDisplay(holder);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            L.e("exception while initVideoPlayer, " + e.getMessage(), e);
        }
    }

    /**
     * The control bar always shows paused and polling always stops, even when nothing was playing.
     */
    private void pausePlay() {
        if (isPlaying() && mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        controlBar.pauseStatus();
        timerHandler.stop();
    }
    /**
     * If start throws a RuntimeException, such as IllegalStateException before preparation, the
     * method returns before the bar or timer change. On success it switches the bar to playing,
     * starts polling and restarts the five-second hide timer.
     */
    private void startPlay() {
        if (mMediaPlayer != null) {
            try {
                L.e("recording player before start");
                mMediaPlayer.start();
                L.e("recording player after start");
            } catch (RuntimeException ex) {
                L.e("MediaPlayer Start:" + ex.getMessage());
                return;
            }
        }
        controlBar.playingStatus();
        timerHandler.start();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5 * 1000);
    }
    /**
     * After stop the player must be prepared again before it can start; onControlEvent type 7 does
     * this through initVideoPlayer.
     */
    private void stopPlay() {
        surfaceView.destroyDrawingCache();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }
    /**
     * Saves the position in milliseconds (the log prints seconds) and pauses if playing; it
     * dereferences mMediaPlayer, so the player must still exist.
     */
    private void releaseMediaPlayer() {
        mLastPosition = mMediaPlayer.getCurrentPosition();
        L.i("----"+mLastPosition/1000);
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Hides the control bar; it is posted five seconds after startPlay and after each user
     * interaction.
     */
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            controlBar.setVisible(false);
        }
    };

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        L.i("surfaceChanged called");
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        screenWidth = surfaceView.getWidth();
        screenHeight = surfaceView.getHeight();
        surfaceViewCreated = true;
        initVideoPlayer();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        L.i("onComletion called");
        stopPlay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        L.i("surfaceDestroyed called");
        surfaceViewCreated = false;
    }

    @Override
    public void onControlEvent(int type, int data) {
        L.i(String.valueOf(type));
        if (0 == type) {
            startPlay();
        } else if (1 == type) {
            pausePlay();
        } else if (2 == type) {
            stopPlay();
            finish();
        } else if (3 == type) {
            pausePlay();
        } else if (7 == type) {
            initVideoPlayer();
        } else if (4 == type) {
            setLoadingVisiable(true);
            mMediaPlayer.seekTo(data);
        } else if (5 == type) {
            controlBar.updateTimerDisplay(mMediaPlayer.getCurrentPosition());
        } else if (6 == type) {
            pausePlay();
            // Only ordinal 2, WEIXIN_CIRCLE, sets the flag; WEIXIN_FRIEND and the other values
            // leave it false.
            shareIsCircle = data == ShareType.WEIXIN_CIRCLE.ordinal() ? true : false;
            shareType = ShareType.values()[data];
            // 没有公开链接，需要申请公开链接吗，申请成功后调用微信分析接口
            if (TextUtils.isEmpty(mVideoPublicId)) {
                // The loading dialog stays up until onMessage hides it on BS_GEN_VOD_PUBLIC_URL.
                popupDialog(R.string.loading);
                try {
                    getAIDLService().setPrivacyTimeout(mVodFile.getFavoriteId(), mVodFile.getFileId(),
                                           mVodFile.getOperator());
                } catch (RemoteException e) {
                    // ignored
                }
            } else {
                if (shareType == ShareType.SINA_WEIBO) {
                    sendToWeibo();
                } else {
                    shareToWeixin(shareIsCircle, mVideoPublicId);
                }
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        L.e("onInfo:onBufferingUpdate  " + percent);
    }

    /**
     * Registers the app before checking whether Weibo is installed, and shows an alert and stops
     * if it is not. The message combines two text resources, the full thumbnail when one is
     * loaded, and the web-page card. The current time in milliseconds serves as the transaction
     * ID.
     */
    private void sendToWeibo() {
        IWeiboShareAPI weiboAPI = WeiboShareSDK.createWeiboAPI(this, WeiboConfig.getWeiboAppKey());
        weiboAPI.registerApp();
        if (!isWeiboAppInstalled(weiboAPI)) {
            AlertUtil.showAlert(R.string.vod_share_no_weibo);
            return;
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = getString(R.string.weibo_video_share_desp) + getString(R.string.video_share_desp);
        weiboMessage.textObject = textObject;

        if (thumpnailBitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(thumpnailBitmap);
            weiboMessage.imageObject = imageObject;
        }

        weiboMessage.mediaObject = getWebpageObj(getApplicationContext());
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        weiboAPI.sendRequest(request);
    }

    private void shareToWeixin( boolean bCircle,String videoPublicId) {
        // Creates and registers the WeChat API each call, and shows an alert and stops if WeChat
        // is missing or unsupported.
        IWXAPI weixinAPI = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        weixinAPI.registerApp("WECHAT_APP_ID");
        if (!isWXAppInstalled(weixinAPI)) {
            AlertUtil.showAlert(R.string.vod_share_no_weixin);
            return;
        }
        URI uri = HttpClient.buildUri(ServerUris.vodPubUri(videoPublicId), null);
        // 微信分享，监听分享成功后的动作
        ShareCallbackHolder.getInstance().setListener(new ShareResultListener() {
            @Override
            public void onResult(boolean success) {

            }
        });
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = uri.toString();
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = TextUtils.isEmpty(mVodFile.getDisplayName()) ? formatMonth(mVodFile.getStartTime()) : mVodFile
                .getDisplayName();
        message.description = getString(R.string.video_share_desp);

        if (thumpnailBitmap != null) {
            Bitmap bitmap = Bitmap.createScaledBitmap(thumpnailBitmap, 260, 146, true);
            Bitmap b = DeviceUtils.toThumbnail(bitmap);
            Bitmap b_logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_video_share_thumb);
            // Thumbnail pipeline: scale to 260x146, convert with toThumbnail, overlay the share
            // logo drawable, then convert to bytes for thumbData; the intermediate bitmaps are
            // recycled once the bytes exist.
            message.thumbData = WeChatThumbUtils.toByteArray(DeviceUtils.combineBitmaps(b, b_logo, true), true);
            bitmap.recycle();
            b.recycle();
            b_logo.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "vedio_" + System.currentTimeMillis();
        req.message = message;
        // In the WeChat SDK scene 1 posts to the timeline and scene 0 sends to a chat.
        req.scene = bCircle ? 1 : 0;
        weixinAPI.sendReq(req);
    }

    /**
     * Drives the progress display on the main thread with one MSG_UPDATE per second; handleMessage
     * receives the activity from SafeHandler.
     */
    static class TimerHandler extends SafeHandler<RecordingPlayerActivity> {
        public TimerHandler(RecordingPlayerActivity activity) {
            super(activity);
        }

        public static final int MSG_UPDATE = 0;
        private Object lock = new Object();
        /**
         * stop before send, under the lock, keeps at most one MSG_UPDATE queued, so repeated start
         * calls do not stack ticks.
         */
        public void start() {
            synchronized (lock) {
                stop();
                sendEmptyMessageDelayed(MSG_UPDATE, 1000);
            }
        }

        public void stop() {
            removeMessages(MSG_UPDATE);
        }

        @Override
        public void handleMessage(RecordingPlayerActivity activity, Message msg) {
            switch (msg.what) {
                case MSG_UPDATE:
                    // Playing: schedule the next tick, show the position against the VodFile
                    // duration, and hide the thumbnail. Not playing means playback ended, because
                    // pausePlay cancels ticks. Example: duration 60000 with the bar at 59000, so
                    // the first tick fills the bar to 60000, stops the player and schedules one
                    // more tick; that tick sees 60000, shows the thumbnail, sets the paused state,
                    // resets progress to 0, shows the bar and schedules nothing.
                    boolean isPlaying =activity.isPlaying();
                    if (isPlaying) {
                        start();
                        int currentPosition = activity.mMediaPlayer.getCurrentPosition();
                        activity.controlBar.updateProgressDisplay(currentPosition,(int)activity.mVodFile.getDuration());
                        if(activity.mThumbnailView.getVisibility()==View.VISIBLE){
                            activity.mThumbnailView.setVisibility(View.GONE);
                        }
                    } else {
                        //判定是否结束 进度至服务器大小 认为结束
                        if(activity.controlBar.getCurrentProgress()!=(int)activity.mVodFile.getDuration()){
                            activity.controlBar.updateProgressDisplay((int)activity.mVodFile.getDuration(),(int)activity.mVodFile.getDuration());
                            if (activity.mMediaPlayer != null) {
                                activity.mMediaPlayer.stop();
                            }
                            start();
                            return;
                        }
                        activity.mThumbnailView.setVisibility(View.VISIBLE);
                        activity.controlBar.pauseStatus();
                        activity.controlBar.updateProgressDisplay(0,(int)activity.mVodFile.getDuration());
                        if (!activity.controlBar.getVisible()) {
                            activity.controlBar.setVisible(true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
