/*
 * Plays the recorded events of one device as a list with a single video player, and lets the user
 * delete, save or share them. onViewAndServiceReady fills the list from the bound service and
 * picks the event given by the start file id. playEvent fetches a signed URL, then a GET on it,
 * and its response body becomes the stream that initPlayer and initPlayerCore hand to the
 * MediaPlayer. The PlayerState field ties the player callbacks, the surface callbacks and the
 * activity lifecycle together, and TimerHandler polls the position for the seek bars. Sharing goes
 * from the context menu through the service, and comes back as onMessage results that lead to
 * shareVod and the WeChat or Weibo sender.
 */
package com.valvirex.vulture.activity.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.log.L;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.utils.ConvertUtils;
import android.utils.SafeHandler;
import android.utils.image.ImageLoadTask;
import android.utils.image.ImageLoader;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import android.aidl.INemoCallService;

import com.valvirex.android.activity.base.widget.VolumeController;
import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.dialog.CustomInputDialog;
import com.valvirex.android.dialog.CustomInputDialogListener;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.RemoteCameraStatus;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.view.SmallBallLoadingView;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.business.album.AlbumContextMenu;
import com.valvirex.vulture.activity.call.CameraStatusManager;
import com.valvirex.vulture.adapter.KeyNemoEventListAdapter;
import com.valvirex.vulture.config.ServerUris;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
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
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.valvirex.android.thirdparty.webchat.ShareCallbackHolder;
import com.valvirex.android.thirdparty.webchat.ShareResultListener;
import com.valvirex.android.thirdparty.webchat.WeChatThumbUtils;
import com.valvirex.android.thirdparty.webchat.WeiboConfig;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import net.http.DownloadCallback;
import net.http.HttpClient;
import net.http.response.HttpResponse;
import net.http.request.GetRequest;

/**
 * 展示重要视频界面
 */
public class KeyNemoEventActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener, View.OnClickListener {

    /**
     * Long intent extra naming the file id of the event to select and play first; when it is
     * absent the default -1 makes onCreate call finish().
     */
    public static final String NEMOEVENT_FILE_ID = "nemo_event_file_id";

    public static final String NEMOEVENT_EVENT_KEY = "keynemoevent";

    /**
     * Long intent extra for the device whose events are listed; -1 when absent, which also makes
     * onCreate call finish().
     */
    public static final String NEMOEVENT_DEVICEID_KEY = "deviceId";

    /**
     * Long intent extra passed to adapter.setCurrentUserId and forwarded to SaveToNemoCircleAlbum
     * under the same key string.
     */
    public static final String NEMOEVENT_USER_ID = "nemo_event_user_id";

    /**
     * String intent extra read by enableAutoRecordHelpOnclick, which maps it to the numeric option
     * in the help page URI.
     */
    public static final String NEMOEVENT_AUTO_RECORD_OPTION = "nemoevent_auto_record_option";

    /**
     * String intent extra; when it equals the OFF type (case-insensitive),
     * addListViewHeaderForEnableAutoRecordView adds a notice header to the list.
     */
    public static final String NEMOEVENT_USER_DEVICE_CONFIG_ENABLE_AUTO_RECORD = "nemo_event_user_device_config_enable_auto_record";

    private static final Logger LOGGER = Logger.getLogger("KeyNemoEventActivity");
    /**
     * Static and shared by all instances; each onCreate replaces it with the vod_file_date_format
     * pattern, and share titles use it when a file has no display name.
     */
    private static SimpleDateFormat formatMonth;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    private static SimpleDateFormat formatTime;
    /**
     * Loaded in onCreate and set to null in onDestroy; setLoadingVisiable does nothing while it is
     * null, so the loading view cannot be changed after destruction.
     */
    private Animation operatingAnim;
    /**
     * Playback state machine. initPlayer sets BeforePrepare, resetPlayer sets Init, onPrepared
     * sets Prepared, onVideoSizeChanged and startPlayer set Started, pausePlayer sets Paused,
     * stopPlayer sets Stopped and onError sets Error. Most entry points check it first.
     */
    PlayerState playerState = PlayerState.Init;
    private TextView KeyEventNameLabel;
    private ImageView normalScreenBtn;
    private ImageView fullScreenBtn;
    private ImageButton saveOrShareBtn;
    private ImageButton saveOrShareBtnBtnFs;
    private ImageView keyEventActionBFFs;
    private TextView eventDurationFS;
    private TextView progressInfoFS;
    private SurfaceView surfaceView;
    private SeekBar mSeekBar;
    private SeekBar mSeekBarFs;
    private MediaPlayer mMediaPlayer;
    private ImageButton playBtn;
    private ImageButton playBtnFs;
    private ImageView img_break_FullScreen;
    private View enableAutoRecordHelp;
    private View vod_auto_play;
    private ListView listView;
    private ViewGroup playerArea;
    private TextView mCameraTipText;
    private boolean cameraDisabled;
    /**
     * Target position of the last seek-bar drag. Until playback passes it, updateProgressDisplay
     * ignores positions at or below it, so the bar does not jump back to a stale position while
     * the seek completes.
     */
    int endSeekProgress = 0;
    private RelativeLayout simuTitleBarLinearLayout;
    private View keyEventControlBar;
    private View keyEventControlBarFs;
    private View keyEventActionBarFs;
    /**
     * Width-to-height ratio used to fit the surface into its area; surfaceCreated sets it to 16:9
     * in portrait rather than reading the real video size.
     */
    private float m_aspectRatio;
    private View upSep;
    private View downSep;
    private long m_deviceId;
    private long m_startFileId;
    private long m_userId;
    private String mAutoRecordOption;
    private String mEnableAutoRecordOfUserDeviceConfig;
    private KeyNemoEventListAdapter adapter;
    /**
     * Runs player work on the main thread: arg1 100 calls initPlayer (posted by the URL download
     * callback), and arg1 101 calls pausePlayer (posted by onPause).
     */
    private Handler initPlayerHandler;
    /**
     * Duration of the current event, cast to int from the event; it is the seek-bar maximum and
     * the bound that updateProgressDisplay clamps MediaPlayer positions to.
     */
    private int videoDuration;
    private TextView tvPlayTime;
    private TextView tvTotalTime;
    /**
     * Current player box size; the full-screen listener sets it to the screen size, and
     * backFromFullScreen sets it back to normalAreaWidth/normalAreaHeight.
     */
    private int areaWidth;
    private int areaHeight;
    /**
     * Portrait size of the player area, saved by surfaceCreated only while the requested
     * orientation is portrait.
     */
    private int normalAreaWidth;
    private int normalAreaHeight;
    /**
     * True between gotoFullScreenBtnListener and backFromFullScreen; gates volume gestures,
     * toolbar toggling, auto-hide and the fullscreen/normal label in stat events.
     */
    boolean fullScreenMode;
    /** 播放器播放到的位置 **/
    private int mLastPosition;
    /** 视频播放缓冲进度 **/
    private int videoBufferedPercent;
    /**
     * Event being played or last selected; null until onViewAndServiceReady finds the start file
     * id, and cleared when the last row is deleted while playing.
     */
    private KeyNemoEvent m_curKeyEvent;
    /**
     * File fetched in onVideoPublicUrlResult; shareVod, getWebpageObj and shareToWeixin read its
     * thumbnail, public id, name and start time.
     */
    private VodFile sharedVodFile;
    private GestureDetector mGestureDetector;
    private View mContentView;
    private VolumeController mVolumeManager;
    /**
     * Shown under the loading view only for an automatic advance (showPlayNextText) and only while
     * the new player still reports position 0.
     */
    private TextView mPlayNextText;
    private SmallBallLoadingView mLoadingView;

    /**
     * Counts as installed only when WeChat is installed and reports a supported API level.
     */
    private static boolean isWXAppInstalled(IWXAPI wxAPI) {
        // Both checks must pass: an installed app that reports API level 0 or less is treated as
        // not installed, and the share is refused with an alert.
        boolean installed = false;
        if (wxAPI.isWXAppInstalled()) {
            installed = wxAPI.getWXAppSupportAPI() > 0;
        }
        return installed;
    }

    /**
     * Same two-step check for Weibo: the app must be installed and must also report support for
     * the share API.
     */
    private static boolean isWeiboAppInstalled(IWeiboShareAPI weiboAPI) {
        boolean installed = false;
        if (weiboAPI.isWeiboAppInstalled()) {
            installed = weiboAPI.isWeiboAppSupportAPI();
        }
        return installed;
    }

    /**
     * Sets or clears FLAG_FULLSCREEN on the window attributes together with FLAG_LAYOUT_NO_LIMITS,
     * so calling it twice with the same value leaves the flags unchanged.
     */
    private void EnableFullScreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Uses the service copy of the event when one exists. An event already marked favourite goes
     * straight to setPrivacyTimeout, skipped for FAVORITY_ONLY; otherwise setCallTarget is called
     * with the chosen name. Remote failures are logged or ignored, and nothing is retried.
     */
    private void SetFavorities(KeyNemoEvent event, String name) {
        if (checkMyspaceAvailable()) {

            long eventId = event.getId();
            long deviceId = event.getDevice();

            KeyNemoEvent o = null;
            try {
                o = getAIDLService().getNemoEvent(eventId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // 操作对象使用列表中数据库最新的，直接用adapter中拿到的event对象可能是旧的
            if (o != null) {
                event = o;
            }
            if (event.isFavority()) {

                // For a save-only action an existing favourite needs no further call; every share
                // type passes the favourite id on.
                if (!(shareType == ShareType.FAVORITY_ONLY)) {
                    try {
                        getAIDLService().setPrivacyTimeout(event.getFavoriteId(), event.getId(),
                                event.getOperator());
                    } catch (RemoteException e) {
                    }
                }
            } else {
                try {
                    getAIDLService().setCallTarget(deviceId, eventId, name, false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void addListViewHeaderForEnableAutoRecordView() {
        // The header is added only when the config string equals the OFF type; an empty or null
        // string adds nothing.
        if (!TextUtils.isEmpty(mEnableAutoRecordOfUserDeviceConfig)
                && mEnableAutoRecordOfUserDeviceConfig
                        .equalsIgnoreCase(Config.EnableAutoRecordType.OFF.getType())) {
            View enableAutoRecordView = getLayoutInflater().inflate(R.layout.key_nemo_event_header,
                    listView, false);
            TextView enableAutoRecordText = (TextView) enableAutoRecordView
                    .findViewById(R.id.enable_auto_record_text);
            enableAutoRecordText.setText(getString(R.string.keyevent_auto_record_off_text));
            listView.addHeaderView(enableAutoRecordView);
        }
    }

    /**
     * Acts only in landscape, so a click arriving after the switch back to portrait is a no-op and
     * no exit stat is posted.
     */
    View.OnClickListener backFromFullScreenBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                backFromFullScreen();
                RxBus.get().post(new
                        StatIncrease("app_24_splendid_quit_fullscreen"));
            }

        }
    };

    /**
     * Reverses gotoFullScreenBtnListener: hides the full-screen bars, clears the window flags,
     * returns to portrait and restores the saved portrait box, then refits the surface with the
     * same aspect ratio.
     */
    private void backFromFullScreen() {
        fullScreenMode = false;
        keyEventControlBarFs.setVisibility(View.GONE);
        keyEventActionBarFs.setVisibility(View.GONE);
        keyEventActionBFFs.setVisibility(View.GONE);
        upSep.setVisibility(View.GONE);
        downSep.setVisibility(View.GONE);
        EnableFullScreen(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fullScreenBtn.setVisibility(View.VISIBLE);
        keyEventControlBar.setVisibility(View.VISIBLE);
        simuTitleBarLinearLayout.setVisibility(View.VISIBLE);

        //hide enableAutoRecordHelp icon
        enableAutoRecordHelp.setVisibility(View.GONE);

        // normalAreaWidth and normalAreaHeight come from surfaceCreated; if the surface was never
        // created in portrait they are still 0.
        ViewGroup.LayoutParams layoutParams = playerArea.getLayoutParams();
        layoutParams.width = normalAreaWidth;
        layoutParams.height = normalAreaHeight;
        playerArea.setLayoutParams(layoutParams);
        areaWidth = normalAreaWidth;
        areaHeight = normalAreaHeight;
        setVideoView(areaWidth, areaHeight, m_aspectRatio);
    }

    private Boolean checkMyspaceAvailable() {
        // Returns true unconditionally, so SetFavorities always goes on to its service calls.
        return true;
    }

    public void cameraTipShowOrHide(boolean show) {
        if (show) {
            mCameraTipText.setVisibility(View.VISIBLE);
        } else {
            mCameraTipText.setVisibility(View.GONE);
        }
    }

    public Long getCurrentDeviceId() {
        return m_deviceId;
    }

    private void endGesture() {
        // Only full screen shows the volume overlay, so only then is its delayed hide scheduled.
        if (fullScreenMode) {
            mVolumeManager.scheduleHide();
        }
    }

    private String formatMonth(long time) {
        return formatMonth.format(new Date(time));
    }

    /**
     * Builds the absolute thumbnail URL from the file's thumbnail and file id; an empty thumbnail
     * posts a stat event but the URL is still built and returned.
     */
    private String getHttpThumbNail(VodFile vodFile) {
        if (TextUtils.isEmpty(vodFile.getThumbnail())) {
            RxBus.get().post(new StatEvent("12251",
                    new String[]{"getHttpThumbNail+4"}));
        }
        URI uri = HttpClient.buildUri(ServerUris.thumbnailUri(vodFile.getThumbnail(),
                vodFile.getFileId()), null);

        return uri.toString();
    }

    /**
     * Two-step lookup: the service signs a URL for the event, then an async GET on that URL
     * returns the playable address in its body. A null signed URL shows a play-error alert and
     * returns null. playEvent stores the return value in vodUrlString, and onDone later writes the
     * body to that same field.
     */
    private String getVodUrl(KeyNemoEvent event) {
        String url = null;
        try {
            url = getAIDLService().getSignedUrl(event.getId(), event.getCryptoKey());
        } catch (RemoteException e) {
        }
        if (url == null) {
            AlertUtil.showAlert(R.string.keyevent_play_error);
            return url;
        }
        try {
            URI ty = new URI(url);
            HttpClient.enqueue(new GetRequest(ty), new DownloadCallback() {

                @Override
                public void onDone(HttpResponse response) {
                    // Only HTTP 200 starts playback; any other status or an exception posts the
                    // failure stat and leaves the player untouched.
                    if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                        RxBus.get().post(new StatIncrease("10253"));
                        ByteBuffer buffer = response.getBody();
                        vodUrlString = new String(buffer.array());
                        // A user pause during the download keeps the player paused: initPlayer is
                        // not requested, and resuming goes through startPlayer instead.
                        if (KeyNemoEventActivity.this.playerState != PlayerState.Paused) {
                            Message message = Message.obtain();
                            // arg1 100 routes to initPlayer in initPlayerHandler, so the player is
                            // built on the main thread rather than in the download callback.
                            message.arg1 = 100;
                            initPlayerHandler.sendMessage(message);
                        }
                    } else {
                        RxBus.get().post(new StatIncrease("10254"));
                    }
                }

                @Override
                public void onException(Exception e) {
                    RxBus.get().post(new StatIncrease("10254"));
                    L.e("get vod url error.", e.getMessage());
                }
            });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Needs thumpnailBitmap to be non-null; shareVod calls the senders only after the thumbnail
     * has loaded. The title falls back to the formatted start time when the display name is empty,
     * and actionUrl is the public page of sharedVodFile.
     */
    private WebpageObject getWebpageObj(Context context) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = TextUtils.isEmpty(sharedVodFile.getDisplayName())?
                formatMonth(sharedVodFile.getStartTime()) : sharedVodFile.getDisplayName();
        mediaObject.description = getString(R.string.video_share_desp);
        // The 260x146 copy is only an input to toThumbnail, so it is recycled once the thumbnail
        // has been made from it.
        Bitmap bmp = Bitmap.createScaledBitmap(thumpnailBitmap, 260, 146, true);
        Bitmap thumbBmp = DeviceUtils.toThumbnail(bmp);
        // 设置 Bitmap 类型的图片到视频对象里
        bmp.recycle();
        mediaObject.setThumbImage(thumbBmp);
        mediaObject.actionUrl = HttpClient
                .buildUri(ServerUris.vodPubUri(sharedVodFile.getPublicID()), null)
                .toString();
        return mediaObject;
    }

    /**
     * Runs after the URL download and checks in order: an event exists, the user has not paused,
     * and the surface exists. An event whose state is 0 is still uploading and only shows an
     * alert. It then shows the thumbnail as a cover, resets the labels and progress memory, and
     * hands vodUrlString to initPlayerCore.
     */
    private void initPlayer() {
        if (m_curKeyEvent == null) {
            return;
        }

        if (playerState == PlayerState.Paused) {
            return;
        }

        if (!surfaceViewCreated) {
            return;
        }
        if (m_curKeyEvent.getState() == 0) {
            L.e("get play url fail !");
            AlertUtil.showAlert(R.string.keyevent_on_uploading);
            return;
        }

        if (m_curKeyEvent.getThumbnail() != null) {
            URI uri = HttpClient.buildUri(
                    ServerUris.thumbnailUri(m_curKeyEvent.getThumbnail(),
                            m_curKeyEvent.getId()), null);
            String url = uri.toString();
            imageLoader.displayImage(url, playerViewImg,
                    R.drawable.bg_cell_state_small, new ImageLoadTask<ImageView>() {
                        @Override
                        public void onLoaded(String key, ImageView value,
                                   Bitmap bitmap) {
                            RxBus.get().post(new StatIncrease("11232"));
                        }

                        @Override
                        public void onLoadFailed(String key, ImageView v) {
                            RxBus.get().post(new StatIncrease("11233"));
                        }
                    });

        } else {
            // Without a thumbnail the placeholder drawable covers the surface until
            // updateProgressDisplay sees the position move and hides it.
            playerViewImg.setBackgroundResource(R.drawable.bg_cell_state_small);
        }
        playerViewImg.setVisibility(View.VISIBLE);

        try {
            videoDuration = (int) m_curKeyEvent.getDuration();
            progressInfoFS.setText(ConvertUtils.formatDuration(0L));
            tvPlayTime.setText(ConvertUtils.formatDuration(0L));
            eventDurationFS.setText(ConvertUtils.formatDuration(videoDuration));
            tvTotalTime.setText(ConvertUtils.formatDuration(videoDuration));
            // m_FidToPos must hold the event's file id; a missing entry throws inside the try, the
            // catch logs it and the rest of the block (player start included) is skipped.
            KeyEventNameLabel.setText(adapter.getEventDescription(
                    m_curKeyEvent, m_FidToPos.get(m_curKeyEvent.getFileId()).intValue()));
            // Zeroing the last bar position makes the first timer tick after the start skip the
            // stall check in updateProgressDisplay.
            m_lastPorgressBarPos = 0;
            videoBufferedPercent = 0;

            playerState = PlayerState.BeforePrepare;
            if (playerState != PlayerState.Prepared) {
                initPlayerCore(vodUrlString);
            } else {
                LOGGER.info("KeyNemoEventActivity decoder is building, delay 100 ms to init player");
                runnableInitVideo.url = vodUrlString;
                handler.removeCallbacks(runnableInitVideo);
                handler.postDelayed(runnableInitVideo, 100);
            }
            // The loading view stays up until updateProgressDisplay sees two different successive
            // positions.
            setLoadingVisiable(true);
            getAIDLService().joinGroup(m_curKeyEvent.getFileId());
            int pos = m_FidToPos.get(m_curKeyEvent.getFileId()).intValue();

            // Marks the row as played in the adapter copy so the list can redraw it.
            KeyNemoEvent event = adapter.getItem(pos);
            event.setPlayed(true);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            L.e("exception while initVideoPlayer, " + e.getMessage(), e);
        }

        // Clears any pending seek target so the first progress of the new video is not filtered
        // out.
        endSeekProgress = 0;
    }

    @SuppressLint("NewApi")
    private void initPlayerCore(String videoUrl) {
        resetPlayer();
        try {
            mMediaPlayer.setDataSource(videoUrl);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.prepareAsync();
        if (m_curKeyEvent != null) {
            RxBus.get().post(new StatEvent("11896",
                    new String[]{String.valueOf(m_curKeyEvent.getFileId())}));
        }
    }

    /**
     * Keeps the chosen event in sharedEvent because the menu reports clicks to onClick, which
     * needs it. The menu is created once and reused, with this activity as its click listener, and
     * it enables the three share targets and the album save.
     */
    private void onSelectShare(KeyNemoEvent event) {
        sharedEvent = event;
        if (mContextMenu == null) {
            mContextMenu = new AlbumContextMenu(getApplicationContext(),
                    (ViewGroup) mContentView, this);
        }
        List<Integer> buttons = new ArrayList<Integer>();
        buttons.add(AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_FRIEND);
        buttons.add(AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_CIRCLE);
        buttons.add(AlbumContextMenu.BUTTON_SHARE_TO_WEIBO);
        buttons.add(AlbumContextMenu.BUTTON_SAVE_TO_NEMO_ABLUM);
        mContextMenu.enableButton(buttons);
        mContextMenu.showFloatMenu();
    }

    @SuppressWarnings("unchecked")
    private void onSetFavoriteResult(Message msg) {
        long fileId = msg.arg2;
        if (msg.arg1 == HttpURLConnection.HTTP_OK) {
            ArrayList<Long> old = (ArrayList<Long>) msg.obj;
            long favoriteId = old.get(0);
            int pos = m_FidToPos.get(fileId).intValue();
            KeyNemoEvent e = adapter.getItem(pos);
            e.setFavority(true);
            e.setFavoriteId(favoriteId);
            adapter.notifyDataSetChanged();
            if (shareType == ShareType.FAVORITY_ONLY) {
            } else {
                try {
                    getAIDLService().setPrivacyTimeout(favoriteId, e.getId(),
                            e.getOperator());
                } catch (RemoteException e1) {
                }
            }
        } else if (msg.arg1 == 3900) {
        } else {
            int code = msg.arg1;
        }
    }

    /**
     * The default favourite name is the event start time formatted with vod_file_date_format in
     * Locale.US.
     */
    private void onShareWaySelected(KeyNemoEvent event) {
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.vod_file_date_format), Locale.US);
        SetFavorities(event, sdf.format(new Date(event.getStartTime())));
    }

    /**
     * publicUrl is not read; the file is reloaded from the service by id and shareVod builds the
     * links from its public id. A RemoteException leaves the previous sharedVodFile in place.
     */
    private void onVodPublicUrlResult(long FileId, String publicUrl) {
        try {
            sharedVodFile = getAIDLService().getVodFile(FileId);
        } catch (RemoteException e) {
        }
        shareVod();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        videoBufferedPercent = percent;
        L.e("onInfo:onBufferingUpdate  " + percent);
    }

    /**
     * Acts only from Started. The timer is stopped before the pause so no progress update runs
     * while paused. The big play overlay is hidden while loading is visible, so the two never show
     * together.
     */
    private void pausePlayer() {
        LOGGER.info("======pausePlayer=====>" + playerState);
        if (playerState != PlayerState.Started) {
            return;
        }
        playBtn.setImageResource(R.drawable.icon_play_video_white_selector);
        playBtnFs.setImageResource(R.drawable.icon_play_video_white_selector);
        //when loading,play icon should not show.
        vod_auto_play.setVisibility(mLoadingView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        timerHandler.stop();
        mMediaPlayer.pause();
        playerState = PlayerState.Paused;
    }

    /**
     * The event becomes current even when the connection check fails, so a later retry from
     * playBtnListener replays the same event. A RemoteException from the check is only logged, and
     * the URL fetch still runs.
     */
    private void playEvent(KeyNemoEvent data) {
        if (data == null) {
            return;
        }
        m_curKeyEvent = data;
        try {
            if (!getAIDLService().isSharingEnabled()) {
                L.e("play keyevent, but websocket is disconnect");
                AlertUtil.showNoNetworkToast();
                RxBus.get().post(new StatIncrease("10254"));
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        vodUrlString = getVodUrl(m_curKeyEvent);
    }

    /**
     * Indices outside 0..count-1 are ignored; onCompletion uses this to stop after the last row,
     * since count + 1 matches nothing. List selection is posted to the handler and runs after
     * notifyDataSetChanged.
     */
    private void playKeyEventByAdapterIndex(int i) {
        if (i < adapter.getCount() && i >= 0) {
            KeyNemoEvent data = adapter.getItem(i);
            final int index = i;
            handler.post(new Runnable() {

                @Override
                public void run() {
                    listView.setSelection(index);
                    listView.setItemChecked(index, true);
                }
            });
            adapter.setSelectedId(data.getFileId());
            adapter.notifyDataSetChanged();
            playEvent(data);
        }
    }

    /**
     * Stops first so state becomes Stopped, then detaches the display and releases. Afterwards
     * mMediaPlayer is null; resetPlayer, resizeVideoView and setLoadingVisiable check for that.
     */
    private void releasePlayer() {
        if (mMediaPlayer == null) {
            return;
        }

        stopPlayer();

        LOGGER.info("releasePlayer before");
        mMediaPlayer.setDisplay(null);
        mMediaPlayer.release();
        LOGGER.info("releasePlayer after");
        mMediaPlayer = null;
    }

    /**
     * Shows position 0 and the play icons, then stops the player. In Error state it returns before
     * stopping, so state stays Error, which onCompletion reads to skip the auto-advance.
     */
    private void resetPlayState() {
        updateProgressDisplay(0, this.videoDuration);

        playBtn.setImageResource(R.drawable.icon_play_video_white_selector);
        playBtnFs.setImageResource(R.drawable.icon_play_video_white_selector);
        vod_auto_play.setVisibility(mLoadingView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        if (playerState == PlayerState.Error) {
            return;
        }

        stopPlayer();
    }

    /**
     * reset() returns the MediaPlayer to its idle state; the PlayerState field is set to Init to
     * match, and a null player is left alone.
     */
    private void resetPlayer() {
        if (surfaceView != null) {
            surfaceView.destroyDrawingCache();
        }

        if (mMediaPlayer == null) {
            return;
        }
        LOGGER.info("resetPlayer before");
        mMediaPlayer.reset();
        LOGGER.info("resetPlayer after");
        playerState = PlayerState.Init;

    }

    /**
     * Refits the surface only while a player exists; the area size and aspect ratio are the
     * current fields.
     */
    private void resizeVideoView() {
        if (mMediaPlayer == null) {
            return;
        }
        setVideoView(areaWidth, areaHeight, m_aspectRatio);
    }

    /**
     * The event is put in the intent as a Parcelable, so KeyNemoEvent must implement Parcelable or
     * the cast throws ClassCastException.
     */
    private void saveToNemoCircleAlbum(KeyNemoEvent event) {
        Intent intent = new Intent(this, SaveToNemoCircleAlbum.class);
        intent.putExtra("m_sharedata", (Parcelable) event);
        intent.putExtra("nemo_event_user_id", m_userId);
        startActivity(intent);
    }

    /**
     * Registers the app key, then refuses with an alert when Weibo is missing. The message carries
     * text, the raw thumbnail and a web page object, and the current time in milliseconds is the
     * transaction id.
     */
    private void sendToWeibo() {

        // 1. Initialize API

        IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(this, WeiboConfig.getWeiboAppKey());
        weiboShareAPI.registerApp();

        if (!isWeiboAppInstalled(weiboShareAPI)) {
            AlertUtil.showAlert(R.string.vod_share_no_weibo);
            return;
        }
        // 2. Send MultiMessage
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        TextObject textObject = new TextObject();
        textObject.text = getString(R.string.weibo_video_share_desp)
                + getString(R.string.video_share_desp);
        weiboMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(thumpnailBitmap);

        weiboMessage.imageObject = imageObject;

        weiboMessage.mediaObject = getWebpageObj(getApplicationContext());
        SendMultiMessageToWeiboRequest requestCommand = new SendMultiMessageToWeiboRequest();
        requestCommand.transaction = String.valueOf(System.currentTimeMillis());
        requestCommand.multiMessage = weiboMessage;
        weiboShareAPI.sendRequest(requestCommand);

    }

    private void setLoadingVisiable(Boolean bshow) {
        // Does nothing unless the player, both views and the animation all exist. onDestroy
        // sets that animation to null.
        if (mMediaPlayer == null ||
                mPlayNextText == null ||
                mLoadingView == null ||
                operatingAnim == null) {
            return;
        }
        // In effect this sets the loading view's visibility and also hides the play overlay when
        // the loading view is shown.
        mLoadingView.setVisibility(bshow ? View.VISIBLE : View.GONE);
        if (bshow) {
            // Position 0 means the next video has not started yet, so the play-next hint appears
            // only before the first frame of an automatic advance.
            if (showPlayNextText && mMediaPlayer.getCurrentPosition() == 0) {
                mPlayNextText.setVisibility(View.VISIBLE);
            }
            mLoadingView.startLoading();
        } else {
            mLoadingView.stopLoading();
            mPlayNextText.setVisibility(View.GONE);
        }

        if (bshow) {
            vod_auto_play.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the five full-screen overlay views together; runnableHideBar and single taps
     * call it.
     */
    private void setToolbarVisiable(boolean bshow) {
        if (bshow) {
            keyEventControlBarFs.setVisibility(View.VISIBLE);
            keyEventActionBarFs.setVisibility(View.VISIBLE);
            keyEventActionBFFs.setVisibility(View.VISIBLE);
            upSep.setVisibility(View.VISIBLE);
            downSep.setVisibility(View.VISIBLE);
        } else {
            keyEventControlBarFs.setVisibility(View.GONE);
            keyEventActionBarFs.setVisibility(View.GONE);
            keyEventActionBFFs.setVisibility(View.GONE);
            upSep.setVisibility(View.GONE);
            downSep.setVisibility(View.GONE);
        }
    }

    /**
     * Fits the surface inside the area without cropping. Example: a 1080x700 area has ratio 1.54,
     * and 16:9 (1.78) is wider, so the surface is 1080x607; a 1080x600 area (1.8) gives 1066x600.
     * A height of 0 makes the area ratio Infinity, which takes the else branch and yields 0x0.
     */
    private void setVideoView(int width, int height, float aspectRatio) {
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        if (aspectRatio  > ((float) width / height)) {
            lp.width = width;
            lp.height = (int) ((float) width / aspectRatio);
        } else {
            lp.height = height;
            lp.width = (int) (height * aspectRatio);
        }
        surfaceView.setLayoutParams(lp);
    }

    /**
     * Sends a web-page link to the public URL of sharedVodFile. The thumbnail is the 260x146
     * scale, passed through toThumbnail with the share icon combined onto it and then converted to
     * bytes. The intermediate bitmaps are recycled once thumbData holds the bytes.
     */
    private void shareToWeixin() {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        iwxapi.registerApp("YOUR_WEIXIN_APP_ID");

        if (!isWXAppInstalled(iwxapi)) {
            AlertUtil.showAlert(R.string.vod_share_no_weixin);
            return;
        }

        URI uri = HttpClient.buildUri(ServerUris.vodPubUri(sharedVodFile.getPublicID()), null);
        ShareCallbackHolder.getInstance().setListener(new ShareResultListener() {

            @Override
            public void onResult(boolean success) {

            }
        });

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = uri.toString();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = TextUtils.isEmpty(sharedVodFile.getDisplayName())?
                formatMonth(sharedVodFile.getStartTime()) : sharedVodFile.getDisplayName();
        msg.description = getString(R.string.video_share_desp);

        Bitmap bmp = Bitmap.createScaledBitmap(thumpnailBitmap, 260, 146, true);
        Bitmap thumpBitmap = DeviceUtils.toThumbnail(bmp);

        Bitmap ic_share = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_video_share_thumb);
        Bitmap wx_share = DeviceUtils.combineBitmaps(thumpBitmap, ic_share, true);
        msg.thumbData = WeChatThumbUtils.toByteArray(wx_share, true);
        bmp.recycle();
        thumpBitmap.recycle();
        ic_share.recycle();
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "vedio_" + System.currentTimeMillis();
        req.message = msg;
        // isCircleShare picks scene 1, the SDK's WXSceneTimeline, and otherwise 0, WXSceneSession;
        // onClick sets the flag before the share starts.
        req.scene = isCircleShare ? 1 : 0;

        iwxapi.sendReq(req);
    }

    /**
     * Loads the thumbnail asynchronously into thumpnailBitmap, then dispatches. A null bitmap or
     * an empty public id ends the share silently. SINA_WEIBO goes to Weibo, and every other share
     * type goes to WeChat, with isCircleShare choosing the scene.
     */
    private void shareVod() {
        sharedVodFile.setHttpThumbnail(getHttpThumbNail(sharedVodFile));
        ImageLoader.getInstance().loadImage(sharedVodFile.getHttpThumbnail(), new ImageLoadTask<View>() {

            @Override
            public void onLoaded(String key, View v, Bitmap bitmap) {
                thumpnailBitmap = bitmap;
                if (thumpnailBitmap == null) {
                    return;
                }
                if(!TextUtils.isEmpty(sharedVodFile.getPublicID())) {

                    if (shareType == ShareType.SINA_WEIBO) {
                        sendToWeibo();
                    } else {
                        shareToWeixin();
                    }
                }
            }
        });
    }

    /**
     * Receives the events that onTouchEvent feeds to mGestureDetector; gestures have an effect
     * only in full-screen mode.
     */
    private class SurfaceGestureListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            if (e1 == null || e2 == null) {
                return true;
            }
            float f = e1.getY();
            int rawY = (int) e2.getRawY();

            // Volume change is the drag distance divided by half the smaller surface side.
            // Example: on a 1920x1080 surface half is 540, and a 270-pixel upward drag gives +0.5.
            int half = (int)(Math.min(surfaceView.getWidth(),surfaceView.getHeight()) * 0.5);

            if (fullScreenMode) {
                mVolumeManager.slideVolume((f - rawY) / half);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (fullScreenMode) {
                // A tap toggles the overlays by reading the current visibility of the full-screen
                // control bar.
                boolean visiable = (keyEventControlBarFs.getVisibility() == View.GONE);
                setToolbarVisiable(visiable);
            }
            return true;
        }

    }

    /**
     * Only the currently playing event may be named. When the callback reports isRightButton
     * false, the typed text is used, or the formatted start-time prompt when the text is empty, as
     * the favourite name in SetFavorities.
     */
    private void showInputDialog(final KeyNemoEvent keyNemoEvent) {
        if(keyNemoEvent == null){
            return;
        }
        if(keyNemoEvent != m_curKeyEvent){
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.vod_file_date_format), Locale.US);
        final String promptName = sdf.format(new Date(keyNemoEvent.getStartTime()));
        final CustomInputDialog dialog = new CustomInputDialog(this);
        dialog.setTitle(getString(R.string.save_to_fav))
                .setContent(getString(R.string.save_to_fav_prompt)).setInputType(InputType.TYPE_CLASS_TEXT)
                .setHint(promptName)
                .setListener(new CustomInputDialogListener() {

                    @Override
                    public void customAlertDialogOnClick(CustomInputDialog dialog,
                                                         boolean isRightButton, String inputText) {
                        if (!isRightButton) {
                            if (TextUtils.isEmpty(inputText)) {
                                SetFavorities(keyNemoEvent, promptName);
                            } else {
                                SetFavorities(keyNemoEvent, inputText);
                            }
                        }
                    }
                })
                .setDefaultButtonTexts().show();

    }

    /**
     * Does nothing in Started or Init, so it cannot start a player that is still preparing. A
     * RuntimeException from start(), such as starting a stopped player, sets Error. Only Paused is
     * moved to Started here; after onPrepared the Started state comes from onVideoSizeChanged.
     */
    private void startPlayer() {
        if (playerState == PlayerState.Started) {
            return;
        }

        if (playerState == PlayerState.Init) {
            return;
        }

        playBtn.setImageResource(R.drawable.icon_play_pause_white_selector);
        playBtnFs.setImageResource(R.drawable.icon_play_pause_white_selector);
        vod_auto_play.setVisibility(View.GONE);
        try {
            LOGGER.info("startPlayer: start");
            mMediaPlayer.start();
            LOGGER.info("startPlayer: start");
        } catch (RuntimeException e) {
            LOGGER.severe("startPlayer:" + e.getMessage());
            playerState = PlayerState.Error;
            return;
        }
        // The progress timer runs even when state is not yet Started; TimerHandler just skips
        // updates until it is.
        timerHandler.start();
        if (playerState == PlayerState.Paused) {
            LOGGER.info("=============1111=========>Started");
            playerState = PlayerState.Started;
        }

    }

    /**
     * No-op in Init or Stopped, so repeated calls are harmless. Otherwise it stops the timer first
     * so no tick reads the stopped player, then stops the MediaPlayer.
     */
    private void stopPlayer() {
        if (surfaceView != null) {
            surfaceView.destroyDrawingCache();
        }

        if (playerState == PlayerState.Init
                || playerState == PlayerState.Stopped) {
            return;
        }

        timerHandler.stop();

        if (mMediaPlayer != null) {
            LOGGER.info("stopPlayer before");
            mMediaPlayer.stop();
            LOGGER.info("stopPlayer after");
        }
        playerState = PlayerState.Stopped;

    }

    /**
     * Called every 200 ms by TimerHandler and by resetPlayState. Progress is clamped to duration,
     * and a duration of 0 or less skips everything. The same position twice in a row reads as a
     * stall and shows loading; a changed position hides loading and the cover image. Example:
     * ticks at 4000 then 4000 show loading, and 4200 hides it.
     */
    private void updateProgressDisplay(int progress, int duration) {
        if (progress > duration) {
            progress = duration;
        }

        if (duration <= 0) {
            return;
        }

        if (m_lastPorgressBarPos != 0) {
            if (progress != m_lastPorgressBarPos) {
                setLoadingVisiable(false);
                playerViewImg.setVisibility(View.GONE);
            } else {//网络慢
                setLoadingVisiable(true);
            }
        }

        // Example: after a drag to 30000, a tick at 29800 is dropped and a tick at 30200 is shown
        // and clears the target.
        if (endSeekProgress != 0) {
            if (progress <= endSeekProgress) {
                return;
            }
            endSeekProgress = 0;
        }

        m_lastPorgressBarPos = progress;

        mSeekBar.setMax(duration);
        mSeekBar.setProgress(progress);

        mSeekBarFs.setMax(duration);
        mSeekBarFs.setProgress(progress);

        progressInfoFS.setText(ConvertUtils.formatDuration(progress));
        tvPlayTime.setText(ConvertUtils.formatDuration(progress));

        if (videoBufferedPercent * duration / 100 > duration) {
        }
    }

    /**
     * Reloads from the service after new-event or favourite messages. The current selection and
     * playback are left as they are; only the rows and the file-id-to-index map change.
     */
    private void updateTable() {
        try {
            // The map is cleared and refilled with the new positions. On null or empty data the
            // adapter and the map keep their rows.
            List<KeyNemoEvent> data = getAIDLService().getNemoEvents(m_deviceId);
            if (data == null || data.isEmpty()) {

            } else {
                m_FidToPos.clear();
                for (int i = 0; i < data.size(); i++) {
                    KeyNemoEvent e = data.get(i);
                    m_FidToPos.put(e.getFileId(), (long) i);
                }
                adapter.replaceEvents(data);
                adapter.notifyDataSetChanged();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by onCompletion before an automatic advance and cleared by a user click on a row;
     * setLoadingVisiable reads it to show the play-next hint.
     */
    private Boolean showPlayNextText = new Boolean(false);

    @Override
    public void onClick(View v) {
        if (v.getId() == AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_FRIEND) {
            mContextMenu.hideFloatMenu();
            isCircleShare = false;
            shareType = ShareType.WEIXIN_FRIEND;

            onShareWaySelected(sharedEvent);
            RxBus.get().post(new StatEvent(m_deviceId,
                    "app_24_splendid_sharing_video",
                    new String[]{"wechat", fullScreenMode ? "fullscreen" : "normal"}));
        } else if (v.getId() == AlbumContextMenu.BUTTON_SHARE_TO_WEIXIN_CIRCLE) {
            mContextMenu.hideFloatMenu();
            isCircleShare = true;
            shareType = ShareType.WEIXIN_CIRCLE;
            onShareWaySelected(sharedEvent);
            RxBus.get().post(new StatEvent(m_deviceId,
                    "app_24_splendid_sharing_video",
                    new String[]{"circle", fullScreenMode ? "fullscreen" : "normal"}));
        } else if (v.getId() == AlbumContextMenu.BUTTON_SHARE_TO_WEIBO) {
            mContextMenu.hideFloatMenu();
            isCircleShare = false;
            shareType = ShareType.SINA_WEIBO;
            onShareWaySelected(sharedEvent);
            RxBus.get().post(new StatEvent(m_deviceId,
                    "app_24_splendid_sharing_video",
                    new String[]{"weibo", fullScreenMode ? "fullscreen" : "normal"}));
        } else if (v.getId() == AlbumContextMenu.BUTTON_SAVE_TO_NEMO_ABLUM) {
            saveToNemoAlbum(sharedEvent);
        }
    }

    /**
     * 视频播放完毕
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

        LOGGER.info("onComletion called");
        resetPlayState();
        if (m_curKeyEvent == null) {
            return;
        }

        if (m_FidToPos == null) {
            return;
        }

        long fileId = m_curKeyEvent.getFileId();
        if (m_FidToPos.get(fileId) == null) {
            return;
        }

        if (playerState == PlayerState.Error) {
            return;
        }

        // Example: finishing row 3 of 5 plays row 4; finishing the last row asks for index 5,
        // which playKeyEventByAdapterIndex ignores.
        int i = m_FidToPos.get(fileId).intValue() + 1;
        showPlayNextText = true;
        playKeyEventByAdapterIndex(i);
    }

    /**
     * Pauses playback, then opens the help page. A null or OFF option maps to 2, ONLY_CHILDREN to
     * 1 less than the default (0), and anything else to 1.
     */
    View.OnClickListener enableAutoRecordHelpOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pausePlayer();
            Intent intent = new Intent(KeyNemoEventActivity.this, WebPageActivity.class);
            int enableAutoRecordOption;
            if (mAutoRecordOption == null ||
                    mAutoRecordOption.equalsIgnoreCase(Config.EnableAutoRecordType.OFF.getType())) {
                enableAutoRecordOption = 2;
            } else if (mAutoRecordOption.equalsIgnoreCase(
                    Config.EnableAutoRecordType.ONLY_CHILDREN.getType())) {
                enableAutoRecordOption = 0;
            } else {
                enableAutoRecordOption = 1;
            }
            intent.putExtra("webpageactivity.key.url", ServerUris.
                    autoRecordHelpUri(m_deviceId, enableAutoRecordOption).toString());
            intent.putExtra("webpageactivity.key.title",
                    getString(R.string.keyevent_auto_record_help));
            startActivity(intent);
            RxBus.get().post(new StatEvent("11872", new String[]{"list"}));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The two formats are static and replaced by each onCreate. The animation belongs to this
        // instance, and onDestroy sets it back to null.
        operatingAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        fullScreenMode = false;
        formatMonth = new SimpleDateFormat(getString(R.string.vod_file_date_format), Locale.US);
        formatTime = new SimpleDateFormat(getString(R.string.vod_file_time_format), Locale.US);
        mContentView = LayoutInflater.from(this).inflate(
                R.layout.activity_key_nemoevent, null, false);
        setContentView(mContentView);

        //初始化playEvent
        m_curKeyEvent = null;

        m_deviceId = getIntent().getLongExtra(NEMOEVENT_DEVICEID_KEY, -1);
        m_startFileId = getIntent().getLongExtra(NEMOEVENT_FILE_ID, -1);
        m_userId = getIntent().getLongExtra(NEMOEVENT_USER_ID, -1);
        mAutoRecordOption = getIntent().getStringExtra(NEMOEVENT_AUTO_RECORD_OPTION);
        mEnableAutoRecordOfUserDeviceConfig =
                getIntent().getStringExtra(NEMOEVENT_USER_DEVICE_CONFIG_ENABLE_AUTO_RECORD);
        if (m_deviceId == -1) {
            finish();
        }
        if (m_startFileId == -1) {
            finish();
        }
        List<KeyNemoEvent> data = new ArrayList<KeyNemoEvent>();
        adapter = new KeyNemoEventListAdapter(this, data, m_deviceId);

        upSep = findViewById(R.id.KeyEventFullScreenUpSep);
        downSep = findViewById(R.id.KeyEventFullScreenDownSep);

        simuTitleBarLinearLayout = (RelativeLayout)findViewById(R.id.KeyEventSimuTitleBarLinearLayout);
        View backView = findViewById(R.id.back_view);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_break_FullScreen = (ImageView) findViewById(R.id.img_break_FullScreen);

        enableAutoRecordHelp = findViewById(R.id.enable_auto_record_help);
        enableAutoRecordHelp.setOnClickListener(enableAutoRecordHelpOnclick);

        keyEventControlBar = findViewById(R.id.KeyEventControlBar);
        keyEventControlBarFs = findViewById(R.id.KeyEventControlBarFs);
        keyEventActionBarFs = findViewById(R.id.KeyEventActionBarInFullScreen);
        keyEventActionBFFs = (ImageView) findViewById(R.id.BackFromScreen);

        playerArea = (ViewGroup) findViewById(R.id.VideoPlayerViewForKeyEvent);
        playerViewImg = (ImageView) findViewById(R.id.imageViewPlayer);

        vod_auto_play = findViewById(R.id.vod_auto_play);

        progressInfoFS = (TextView) findViewById(R.id.KeyEventProgressInfoFullScreen);
        eventDurationFS = (TextView) findViewById(R.id.KeyEventDurationFullScreen);
        surfaceView = (SurfaceView) findViewById(R.id.videoSurfaceViewForKeyEvent);
        mLoadingView = (SmallBallLoadingView) findViewById(R.id.img_loading);
        mPlayNextText = (TextView) findViewById(R.id.play_next_text);

        playBtn = (ImageButton) findViewById(R.id.videoPlayerPlayBtnForKeyEvent);
        saveOrShareBtn = (ImageButton) findViewById(R.id.saveOrShareKeyeventBtn);

        playBtnFs = (ImageButton) findViewById(R.id.videoPlayerPlayBtnForKeyEventInFS);

        saveOrShareBtnBtnFs = (ImageButton) findViewById(R.id.saveOrShareKeyeventBtnInFS);

        KeyEventNameLabel = (TextView) findViewById(R.id.KeyEventNameInFullScreen);

        fullScreenBtn = (ImageView) findViewById(R.id.SwitchToFullScreen);
        // Same view id as keyEventActionBFFs, so the full-screen back view and this button are one
        // widget.
        normalScreenBtn = (ImageView) findViewById(R.id.BackFromScreen);

        mSeekBar = (SeekBar) findViewById(R.id.videoPlayerProgressBarForKeyEvent);
        mSeekBarFs = (SeekBar) findViewById(R.id.videoPlayerProgressBarForKeyEventInFS);

        mCameraTipText = (TextView) findViewById(R.id.tv_camera_tip);

        tvPlayTime = (TextView) findViewById(R.id.tv_play_time);
        tvTotalTime = (TextView) findViewById(R.id.tv_total_time);

        mSeekBar.setOnSeekBarChangeListener(seekBarListener);
        mSeekBarFs.setOnSeekBarChangeListener(seekBarListener);

        playBtn.setOnClickListener(playBtnListener);
        playBtnFs.setOnClickListener(playBtnListener);
        vod_auto_play.setOnClickListener(playBtnListener);
        saveOrShareBtn.setOnClickListener(saveOrShareBtnListener);
        saveOrShareBtnBtnFs.setOnClickListener(saveOrShareBtnListener);

        normalScreenBtn.setOnClickListener(backFromFullScreenBtnListener);

        // 按下可以全屏
        fullScreenBtn.setOnClickListener(gotoFullScreenBtnListener);

        img_break_FullScreen.setOnClickListener(backFromFullScreenBtnListener);
        mMediaPlayer = new MediaPlayer();
        surfaceView.getHolder().addCallback(this);
        mLastPosition = 0;
        mGestureDetector = new GestureDetector(this, new SurfaceGestureListener());
        mVolumeManager = new VolumeController(this, findViewById(R.id.operation_volume_brightness),
                AudioManager.STREAM_MUSIC);
        // Handler created on the main thread in onCreate; see initPlayerHandler for the 100 and
        // 101 codes.
        initPlayerHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.arg1 == 100) {
                    initPlayer();
                } else if (msg.arg1 == 101) {
                    pausePlayer();
                }
            }
        };

        // Registration enables rxRemoteCameraStatus; onDestroy unregisters.
        RxBus.get().register(this);

        // The tip starts from the cached camera state and is then kept current by
        // rxRemoteCameraStatus for this device only.
        cameraDisabled = CameraStatusManager.isCameraDisabled(m_deviceId);
        cameraTipShowOrHide(cameraDisabled);


        //打点,进入重要事件界面
        RxBus.get().post(new StatIncrease("app_24_splendid_keynemoevent_activity_enter_count"));
    }

    @Override
    protected void onDestroy() {
        LOGGER.info("onDestroy called");
        RxBus.get().unregister(this);
        handler.removeCallbacks(runnableInitVideo);
        if (playerState != PlayerState.Prepared) {
            releasePlayer();
        } else {
            LOGGER.info("KeyNemoEventActivity not release mediaplayer to avoid anr");
        }
        if (surfaceView != null && playerArea != null) {
            playerArea.removeView(surfaceView);
            surfaceView = null;
        }
        if (operatingAnim != null) {
            operatingAnim.cancel();
            operatingAnim = null;
        }
        super.onDestroy();

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        StringBuffer err = new StringBuffer();
        err.append("Play error, ");

        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                err.append("what: Media server died.");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                err.append("what: Unspecified media player error.");
                break;
            default:
                err.append("what: UNKNOWN");
                break;
        }
        err.append(", ");

        switch (extra) {

            case MediaPlayer.MEDIA_ERROR_IO:
                err.append("extra: File or network related operation errors.");
                AlertUtil.showPlayVodNetworkToast();
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                err.append("extra: Bitstream is not conforming to the related coding standard or file spec.");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                err.append("extra: Some operation takes too long to complete, usually more than 3-5 seconds. ");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                err.append("extra: Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature.");
                break;
            default:
                err.append("extra: UNKNOWN");
                break;
        }
        L.e("onError called, what is:" + what + ", extra is:" + extra + " msg:" + err.toString());
        playerState = PlayerState.Error;
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        L.e("onInfo:" + what + "--" + extra);
        // Returning true marks every info event as handled; nothing beyond logging is done.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mVolumeManager.volumeDown();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                mVolumeManager.volumeUp();
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    backFromFullScreen();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMessage(Message msg) {
        if (msg.what == Msg.Business.BS_NEW_KEY_EVENT) {
            @SuppressWarnings("unchecked")
            HashSet<Long> ids = (HashSet<Long>) msg.obj;
            // obj is a set of device ids; the list reloads only when this activity's device is
            // among them.
            if (ids.contains(getCurrentDeviceId())) {
                updateTable();
            }
        } else if (msg.what == Msg.Business.BS_SET_FAVORITY_RESPONSE) {
            onSetFavoriteResult(msg);
        } else if (msg.what == Msg.Business.BS_REMOVE_METADATA) {

            hideDialog();
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                // Delete succeeded: i and count are read before removal, and the index map is
                // rebuilt afterwards. If the deleted row was playing: an empty list closes the
                // activity; the former last row resets the player to its cover and clears the
                // current event; otherwise the row that moved into index i plays. Example:
                // deleting row 2 of 5 plays the former row 3.
                long id = (Long) msg.obj;
                int i = adapter.indexOfEvent(id);
                int count = adapter.getCount();
                adapter.removeEvent(id);
                m_FidToPos.clear();
                for (int j = 0; j < adapter.getCount(); j++) {
                    m_FidToPos.put(adapter.getItem(j).getFileId(), (long) j);
                }
                if (m_curKeyEvent != null) {
                    if (m_curKeyEvent.getId() == id) {
                        if (adapter.getCount() == 0) {
                            AlertUtil.showAlert(R.string.keyevent_empty);
                            finish();
                        } else if (i == count - 1) {
                            resetPlayState();
                            playerViewImg.setVisibility(View.VISIBLE);
                            playerViewImg.setImageResource(R.drawable.bg_cell_state_small);
                            m_curKeyEvent = null;
                        } else {
                            startPlayer();
                            playKeyEventByAdapterIndex(i);
                        }
                    }else {
                        // Another row was deleted, so playback paused by popupSelect simply
                        // resumes.
                        startPlayer();
                    }
                }
            } else {
                try {
                    // A failure shows the no-network toast only when the network state is known
                    // and inactive, and the generic delete-failed alert otherwise.
                    if (StaticValueHolder.getValue() != null
                            && StaticValueHolder.getValue().getNetworkState() != null
                            && !StaticValueHolder.getValue().getNetworkState().isActive()) {
                        AlertUtil.showNoNetworkToast();
                    } else {
                        AlertUtil.showAlert(R.string.keyevent_delete_failed);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else if (msg.what == Msg.Business.BS_GEN_VOD_PUBLIC_URL) {
            String publicUrl = msg.getData().getString("publicUrl");
            Long fileId = msg.getData().getLong("vodFileId");
            int state = msg.arg1;

            if (state == 200) {
                onVodPublicUrlResult(fileId, publicUrl);
            }

        } else if (msg.what == Msg.Business.BS_ADD_FAVORITE_VOD_RESPONSE ||
                msg.what == Msg.Business.BS_REMOVE_FAVORITE_VOD) {
            updateTable();
        }

    }

    @Override
    protected void onPause() {
        LOGGER.info("onPause called");
        Message msg = Message.obtain();
        msg.arg1 = 101;
        initPlayerHandler.sendMessage(msg);
        super.onPause();
        isOnResume = false;
    }

    /**
     * 视频prepare完成，可以播放了
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        LOGGER.info("onPrepared called");
        if (playerState == PlayerState.Paused) {
            return;
        }
        playerState = PlayerState.Prepared;
        resizeVideoView();
        if (!isOnResume) {
            LOGGER.info("is not resume");
            return;
        }
        startPlayer();
        // 设置播放视频的起始位置
        if (mLastPosition > 0) {
            mp.seekTo(mLastPosition);
            mLastPosition = 0;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LOGGER.info("onRestart called");
    }

    @Override
    protected void onResume() {
        LOGGER.info("onResume: surfaceViewCreated " + surfaceViewCreated + "====>" + playerState);
        super.onResume();
        if (getAIDLService() != null) {
            try {
                getAIDLService().pausePlayback();
            } catch (RemoteException e) {
            }
        }

        if (surfaceViewCreated) {
            if (playerState == PlayerState.Paused) {
                startPlayer();
            } else if (playerState == PlayerState.Stopped) {
                initPlayerCore(vodUrlString);
            }
        }

        isOnResume = true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        LOGGER.info("onSeekComplete called");
        // Restarts the progress timer that onStartTrackingTouch stopped; the first tick after the
        // seek is still filtered by endSeekProgress.
        timerHandler.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LOGGER.info("onStop called");

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // Player中屏幕滑动隐藏控制
                endGesture();
                break;

            case MotionEvent.ACTION_DOWN:
            default:
                break;
        }
        return false;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any interaction in full screen moves the toolbar auto-hide to 5 seconds from now.
        if (fullScreenMode) {
            handler.removeCallbacks(runnableHideBar);
            handler.postDelayed(runnableHideBar, 5000);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        LOGGER.info("onVideoSizeChanged called=====>" + playerState);
        if (width != 0 && height != 0) {
            if (playerState == PlayerState.Init
                    || playerState == PlayerState.Prepared) {
                LOGGER.info("=============2222=========>Started");
                playerState = PlayerState.Started;
                L.e("KeyNemoEventActivity after decoder ready");
            }
        }
        resizeVideoView();
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {

        listView = (ListView) findViewById(R.id.KeyNemoEventList);
        addListViewHeaderForEnableAutoRecordView();
        listView.setOnItemClickListener(viewItemClickListener);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // List positions include header views, so the header count is subtracted first. A
                // position outside the adapter throws IndexOutOfBoundsException, which is caught,
                // so the long click is then not consumed.
                if (position >= 0) {
                    position -= listView.getHeaderViewsCount();

                    KeyNemoEvent event = null;
                    try {
                        event = adapter.getItem(position);
                    } catch (IndexOutOfBoundsException e) {
                        L.e(" IndexOutOfBoundsException " + e.getMessage());
                    }
                    if (event != null) {
                        popupSelect(event, "");
                        return true;
                    }
                }
                return false;
            }
        });
        listView.setAdapter(adapter);

        List<KeyNemoEvent> data = null;
        try {
            data = service.getNemoEvents(m_deviceId);
        } catch (RemoteException e) {
        }
        if (data == null || data.isEmpty()) {

        } else {
            adapter.replaceEvents(data);
            adapter.setCurrentUserId(m_userId);
            int pos = 0;
            for (int i = 0; i < data.size(); i++) {
                KeyNemoEvent e = data.get(i);
                long fileId = e.getFileId();
                m_FidToPos.put(fileId, (long) i);

                // When several rows share the start file id, the last match becomes current.
                if (m_startFileId != -1) {
                    if (fileId == m_startFileId) {
                        m_curKeyEvent = data.get(i);
                        pos = i;
                    }
                }
            }
            if (m_curKeyEvent != null) {
                listView.setSelection(pos);
                listView.setItemChecked(pos, true);
                adapter.setSelectedId(m_curKeyEvent.getFileId());
            }
            adapter.notifyDataSetChanged();
            RxBus.get().post(new StatEvent("app_24_splendid_video_count",
                    new String[]{String.valueOf(data.size())}));
        }

        // No match means nothing plays, and m_startFileId becomes -1.
        if (m_curKeyEvent == null) {
            m_startFileId = -1;
        }

        if (surfaceViewCreated) {
            if (playerState == PlayerState.Init) {
                playEvent(m_curKeyEvent);
            }
        }
    }

    @Subscribe(
            tags = {
                    @Tag("NEMO_CAMERA_STATUS_CHANGE")
            },
            thread = EventThread.MAIN_THREAD
        )
    public void rxRemoteCameraStatus(RemoteCameraStatus remoteCameraStatus) {
        // Bus events for other devices are ignored; the annotation delivers them on the main
        // thread.
        if (remoteCameraStatus.deviceId == m_deviceId) {

            cameraDisabled = remoteCameraStatus.isCameraDisabled();
            cameraTipShowOrHide(cameraDisabled);
        }
    }

    public void saveToNemoAlbum(KeyNemoEvent event) {
        // Sets the share type to FAVORITY_ONLY even when event is null. An event already favourite
        // only shows an alert; otherwise SaveToNemoCircleAlbum opens.
        RxBus.get().post(new StatEvent("app_24_splendid_save_to_album",
                new String[]{fullScreenMode ? "fullscreen" : "normal"}));
        if (mContextMenu != null) {
            mContextMenu.hideFloatMenu();
        }
        shareType = ShareType.FAVORITY_ONLY;// 设置分享的方式为生成收藏
        isCircleShare = false;
        if (event == null){
            return;
        } else {
            if (event.isFavority()) {
                AlertUtil.showAlert(R.string.prompt_has_shared);
            } else {
                saveToNemoCircleAlbum(event);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        LOGGER.info("surfaceChanged called");

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LOGGER.info("surfaceCreated: playerState " + playerState
                + ", isOnResume " + isOnResume);
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }

        if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == getRequestedOrientation()) {
            normalAreaWidth = playerArea.getWidth();
            areaWidth = normalAreaWidth;

            normalAreaHeight = playerArea.getHeight();
            areaHeight = normalAreaHeight;

            m_aspectRatio = 16.0f / 9.0f;
        }

        surfaceViewCreated = true;
        if (playerState == PlayerState.Init) {
            playEvent(m_curKeyEvent);
        } else if (playerState == PlayerState.Stopped && isOnResume) {
            initPlayerCore(vodUrlString);
        } else if (playerState == PlayerState.Paused && isOnResume) {
            startPlayer();
        } else if (playerState == PlayerState.Prepared) {
            resizeVideoView();
            startPlayer();
            // 设置播放视频的起始位置
            if (mLastPosition > 0) {
                mMediaPlayer.seekTo(mLastPosition);
                mLastPosition = 0;
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LOGGER.info("surfaceDestroyed called");
        surfaceViewCreated = false;
        if (mMediaPlayer != null) {
            mLastPosition = mMediaPlayer.getCurrentPosition();
        }
        pausePlayer();
    }

    /**
     * Retries every 100 ms while the player is Prepared, then prepares the stored url; onDestroy
     * removes any pending run.
     */
    private class InitVideoRunnable implements Runnable {

        public String url = null;

        @Override
        public void run() {
            if (playerState == PlayerState.Prepared) {
                LOGGER.info("KeyNemoEventActivity post init in runnable");
                handler.postDelayed(runnableInitVideo, 100);
            } else {
                LOGGER.info("KeyNemoEventActivity init in runnable:");
                initPlayerCore(url);
            }

        }

    }

    /**
     * Values of playerState; BeforePrepare is set only in initPlayer, just before initPlayerCore.
     */
    private enum PlayerState {
        Init,
        BeforePrepare,
        Prepared,
        Started,
        Paused,
        Stopped,
        Error,
    }

    /**
     * Chosen in onClick or saveToNemoAlbum and read later by SetFavorities, onSetFavoriteResult,
     * shareVod and inputShareDialogRunnable.
     */
    public enum ShareType {
        FAVORITY_ONLY,
        WEIXIN_FRIEND,
        WEIXIN_CIRCLE,
        SINA_WEIBO,
    }

    /**
     * Progress ticker tied to the activity through SafeHandler. Each MSG_UPDATE first reschedules
     * itself 200 ms ahead, then updates progress only in Started, so ticking continues until
     * stop() is called.
     */
    static class TimerHandler extends SafeHandler<KeyNemoEventActivity> {

        public static final int MSG_UPDATE = 0;
        private Object lock = new Object();

        public TimerHandler(KeyNemoEventActivity context) {
            super(context);
        }

        @Override
        public void handleMessage(KeyNemoEventActivity reference, Message msg) {
            switch (msg.what) {
                case MSG_UPDATE:
                    start();
                    if (reference.playerState == PlayerState.Started) {
                        reference.updateProgressDisplay(
                                reference.mMediaPlayer.getCurrentPosition(),
                                reference.videoDuration);
                    }
                    break;
            }
        }

        public void start() {

            // stop() before sending keeps at most one MSG_UPDATE pending, however often start() is
            // called.
            synchronized (lock) {
                stop();
                this.sendEmptyMessageDelayed(MSG_UPDATE, 200);
            }
        }

        public void stop() {
            this.removeMessages(MSG_UPDATE);
        }

    }

    private boolean surfaceViewCreated = false;
    /**
     * File id to adapter row index. It is filled in onViewAndServiceReady, rebuilt by updateTable
     * and after deletes, and read to find rows for playback, favourites and auto-advance.
     */
    private HashMap<Long, Long> m_FidToPos = new HashMap<Long, Long>();

    private TimerHandler timerHandler = new TimerHandler(this);
    /**
     * Shared by both seek bars: a drag stops the timer, release seeks to the dropped position and
     * records it as endSeekProgress, and onSeekComplete restarts the timer.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            timerHandler.stop();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            endSeekProgress = seekBar.getProgress();
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(endSeekProgress);
            }

        }
    };

    /**
     * Created on the main thread; runs list selection posts, runnableHideBar and
     * runnableInitVideo.
     */
    private Handler handler = new Handler();
    /**
     * Shared by both play buttons and the big overlay. Started pauses and Paused starts; Stopped
     * and Error fetch a new URL through playEvent. Clicks during Init, BeforePrepare or Prepared
     * do nothing.
     */
    View.OnClickListener playBtnListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (playerState == PlayerState.Started) {
                RxBus.get().post(new StatEvent("11869", new String[]{"Paused",
                        fullScreenMode ? "fullscreen" : "normal"}));
                pausePlayer();
            } else if (playerState == PlayerState.Paused) {
                // Only the stat differs between the overlay and the small buttons; both resume the
                // same way.
                if (v.getId() == R.id.vod_auto_play) {
                    RxBus.get().post(new StatEvent("11870",
                            new String[]{fullScreenMode ? "fullscreen" : "normal"}));
                } else {
                    RxBus.get().post(new StatEvent("11869", new String[]{"Started",
                            fullScreenMode ? "fullscreen" : "normal"}));
                }
                startPlayer();
            } else if (playerState == PlayerState.Stopped) {
                playEvent(m_curKeyEvent);
            } else if (playerState == PlayerState.Error) {
                playEvent(m_curKeyEvent);
            }
        }
    };
    AdapterView.OnItemClickListener viewItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> aView, View parent, int position,
                                long id) {

            if (position < 0) {
                return;
            }

            if (KeyNemoEventActivity.this.listView.getHeaderViewsCount() > 0) {
                position -= KeyNemoEventActivity.this.listView
                        .getHeaderViewsCount();
            }

            if (position < 0 || position >= KeyNemoEventActivity.this.adapter
                    .getCount()) {
                return;
            }
            KeyNemoEvent item = KeyNemoEventActivity.this.adapter
                    .getItem(position);
            KeyNemoEventActivity.this.listView.setSelection(position);
            KeyNemoEventActivity.this.listView.setItemChecked(position, true);
            KeyNemoEventActivity.this.adapter.setSelectedId(item.getFileId());
            KeyNemoEventActivity.this.adapter.notifyDataSetChanged();

            KeyNemoEventActivity.this.showPlayNextText = false;
            if (item != null) {
                KeyNemoEventActivity.this.playerState = PlayerState.Init;
            }
            KeyNemoEventActivity.this.playEvent(item);
            RxBus.get().post(new StatIncrease("app_24_splendid_user_switch"));
        }
    };
    private AlbumContextMenu mContextMenu;
    private KeyNemoEvent sharedEvent;
    private ShareType shareType;
    private boolean isCircleShare;
    private ImageView playerViewImg;
    View.OnClickListener saveOrShareBtnListener = new View.OnClickListener() {
        // Acts only when an event is current; it opens the share menu for that event.
        @Override
        public void onClick(View v) {
            if (m_curKeyEvent != null) {
                RxBus.get().post(new StatEvent("11871", new String[]{fullScreenMode ? "fullscreen"
                        : "normal"}));
                onSelectShare(m_curKeyEvent);
            }
        }
    };

    /**
     * Set by shareVod when the share thumbnail loads, and read by getWebpageObj, sendToWeibo and
     * shareToWeixin.
     */
    private Bitmap thumpnailBitmap = null;

    /**
     * Position seen at the previous progress tick, for stall detection; 0 means no tick yet since
     * initPlayer.
     */
    private int m_lastPorgressBarPos = 0;
    /**
     * Playable URL handed to initPlayerCore; playEvent and the getVodUrl download callback write
     * it, and onResume and surfaceCreated reuse it to re-prepare.
     */
    private String vodUrlString;

    private Handler showInputDialogHandler = new Handler();

    View.OnClickListener favoriteBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (m_curKeyEvent != null) {
                if (m_curKeyEvent.isFavority()) {

                } else {
                    showInputDialog(m_curKeyEvent);
                }
            }
        }
    };

    private Runnable inputShareDialogRunnable = new Runnable() {

        @Override
        public void run() {
            // Only a save-only action asks for a name, and only for an existing sharedEvent.
            if (shareType == ShareType.FAVORITY_ONLY) {
                if (sharedEvent != null) {
                    showInputDialog(sharedEvent);
                }
            }
        }
    };

    protected void popupSelect(final KeyNemoEvent vodFile, final String titile) {
        // Deletion runs when the callback reports isRightButton false. A loading dialog appears
        // and playback pauses, then the service is asked to remove the event. The result comes
        // back as BS_REMOVE_METADATA, whose handler hides the dialog.
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setMessage(getString(R.string.make_sure_delete_vod))
                .setLeftText(getString(R.string.action_cancel))
                .setRightText(getString(R.string.delete))
                .setCallback(new AlertDialogCallback() {
                    @Override
                    public void customAlertDialogOnClick(CustomAlertDialog dialog,
                                               boolean isRightButton) {
                        if (!isRightButton) {
                            KeyNemoEventActivity.this.popupDialog(R.string.loading);
                            // Playback stays paused while the delete is pending; message
                            // BS_REMOVE_METADATA later resumes it or moves to another event.
                            KeyNemoEventActivity.this.pausePlayer();
                            try {
                                RxBus
                                        .get()
                                        .post(
                                                new StatIncrease("app_24_splendid_remove"));
                                getAIDLService().cancelInvite(vodFile.getId());
                            } catch (RemoteException e) {
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Posted 5 seconds after entering full screen or any user interaction; it hides every
     * full-screen overlay.
     */
    private Runnable runnableHideBar = new Runnable() {
        @Override
        public void run() {
            setToolbarVisiable(false);
        }
    };

    View.OnClickListener gotoFullScreenBtnListener = new View.OnClickListener() {

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {

            // Only from portrait: hides the portrait controls, sets full-screen flags and
            // landscape, shows the overlays and sizes the area to the landscape screen. Example:
            // 1080x1920 metrics give a 1922x1080 box, into which the surface is fitted.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                simuTitleBarLinearLayout.setVisibility(View.GONE);
                fullScreenMode = true;
                enableAutoRecordHelp.setVisibility(View.GONE);
                fullScreenBtn.setVisibility(View.GONE);
                keyEventControlBar.setVisibility(View.GONE);
                EnableFullScreen(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                keyEventControlBarFs.setVisibility(View.VISIBLE);
                keyEventActionBarFs.setVisibility(View.VISIBLE);
                keyEventActionBFFs.setVisibility(View.VISIBLE);
                upSep.setVisibility(View.VISIBLE);
                downSep.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams layoutParams = playerArea.getLayoutParams();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                layoutParams.width = Math.max(dm.widthPixels, dm.heightPixels) + 2;
                layoutParams.height = Math.min(dm.widthPixels, dm.heightPixels);
                playerArea.setLayoutParams(layoutParams);
                areaWidth = layoutParams.width;
                areaHeight = layoutParams.height;
                setVideoView(areaWidth, areaHeight, m_aspectRatio);
                RxBus.get().post(new
                        StatIncrease("app_24_splendid_enter_fullscreen"));
            }

            // The auto-hide timer is also restarted when already in full screen.
            if (fullScreenMode) {
                handler.removeCallbacks(runnableHideBar);
                handler.postDelayed(runnableHideBar, 5000);
            }
        }
    };

    private InitVideoRunnable runnableInitVideo = new InitVideoRunnable();
    /**
     * True from onResume until onPause; onPrepared and surfaceCreated start playback only while it
     * is set.
     */
    private boolean isOnResume = false;

}
