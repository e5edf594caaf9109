/*
 * Lists a device's voice history page by page and plays back recorded voice clips. Loads are
 * requested from the bound service with the last item id as a cursor, and the results arrive as
 * RxBus events tagged BS_VOICE_HISTORY or as failure tags, which update the loading flags and the
 * list. Playback uses one MediaPlayer: a clip is played from its cached file or downloaded first,
 * the download-success event feeds the path to the player, and onPrepared starts it. Completion,
 * error or stop clear the playing row through stopPlayVoice. Feedback on a wrong result opens an
 * InputDialog, and its outcome comes back as success or failure events handled by the adapter.
 */
package com.valvirex.vulture.activity;

import android.aidl.INemoCallService;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirex.android.dialog.InputDialog;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.view.SmallBallLoadingView;
import com.valvirex.vulture.adapter.VoiceHistoryAdapter;
import com.valvirex.vulture.adapter.VoiceHistoryListener;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.rest.model.entity.VoiceHistoryEntity;
import com.valvirex.vulture.rest.model.resp.VoiceHistoryModuleResp;
import com.valvirex.vulture.utils.FeedbackUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.eldeza.xiaodu.R;

import java.io.File;
import java.util.logging.Logger;

public class VoiceHistoryActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, VoiceHistoryListener {

    public static final String EXTRA_DEVICE_ID = "voice_history_device_id";
    /**
     * A page is requested with this size, and a reply shorter than it marks the end of the
     * history.
     */
    private static final int PAGE_SIZE = 10;

    private Logger logger = Logger.getLogger("VoiceHistoryActivityLogger");
    private Logger mediaLogger = Logger.getLogger("VoiceHistoryMediaLogger");
    ListView listView;
    long deviceId;
    private InputDialog feedbackDialog;
    VoiceHistoryAdapter adapter;
    private View loadingView;
    private MediaPlayer mediaPlayer;
    private String audioPath;
    private TextView emptyView;
    /**
     * Paging cursor: 0 means nothing has been loaded yet, and after each reply it takes the
     * adapter's latest time.
     */
    private long lastItemId = 0;
    /**
     * Set while a request is in flight so that scrolling does not issue overlapping page requests.
     */
    boolean loadingMore = false;
    boolean canLoadMore = true;

    Handler handler = new Handler();
    /**
     * Blocks loadData after a failed load, and is set in onRxLoadVoiceHistoryFailed.
     */
    boolean networkError = false;
    boolean pendingFeedback = false;
    private VoiceHistoryEntity playingEntity;

    /**
     * 开始加载
     */
    final void loadData() {
        logger.info("loadData mCanLoadMore " + canLoadMore + " mIsLoadingMore " + loadingMore + " mNetWorkException " + networkError);
        // Loading needs both the bound service and the adapter, so nothing runs before
        // onViewAndServiceReady.
        if (getAIDLService() == null || adapter == null) {
            return;
        }
        if (loadingMore || !canLoadMore || networkError) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        SmallBallLoadingView loadView = (SmallBallLoadingView) loadingView.findViewById(R.id.loading);
        loadView.startLoading();
        // The flag is set before the remote call. On success it is not cleared in this class, and
        // on a RemoteException the spinner and the flag are undone at once.
        loadingMore = true;
        try {
            getAIDLService().setQuota(lastItemId, PAGE_SIZE, deviceId);
        } catch (RemoteException e) {
            e.printStackTrace();
            loadingMore = false;
            loadView.stopLoading();
            loadingView.setVisibility(View.GONE);
        }
    }

    private void replay() {
        logger.info("rePlay " + mediaPlayer);
        try {
            if (mediaPlayer != null) {
                // reset() returns the player to the idle state, which MediaPlayer requires before
                // setDataSource can be called again on the same audioPath.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scrollToLatest() {
        // Index of the last adapter row, so an empty adapter gives -1 and nothing is scrolled.
        int size = adapter.getCount() - 1;
        if (size >= 0) {
            // The 100 ms delay lets the list lay out the rows just added before scrolling.
            listView.postDelayed(new ScrollToPositionRunnable(this, size), 100);
        }
    }

    /**
     * 显示反馈输入框
     *
     * @param historyId  历史id
     */
    private void showFeedbackDialog(long historyId, int type, String title, String hearing, String whatIWant, String whatISpeek) {
        feedbackDialog = new InputDialog(VoiceHistoryActivity.this);
        feedbackDialog.setTitleText(title).setDeviceUnderstandText(hearing).setUserWantText(whatIWant).setTvUnderstandText(whatISpeek).setListener(new VoiceHistoryCallback(this,
                historyId, type)).show();
    }

    private void stopPlayVoice() {
        mediaLogger.info("stopPlayVoice call " + playingEntity);
        if (playingEntity != null) {
            // Clears the row's listening mark and redraws, whether or not the player is actually
            // playing.
            playingEntity.isListening = false;
            playingEntity = null;
            adapter.notifyDataSetChanged();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onVoiceFeedback(final VoiceHistoryEntity voiceHistoryEntity, boolean click) {
        // click true replays the current audioPath. Otherwise the current clip is stopped, the
        // player is reset, and the chosen entry's clip is played.
        pendingFeedback = true;
        handler.postDelayed(new ClearLoadingFlagRunnable(this), 100);
        if (click) {
            replay();
            return;
        }
        stopPlayVoice();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        try {
            File file = new File(FeedbackUtils.getVoiceFile(voiceHistoryEntity.id, this));
            // A cached file plays at once through the same handler used for the download-success
            // event.
            if (file.exists()) {
                logger.info("file exists");
                onRxDownloadFileSucc(FeedbackUtils.getVoiceFile(voiceHistoryEntity.id, this));
                this.playingEntity = voiceHistoryEntity;
            } else {
                // This URL is only logged, and the service call below takes just the entry id and
                // two local paths.
                String path = ServerUris.voiceFileUri(voiceHistoryEntity.id).toString();
                logger.info("path " + path);
                // Temporary download target named by the current milliseconds, for example
                // "1700000000000tmp.pcm" inside the voice directory.
                String tmpPath = FeedbackUtils.getVoiceDir(this) + "/" + System.currentTimeMillis() + "tmp.pcm";
                INemoCallService service = getAIDLService();
                if (service == null) {
                    return;
                }
                service.downloadVoiceHistoryFile(voiceHistoryEntity.id, tmpPath, FeedbackUtils.getVoiceFile(voiceHistoryEntity.id, this));
                // playingEntity is set only after the download request is made, so a null service
                // leaves no row marked as playing.
                this.playingEntity = voiceHistoryEntity;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIncorrectReport(long id, int type, String hearing) {
        pendingFeedback = true;
        handler.postDelayed(new ClearLoadingStateRunnable(this), 500);
        logger.info("clickFeedBack type " + type);
        String title = "";
        String whatIWant = "";
        String whatISpeek = "";
        // Type 1 and type 2 pick the hint texts, and any other type opens the dialog with empty
        // strings.
        if (type == 1) {
            title = getString(R.string.voice_history_hear_incorrect_hint);
            whatIWant = getString(R.string.voice_history_xiaodu_hear);
            whatISpeek = getString(R.string.voice_history_user_hear_want);
        } else if (type == 2) {
            title = getString(R.string.voice_history_incorrect_hint);
            whatIWant = getString(R.string.voice_history_xiaodu_understand);
            whatISpeek = getString(R.string.voice_history_user_understand_want);
        }
        showFeedbackDialog(id, type, title, whatIWant, whatISpeek, hearing);
    }

    public void refreshAvatar() {
        INemoCallService service = getAIDLService();
        if (service == null || adapter == null) {
            return;
        }
        logger.info("getAvatarView ");
        try {
            UserDevice userDevice = service.getUserDevice(deviceId);
            if (userDevice != null) {
                String avatar = userDevice.getAvatar();
                logger.info("getAvatarView mAvatar" + avatar);
                if (adapter != null) {
                    adapter.setAvatarUrl(avatar);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Back while the dialog waits for a result only dismisses the dialog and does not pass the
        // key on, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (feedbackDialog != null && feedbackDialog.isWaitingForResult()) {
                feedbackDialog.setWaitingForResult(false);
                feedbackDialog.dismiss();
                return false;
            }
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                // Nulling the released player makes the other callbacks and onDestroy skip it,
                // which avoids using or releasing it twice.
                mediaPlayer = null;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onClickBackButton() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onClickBackButton();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayVoice();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("onCreate ");
        RxBus.get().register(this);
        deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, 0);
        setContentView(R.layout.activity_voice_history);
        listView = (ListView) findViewById(R.id.voice_listview);
        emptyView = (TextView) findViewById(R.id.tv_voice_history_empty);
        loadingView = LayoutInflater.from(this).inflate(R.layout.voice_history_loading_layout, null);
        // The header container is created with zero height and centres the loading view inside it.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(lp);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(loadingView);
        // The header takes list position 0, which shifts the adapter rows by one in list
        // positions.
        listView.addHeaderView(linearLayout);
        adapter = new VoiceHistoryAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new VoiceHistoryScrollListener(this));
        setTitle(R.string.voice_history);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
    }

    @Override
    protected void onDestroy() {
        logger.info("onDestroy " + mediaPlayer);
        RxBus.get().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mediaLogger.info("onError call");
        stopPlayVoice();
        // Returning false makes MediaPlayer go on to call onCompletion, which runs stopPlayVoice
        // again.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaLogger.info("onPrepared call");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Subscribe(tags = {@Tag("feedback_download_file_succ")})
    public void onRxDownloadFileSucc(String filePath) {
        logger.info("onRxDownloadFileSucc " + filePath);
        audioPath = filePath;
        try {
            // Playback is prepared only for a non-empty path to an existing file, and onPrepared
            // then starts it.
            if (mediaPlayer != null && !TextUtils.isEmpty(audioPath) && new File(audioPath).exists()) {
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(tags = {@Tag("feedback_download_voice_history_failed")})
    public void onRxDownloadVoiceHistoryFailed(String error) {
        if (playingEntity != null) {
            playingEntity.isListening = false;
            playingEntity = null;
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(tags = {@Tag("feedback_load_voice_history_failed")})
    public void onRxLoadVoiceHistoryFailed(String event) {
        logger.info("onRxLoadVoiceHistoryFailed");
        loadingMore = false;
        // canLoadMore is kept true here so that paging can resume once the network error flag is
        // cleared.
        canLoadMore = true;
        loadingView.setVisibility(View.GONE);
        networkError = true;
        handler.postDelayed(new ClearReadyFlagRunnable(this), 1000);
        AlertUtil.showAlert(R.string.network_exception);
    }

    @Subscribe(tags = {@Tag("BS_VOICE_HISTORY")})
    public void onRxVoiceHistory(VoiceHistoryModuleResp resp) {
        logger.info("onRxVoiceHistory");
        SmallBallLoadingView loadView = (SmallBallLoadingView) loadingView.findViewById(R.id.loading);
        loadView.stopLoading();
        loadingView.setVisibility(View.GONE);
        // oldSize is the number of rows in this reply and not the earlier size of the list.
        int oldSize = resp.voiceHistory.size();
        if (oldSize > 0) {
            adapter.addHistory(resp.voiceHistory);
        }
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        long originId = lastItemId;
        lastItemId = adapter.getLatestTime();
        // The first page (cursor 0) scrolls to the last row. A later page with rows selects list
        // position oldSize + 1, so with 10 new rows position 11 is selected, past the header and
        // those 10 rows.
        if (originId == 0) {
            scrollToLatest();
        } else if (oldSize > 0) {
            listView.setSelection(oldSize + 1);
            listView.post(new ClearPendingFlagRunnable(this));
        }
        // For example, 4 rows against a page size of 10 stops further paging, and so does an empty
        // reply.
        if (resp.voiceHistory.size() < PAGE_SIZE) {
            logger.info("onRxVoiceHistory mCanLoadMore false " + resp.voiceHistory.size());
            canLoadMore = false;
        }
    }

    @Subscribe(tags = {@Tag("voice_history_feedback_failed")})
    public void onRxVoiceHistoryFeedbackFailed(String event) {
        AlertUtil.showAlert(R.string.submit_voice_history_feedback_failed);
        if (adapter != null) {
            adapter.dropPendingFeedback();
        }
    }

    @Subscribe(tags = {@Tag("voice_history_feedback_succ")})
    public void onRxVoiceHistoryFeedbackSucc(String event) {
        if (adapter != null) {
            adapter.markFeedbackGiven();
        }
    }

    @Override
    protected void onStop() {
        // Stops any clip whenever the screen leaves view, and clears the playing row.
        stopPlayVoice();
        super.onStop();
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        super.onViewAndServiceReady(service);
        // First page load and avatar fetch run only once both the view and the service are ready,
        // which loadData's guard depends on.
        loadData();
        refreshAvatar();
    }
}
