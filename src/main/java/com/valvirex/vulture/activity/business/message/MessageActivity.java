/*
 * Shows a chat with one peer, named by id and type in the launch intent, and sends and receives
 * text, picture and voice messages through the INemoCallService held by the base activity. Older
 * history is loaded upward as the list reaches its top, while incoming messages and send-state
 * changes arrive as RxBus events on the main thread and are appended to a MessageListAdapter. Two
 * pairs of anchor and counter fields decide which messages show a time label: one pair works
 * upward through history pages, the other downward through new messages. UI setup in initData runs
 * only once storage permission is held, and service-dependent loading repeats in updateData
 * whenever the service connects.
 */
package com.valvirex.vulture.activity.business.message;

import android.aidl.INemoCallService;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.MessageItem;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.base.nav.NavigationBarActivity;
import com.valvirex.vulture.activity.business.MultipleChooseImageActivity;
import com.valvirex.vulture.activity.business.message.model.AudioMessage;
import com.valvirex.vulture.activity.business.message.model.BaseMessage;
import com.valvirex.vulture.activity.business.message.model.ImageMessage;
import com.valvirex.vulture.activity.business.message.model.MessageModel;
import com.valvirex.vulture.activity.business.message.model.TextMessage;
import com.valvirex.vulture.activity.call.CallActivity;
import com.valvirex.vulture.adapter.MessageAdapterDelegate;
import com.valvirex.vulture.adapter.MessageListAdapter;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.fragment.ItemSelectListener;
import com.valvirex.vulture.fragment.MessageMediaHistoryFragment;
import com.valvirex.vulture.fragment.MessageSelectImageFragment;
import com.valvirex.vulture.fragment.MessageSelectImageListener;
import com.valvirex.vulture.fragment.MessageSendVoiceFragment;
import com.valvirex.vulture.fragment.VoiceSender;
import com.valvirex.vulture.utils.AndroidPermissionUtils;
import com.valvirex.vulture.utils.Md5Utils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.obvovik.cdr.CallRecordReport;
import com.eldeza.xiaodu.R;
import vulture.debugsettings.DebugPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import vulture.module.call.sdk.stat.RtcStatSdk;

/**
 * Acts as its own MediaPlayer listener, so the single player built in initData reports
 * preparation, errors and completion back here. It is also the adapter delegate for taps on audio,
 * image and resend items, and the listener for the image-picker and voice-recording fragments.
 */
public class MessageActivity extends NavigationBarActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MessageAdapterDelegate,
        ItemSelectListener, MessageSelectImageListener, VoiceSender {


    /**
     * Keys for the launching intent's extras. onCreate reads the peer fields only when both TOEPID
     * and TOEPTYPE are present. DEVICEID is read again each time a message is built and defaults
     * to -1 there, but to 0 when passed to the image detail screen.
     */
    public static final String DATA = "MessageActivity.DATA";
    public static final String TOEPID = "to_ep_id";
    public static final String TOEPTYPE = "to_ep_type";
    public static final String TONAME = "to_name";
    public static final String TOPICTURE = "to_picture";
    public static final String TOCOLLMODEL = "to_collmodel";
    public static final String DEVICE_TYPE = "device_type";
    public static final String DEVICEID = "device_id";

    private static final String TAG = MessageActivity.class.getSimpleName();

    private InputMethodManager mImm;
    private View mTitleView;
    private View mDownArrowView;
    private TextView mTitleTextView;
    private EditText mInputEditText;
    private View mInputBackground;
    private View mSendTextView;
    private View mBottombar;
    private ImageView mVoiceSmallImageView;

    private TextView mVoiceImageView;
    private ImageView mTextImageView;
    private ImageView mPictureImageView;

    private View mSelectImageLyt;
    private View mEmptyView;
    private MessageSelectImageFragment mMessageSelectImageFragment;
    private float mDensity;
    private ListView mMessageListView;
    private MessageListAdapter mMessageAdapter;
    /**
     * Balances touch events on the list. The first DOWN or MOVE raises it from 0 to 1 and
     * collapses the input area, later MOVEs see 1 and do nothing, and UP or CANCEL lowers it,
     * clamped at 0. So showBigVoiceImageView runs once per gesture rather than once per MOVE.
     */
    private int mAnimationCount = 0;

    /**
     * True while a finger is down on the message list. onClick and the voice-button touch listener
     * ignore input while it is set, so a scroll that passes over them neither triggers a click nor
     * starts a recording.
     */
    private boolean mIsMessageListViewTouch = false;
    /**
     * Guards against loading history twice. onScroll sets it before calling loadHistoryMessage,
     * and it is cleared only in the runnable posted after the list is repositioned, or when the
     * remote call throws.
     */
    private boolean mIsLoadMoreHistoryMessage = false;
    private int mFirstVisibleItem = 0;
    private MessageMediaHistoryFragment mMessageMediaHistoryFragment;
    private LinearLayout mHistoryMediaContainer;
    private View mHistoryMediaView;
    /**
     * Distance the media-history panel slides, the screen height minus 48dp. For example, 1920 px
     * at density 3 gives 1920 - 144 = 1776 px.
     */
    private int mHistoryMediaContainerHeight;
    private MediaPlayer mMediaPlayer;
    private AudioMessage mCurListeningVoiceMessage;
    private MessageSendVoiceFragment mMessageSendVoiceFragment;
    private String mSessionId;

    /**
     * Peer identity taken from the intent. MessageModel.getUserId combines toId and toType into
     * mSessionId, and each outgoing message is stamped with them.
     */
    private long toId = 0;
    private byte toType = 0;
    private String toName = "";
    private String toPicture = "";
    private long mDeviceId;

    /**
     * 列表顶部（最早）一条显示时间的msg
     */
    private BaseMessage mLastTopShowTimeMessage;
    /**
     * Number of older messages in a row that have been left without a time label since
     * mLastTopShowTimeMessage. loadHistoryMessage resets it to 0 whenever it labels a message.
     */
    private int mNeedTopShowTimeMaxCount;
    /**
     * 列表底部（最近）一条显示时间的msg
     */
    private BaseMessage mLastBottomShowTimeMessage;
    /**
     * Same counter as above, but for new messages added at the bottom, kept by
     * handleMessageNeedToShowTime.
     */
    private int mNeedBottomShowTimeMaxCount;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. Every send, status and
     * download helper returns without doing anything while it is null, whereas some other paths
     * call getAIDLService() directly.
     */
    private INemoCallService mService = null;
    private Dialog mLoadingDialog;
    private NemoCircleCollModel mToModel = null;
    /**
     * Decides whether initData has run, and so whether the views, fragments and MediaPlayer exist.
     * onClick, onDestroy and onServiceConnected all branch on it.
     */
    private boolean mHasStoragePermission = false;
    private static final int ANIMATION_DURATION = 400;

    /**
     * 5 * 60 * 1000 = 300000 ms. Two messages closer together than this share one time label.
     */
    private static final long FIVE_MIN = 5 * 60 * 1000;

    /**
     * Limit on unlabeled messages. Once 20 messages have been skipped since the last label, the
     * next one is labeled even if it falls within five minutes.
     */
    private static final int SHOW_TIME_MAX_COUNT = 20;
    private UserProfile mUserProfile;
    private View.OnTouchListener mVoiceImageViewOnTouchListener = new View.OnTouchListener() {


        // Sends every touch on the big voice button to the recording fragment unless the list is
        // being touched. Playback is stopped first so that recording and playback never overlap.
        // Returning true consumes the whole gesture, so the button's own click handling never
        // runs.
        @Override
        public boolean onTouch(View v, MotionEvent fMotionEvent) {
            Log.i("chatlog", "fMotionEvent event = " + fMotionEvent.getAction());
            if (!mIsMessageListViewTouch) {
                stopPlayVoice();
                mMessageSendVoiceFragment.onRecordTouch(v, fMotionEvent);
            }
            return true;

        }
    };

    /**
     * Used for both the gallery and the image viewer. onActivityResult tells the two apart by
     * resultCode, not by this request code.
     */
    private static final int REQUST_CODE = 10000;
    /**
     * Set when an image detail screen is launched, so that a second tap cannot launch another one
     * before the first has opened. onResume clears it.
     */
    private boolean mHasShowImage = false;

    static Logger LOGGER = Logger.getLogger(MessageActivity.class.getSimpleName());

    /**
     * Reads the peer from the intent, builds the navigation bar, and continues to initData only
     * when storage permission is already held.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here attaches the @Subscribe methods below to the bus. onDestroy
        // unregisters, including when permission was never granted.
        RxBus.get().register(this);
        RxBus.get().post(new StatIncrease("message_activity_enter_count"));
        if (getIntent().hasExtra(TOEPID) && getIntent().hasExtra(TOEPTYPE)) {
            // The type extra is read as an int and narrowed to a byte.
            toType = (byte) getIntent().getIntExtra(TOEPTYPE, 0);
            toId = getIntent().getLongExtra(TOEPID, 0);
            toName = getIntent().getStringExtra(TONAME);
            toPicture = getIntent().getStringExtra(TOPICTURE);
            mToModel = (NemoCircleCollModel) getIntent().getSerializableExtra(TOCOLLMODEL);
            deviceType = getIntent().getIntExtra(DEVICE_TYPE, 0);
        } else {
            finish();
        }
        // Built before the permission check, so the title and the back item exist even when the
        // rest of the screen is not set up.
        initNavigationBar();
        mHasStoragePermission = AndroidPermissionUtils.checkPermissionReadAndWriteStorage(MessageActivity.this);
        // Without permission the content view and fields stay unset. When the grant later arrives
        // in onRequestPermissionsResult with request code 1, that method calls initData and
        // updateData.
        if (!mHasStoragePermission) {
            return;
        }
        initData();
    }

    private int deviceType = 0;

    /**
     * Inflates the layout, finds the fragments, wires listeners and creates the adapter and the
     * MediaPlayer. Parts that need the service run only if it is already connected; otherwise
     * updateData repeats them when it connects.
     */
    private void initData() {
        // Calls the singleton accessor before getUserId is used on the next line.
        MessageModel.getInstance();
        // mSessionId is compared with the senderId of incoming messages to pick out the ones that
        // belong to this chat.
        mSessionId = MessageModel.getUserId(toId, toType);

        // The layout must be set before any findViewById call below, because until then those
        // calls resolve nothing.
        setBaseContentView(R.layout.activity_message);
        mInputEditText = (EditText) findViewById(R.id.input_et);
        mInputBackground = findViewById(R.id.input_background);
        mSendTextView = findViewById(R.id.input_send);
        mBottombar = findViewById(R.id.bottom_bar);

        mVoiceSmallImageView = (ImageView) findViewById(R.id.message_voice_small);
        mVoiceImageView = (TextView) findViewById(R.id.voice);
        mTextImageView = (ImageView) findViewById(R.id.message_text);
        mPictureImageView = (ImageView) findViewById(R.id.message_picture);
        mSelectImageLyt = findViewById(R.id.select_image_lyt);
        mMessageSelectImageFragment = (MessageSelectImageFragment) getFragmentManager().findFragmentById(
                R.id.select_image_fragment);
        mMessageSelectImageFragment.setListener(this);

        mMessageMediaHistoryFragment = (MessageMediaHistoryFragment) getFragmentManager().findFragmentById(
                R.id.media_fragment);
        // If the service is not yet bound, updateData loads the media history when
        // onServiceConnected arrives.
        if (getAIDLService() != null) {
            mMessageMediaHistoryFragment.loadHistory(mSessionId, getAIDLService());
        }
        mMessageSendVoiceFragment = (MessageSendVoiceFragment) getFragmentManager().findFragmentById(
                R.id.send_voice_fragment);
        mMessageSendVoiceFragment.setListener(this);

        // The recording fragment starts hidden. Its empty click listener swallows taps so they do
        // not reach the views underneath while it is shown.
        mMessageSendVoiceFragment.getView().setVisibility(View.GONE);
        mMessageSendVoiceFragment.getView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Density converts dp sizes for the gallery height (203.5dp) and the panel height (48dp).
        mDensity = metric.density;

        mMessageListView = (ListView) findViewById(R.id.message_listview);
        View navigationBarFake = getLayoutInflater()
                .inflate(R.layout.navigation_bar_header, null, false);
        // This header takes ListView position 0, so adapter index = list position - 1.
        // updateVisibelImageRect relies on this offset, and onScroll's firstVisibleItem == 0 means
        // the header is showing.
        mMessageListView.addHeaderView(navigationBarFake);
        View footerView = getLayoutInflater().inflate(R.layout.message_listview_footer, null, false);
        mMessageListView.addFooterView(footerView);
        mHistoryMediaContainer = (LinearLayout) findViewById(R.id.container_lyt);
        mHistoryMediaView = findViewById(R.id.history_media_lyt);
        mEmptyView = mHistoryMediaContainer.findViewById(R.id.empty_lyt);

        // These clicks all go to onClick. pack_up closes the media-history panel.
        mTextImageView.setOnClickListener(this);
        mPictureImageView.setOnClickListener(this);
        mVoiceSmallImageView.setOnClickListener(this);
        findViewById(R.id.pack_up).setOnClickListener(this);

        mSendTextView.setOnClickListener(this);
        mBottombar.setOnClickListener(this);
        setInputEditTextWatcher();
        mImm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mVoiceImageView.setOnTouchListener(mVoiceImageViewOnTouchListener);

        // The adapter gets the activity both as its context and as the MessageAdapterDelegate, so
        // item taps come back to the messageAdapterDid... methods.
        mMessageAdapter = new MessageListAdapter(this, this);
        mMessageListView.setAdapter(mMessageAdapter);
        mMessageAdapter.peerAvatarUrl = toPicture;
        mMessageAdapter.peerAvatarType = deviceType;

        // Fills in the own avatar if the service is already bound; updateData sets it again after
        // a connection.
        if (getAIDLService() != null) {
            try {
                UserProfile profile = getAIDLService().getCurrentProfile();
                if (profile != null) {
                    mMessageAdapter.selfAvatarUrl = DeviceUtils.getAvatarUrl(profile.getProfilePicture());
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }


        // Returns false so the ListView still gets the event and scrolls normally. The listener
        // only records the touch state and collapses the keyboard or gallery.
        mMessageListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("chatlog", "mAnimationCount = " + mAnimationCount);
                if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
                        && v instanceof ListView) {
                    mIsMessageListViewTouch = true;
                    if (mAnimationCount == 0) {
                        mAnimationCount++;
                        showBigVoiceImageView();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    mAnimationCount--;
                    if (mAnimationCount < 0) {
                        mAnimationCount = 0;
                    }
                    mIsMessageListViewTouch = false;
                }
                return false;
            }
        });
        findViewById(R.id.listview_container).setOnClickListener(this);

        // Loads the next older page when the header row becomes the first visible item. The flag
        // keeps the many onScroll calls made during one fling from each starting a load.
        mMessageListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mFirstVisibleItem = firstVisibleItem;
                if (mFirstVisibleItem == 0 && !mIsLoadMoreHistoryMessage) {
                    mIsLoadMoreHistoryMessage = true;
                    loadHistoryMessage();
                }
            }
        });

        mHistoryMediaContainerHeight = (int) (metric.heightPixels - 48 * metric.density);
        // One MediaPlayer is reused for all voice messages. It is reset before each new source and
        // released in onDestroy.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnPreparedListener(this);

        // Calls removeToken for this session on the service, if bound, when the screen opens.
        updateMessageReadState();
        LOGGER.info("userpicture = "+mMessageAdapter.selfAvatarUrl + " otherpicture = "+mMessageAdapter.peerAvatarUrl);
    }

    /**
     * The title view is given the id R.id.message_navigation_title so that onClick's case for it
     * matches. Of the three right-side buttons, only the call button does anything in onClick;
     * phone and nemo fall into a case that just breaks.
     */
    private void initNavigationBar() {
        mTitleView = getLayoutInflater().inflate(R.layout.message_navigation_title, null);
        mTitleTextView = (TextView) mTitleView.findViewById(R.id.title_tv);
        mTitleTextView.setText(toName);
        mTitleView.setId(R.id.message_navigation_title);
        mTitleView.setOnClickListener(this);
        mDownArrowView = mTitleView.findViewById(R.id.down_arrow);
        mTitleTextView.requestLayout();
        setNavigationBarType(3);
        setTitleViewContent(mTitleView);
        View rightItem = getLayoutInflater().inflate(R.layout.message_navigation_right_item, null);
        setNavigationBarRightItem(rightItem);
        rightItem.findViewById(R.id.message_navigation_call).setOnClickListener(this);
        rightItem.findViewById(R.id.message_navigation_phone).setOnClickListener(this);
        rightItem.findViewById(R.id.message_navigation_nemo).setOnClickListener(this);
    }

    /**
     * Slides the media-history panel down from -mHistoryMediaContainerHeight to 0 over 400 ms, at
     * the same time as the navigation bar items hide. It does nothing when the panel is already
     * visible. The empty view is shown whenever the history fragment reports isLoaded().
     */
    private void showHistoryMediaWithAnimation() {
        if (mHistoryMediaView.getVisibility() == View.VISIBLE) {
            return;
        }

        mEmptyView.setVisibility(mMessageMediaHistoryFragment.isLoaded() ? View.VISIBLE : View.GONE);
        setNavigationBarLeftAndRightItemHiddenWithAnimation(ANIMATION_DURATION);
        mHistoryMediaView.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mHistoryMediaContainer, "translationY", -mHistoryMediaContainerHeight,
                0).setDuration(ANIMATION_DURATION);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The arrow that hints the title opens the panel is hidden only once the slide has
                // finished.
                mDownArrowView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Slides the panel back up with a view TranslateAnimation, which moves the drawing but not the
     * view's translationY. At the end the panel is made INVISIBLE and the title arrow is shown
     * again. The early return makes repeated pack_up taps harmless.
     */
    private void dismissHistoryMediaWithAnimation() {
        if (mHistoryMediaView.getVisibility() != View.VISIBLE) {
            return;
        }

        setNavigationBarLeftAndRightItemShownWithAnimation(ANIMATION_DURATION);
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -mHistoryMediaContainerHeight);
        ta.setDuration(ANIMATION_DURATION);
        ta.setRepeatCount(0);
        ta.setInterpolator(new LinearInterpolator());
        mHistoryMediaView.setVisibility(View.VISIBLE);
        ta.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHistoryMediaView.setVisibility(View.INVISIBLE);
                mDownArrowView.setVisibility(View.VISIBLE);
            }
        });
        mHistoryMediaContainer.startAnimation(ta);
    }

    /**
     * Loads a page of history. With an empty adapter it fetches 20 messages using anchor -1 and
     * then scrolls to the bottom. Otherwise it fetches 10 messages relative to the current first
     * message's msgId and keeps the view in place. After the lookup it assigns time labels from
     * the newest message of the page to the oldest, then inserts the page at the top of the
     * adapter.
     */
    private void loadHistoryMessage() {
        final INemoCallService service = getAIDLService();
        if (service == null || mMessageAdapter == null) {
            return;
        }

        BaseMessage firstMessage = mMessageAdapter.getFirstMessage();
        try {
            List<MessageItem> his = null;
            List<BaseMessage> hisMsg;
            boolean scrollToBottom;
            if (firstMessage != null) {
                his = service.getMessagesInRange(mSessionId, 10, firstMessage.msgId);
                hisMsg = MessageModel.getInstance().handleMessageItemList(his);
                scrollToBottom = false;
            } else {
                his = service.getMessagesInRange(mSessionId, 20, -1);
                hisMsg = MessageModel.getInstance().handleMessageItemList(his);
                scrollToBottom = true;
            }
            // An empty page leaves the adapter untouched.
            if (hisMsg == null || hisMsg.size() == 0) {
                return;
            }
            // On the first load, the last item of the page becomes the top anchor. The time
            // comparison below subtracts each message's time from the anchor's, so later indexes
            // are expected to be newer.
            if (firstMessage == null) {
                firstMessage = hisMsg.get(hisMsg.size() - 1);
                mLastTopShowTimeMessage = firstMessage;
            } else if (firstMessage.msgId != mLastTopShowTimeMessage.msgId) {
                firstMessage.isShowTime = false;
            }

            // Walks from the newest index toward index 0. Example: with the anchor at time T, a
            // message at T-2min gives 120000 < 300000, so the counter goes up and no label is
            // added. A message at T-7min gives 420000, so it is labeled, becomes the new anchor,
            // and the counter resets to 0.
            for (int i = hisMsg.size() - 1; i >= 0; i--) {
                BaseMessage message = hisMsg.get(i);

                // Type 3 messages are treated as AudioMessage, and their audio is requested while
                // the page is processed.
                if (message.type == 3) {
                    AudioMessage audioMessage = (AudioMessage) message;
                    downloadAudioData(audioMessage);
                }
                LOGGER.info("content = "+message);
                if (message.msgId != mLastTopShowTimeMessage.msgId) {
                    if (mLastTopShowTimeMessage.time - message.time < FIVE_MIN && mNeedTopShowTimeMaxCount < SHOW_TIME_MAX_COUNT) {
                        mNeedTopShowTimeMaxCount++;
                    } else {
                        message.isShowTime = true;
                        // While the anchor is still the page's newest message, that message is
                        // labeled as well and seeds the bottom anchor. handleMessageNeedToShowTime
                        // then measures new messages from it.
                        if (mLastTopShowTimeMessage == firstMessage) {
                            firstMessage.isShowTime = true;
                            if (mLastBottomShowTimeMessage == null) {
                                mLastBottomShowTimeMessage = firstMessage;
                            }
                        }
                        if (mLastBottomShowTimeMessage == null) {
                            mLastBottomShowTimeMessage = firstMessage;
                        }
                        mLastTopShowTimeMessage = message;
                        mNeedTopShowTimeMaxCount = 0;
                    }
                }
            }
            // The oldest message of each page always shows a time, so the top of the list is never
            // unlabeled.
            hisMsg.get(0).isShowTime = true;
            if (mLastBottomShowTimeMessage == null) {
                mLastBottomShowTimeMessage = hisMsg.get(0);
            }
            LOGGER.info("hisMsg = "+hisMsg.size());
            for(BaseMessage msg : hisMsg){
                LOGGER.info("msg = "+msg);
            }
            // Position 0 puts the older page above the messages already loaded.
            mMessageAdapter.addMessages(hisMsg, 0);
            mMessageAdapter.notifyDataSetChanged();
            if (scrollToBottom) {
                mMessageListView.post(new Runnable() {

                    @Override
                    public void run() {
                        scrollToBottom();
                        mIsLoadMoreHistoryMessage = false;
                    }
                });
            } else {
                // Restores the scroll position after the insert. ListView positions count the
                // header as 0, so for a page of 10 the selection is position 9, the ninth loaded
                // message. setSelection is repeated in a post because the list may not have laid
                // out the new rows yet.
                final int count = hisMsg.size() - 1;
                mMessageListView.setSelection(count);
                mMessageListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mMessageListView.setSelection(count);
                        mIsLoadMoreHistoryMessage = false;
                    }
                });
            }
        } catch (RemoteException e) {
            mIsLoadMoreHistoryMessage = false;
            e.printStackTrace();
        }

    }

    /**
     * Shows or hides the soft keyboard and the input background, and keeps the send button enabled
     * only when the trimmed text is not empty. After showing the keyboard it scrolls to the bottom
     * after 300 ms, so the latest message stays visible once the window has been resized for the
     * keyboard.
     */
    private void setKeyboardHidden(boolean hidden) {
        mSendTextView.setEnabled(mInputEditText.getText().toString().trim().length() > 0);
        if (hidden) {
            mInputEditText.clearFocus();
            mImm.hideSoftInputFromWindow(mInputEditText.getWindowToken(), 0);
        } else {
            mInputEditText.requestFocus();

            mImm.showSoftInput(mInputEditText, 2);

            mMessageListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    scrollToBottom();
                }
            }, 300);
        }
        mTextImageView.setSelected(!hidden);
        mInputBackground.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens or closes the image-picker area. If it is already in the requested state, only the
     * voice-button swap is applied. The animated path changes the layout height over 200 ms and
     * sets the final visibility at the end. When it opens, it also scrolls the list by the same
     * height so the bottom messages stay in view.
     */
    private void setGalleryHidden(boolean hidden, boolean animation, final boolean showBigVoiceImageView) {
        // && binds tighter than ||, so this reads as: already visible and asked to show, or not
        // visible and asked to hide.
        if (mSelectImageLyt.getVisibility() == View.VISIBLE && !hidden || mSelectImageLyt.getVisibility() != View.VISIBLE
                && hidden) {
            if (showBigVoiceImageView) {
                setBigVoiceHidden(false);
            }
            return;
        }
        mMessageSelectImageFragment.updateEmptyView();
        mPictureImageView.setSelected(!hidden);
        int h = mMessageSelectImageFragment.getView().getHeight();
        Log.i("chatlog", "height = " + (h == 0 ? (int) (203.5 * mDensity) : h));
        // The measured height is only logged, and the fixed 203.5dp is used instead. For example,
        // at density 3 this is (int) 610.5 = 610 px.
        h = (int) (203.5 * mDensity);
        if (animation) {
            mSelectImageLyt.setVisibility(View.VISIBLE);
            ValueAnimator va = hidden ? ValueAnimator.ofInt(h, 0) : ValueAnimator.ofInt(0, h);
            final int height = h;
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int curHeight = (Integer) valueAnimator.getAnimatedValue();
                    mSelectImageLyt.getLayoutParams().height = curHeight;
                    mSelectImageLyt.requestLayout();
                }
            });
            va.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mSelectImageLyt.setVisibility(hidden ? View.GONE : View.VISIBLE);
                    if (!hidden) {
                        mMessageListView.smoothScrollBy(height, 200);
                    }
                    if (showBigVoiceImageView) {
                        setBigVoiceHidden(false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            va.setDuration(200);

            // If the text field has focus, opening waits 400 ms, so the keyboard hidden by the
            // same click can close before the picker grows.
            if (mInputEditText.isFocused() && !hidden) {
                va.setStartDelay(400);
            }
            va.start();
        } else {
            mSelectImageLyt.setVisibility(hidden ? View.GONE : View.VISIBLE);
            mSelectImageLyt.getLayoutParams().height = hidden ? 0 : h;
            mSelectImageLyt.requestLayout();
            if (showBigVoiceImageView) {
                setBigVoiceHidden(false);
            }
        }
    }

    /**
     * The big voice button and the small voice icon swap places, so exactly one of them is visible
     * at a time.
     */
    private void setBigVoiceHidden(boolean hidden) {
        mVoiceImageView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        mVoiceSmallImageView.setVisibility(hidden ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Re-evaluates the send button after every edit. For example, input made only of spaces trims
     * to length 0 and leaves the button disabled.
     */
    private void setInputEditTextWatcher() {
        mInputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSendTextView.setEnabled(mInputEditText.getText().toString().trim().length() > 0);
            }
        });
    }

    /**
     * Clears the listening flag on the message being played and refreshes the adapter so its
     * playing indicator stops. The player itself is stopped only while isPlaying() is true. Safe
     * to call repeatedly, because the second call finds no current message.
     */
    private void stopPlayVoice() {
        if (mCurListeningVoiceMessage != null) {
            mCurListeningVoiceMessage.isListening = false;
            mCurListeningVoiceMessage = null;
            mMessageAdapter.notifyDataSetChanged();
            LOGGER.info("stopPlayVoice");
        }
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Ignores every click while a finger is on the message list. Ids not listed, such as the
     * navigation bar's back item, go to the default branch. That branch closes the screen if there
     * is no permission, or otherwise hides the keyboard and cancels any recording, and then hands
     * the click to the base class.
     */
    @Override
    public void onClick(View v) {
        if (mIsMessageListViewTouch) {
            return;
        }
        switch (v.getId()) {
            case R.id.message_voice_small:
            case R.id.voice:
                showBigVoiceImageView();
                break;
            case R.id.listview_container:
                showBigVoiceImageView();
                break;
            case R.id.message_text:
                setGalleryHidden(true, false, false);
                setKeyboardHidden(false);
                setBigVoiceHidden(true);
                break;
            case R.id.message_picture:
                setBigVoiceHidden(true);
                setGalleryHidden(false, true, false);
                setKeyboardHidden(true);
                break;
            case R.id.input_send:
                sendText();
                break;
            case R.id.pack_up:
                dismissHistoryMediaWithAnimation();
                break;
            case R.id.message_navigation_call:
                onCallButtonDidClick();
                break;
            case R.id.message_navigation_title:
                LOGGER.info("click#mHasStoragePermission="+mHasStoragePermission);
                // Without storage permission the title click does nothing, because the history
                // fragment has not been set up.
                if (!mHasStoragePermission) {
                } else {
                    showHistoryMediaWithAnimation();
                    showBigVoiceImageView();
                }
                break;
            case R.id.bottom_bar:
            case R.id.message_navigation_nemo:
            case R.id.message_navigation_phone:
                break;

            // another item was clicked.
            default:
                if (!mHasStoragePermission) {
                    finish();
                } else {
                    setKeyboardHidden(true);
                    mMessageSendVoiceFragment.cancelRecord();
                }
                super.onClick(v);
                break;
        }
    }


    /**
     * The fragment, voice view and player exist only if initData ran, which is why their cleanup
     * depends on mHasStoragePermission. stopPlayVoice comes first so the adapter is refreshed
     * before the player is released.
     */
    @Override
    protected void onDestroy() {
        stopPlayVoice();
        RxBus.get().unregister(this);
        if (mHasStoragePermission) {
            mMessageSendVoiceFragment.cancelRecord();
            mVoiceImageView.setOnTouchListener(null);
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Collapses the input area back to its default state: keyboard hidden, picker closed with
     * animation, and the big voice button shown once the collapse has finished.
     */
    private void showBigVoiceImageView() {
        setKeyboardHidden(true);
        setGalleryHidden(true, true, true);
    }

    /**
     * Losing window focus, for example to a dialog or another activity, stops voice playback.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            stopPlayVoice();
        }
    }

    /**
     * If the tapped message is the one already playing, stopPlayVoice clears its isListening flag,
     * so the else branch runs and playback just stops. For any other message, the isListening
     * value it arrives with decides whether to play. Playback begins in onPrepared after
     * prepareAsync. A message not written by the user and not yet listened to is marked read and
     * reported with status code 1.
     */
    @Override
    public void messageAdapterDidClickAudioMessage(AudioMessage message) {
        stopPlayVoice();
        LOGGER.info("play voice listening =  " + message.isListening + " path = " + message.getPath());

        // A remote voice message triggers a download request, but the player is still given
        // getPath() straight away.
        if (!message.isLocalAudio()) {
            downloadAudioData(message);
        }
        if (message.isListening) {
            mMediaPlayer.reset();
            try {
                mMediaPlayer.setDataSource(message.getPath());
                mMediaPlayer.prepareAsync();
                mCurListeningVoiceMessage = message;
                RxBus.get().post(new StatIncrease("10284"));
            } catch (IOException e) {
                e.printStackTrace();
                message.isListening = false;
                mMessageAdapter.notifyDataSetChanged();
            }
        } else {
            stopPlayVoice();
        }
        if (message.isAuthor || message.isAudioRead) {

        } else {
            message.isRead = true;
            message.isAudioRead = true;
            operateMessageItem(message, 1);
        }

    }

    /**
     * Passes a status change to the service's updateMessageStatus, using the code chosen by the
     * caller. It does nothing without a service, and remote failures are only logged.
     */
    private void operateMessageItem(MessageItem message, int type) {
        if (mService == null) {
            return;
        }
        try {
            mService.updateMessageStatus(message, type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only remote type 3 messages are requested. The target file name is the MD5 of the remote
     * path inside the voice directory, so the same path always maps to the same local file. The
     * request goes to the service's requestSmsCode together with the msgId.
     */
    private void downloadAudioData(AudioMessage message) {
        if (mService != null && message.type == 3 && !message.isLocalAudio()) {
            try {
                String uuid = Md5Utils.MD5(message.getPath());
                String filePath = MessageModel.getVoiceDir() + "/" + uuid;
                mService.requestSmsCode(message.getPath(), filePath, message.msgId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When playback ends normally, the indicator is cleared the same way as a manual stop.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayVoice();
    }

    /**
     * Returning false makes MediaPlayer also call onCompletion. That second stopPlayVoice finds no
     * current message and does nothing.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopPlayVoice();
        return false;
    }

    /**
     * Checks for null because onDestroy may have released and cleared the player while preparation
     * was still pending.
     */
    public void onPrepared(MediaPlayer mp) {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * Opens the image detail screen for a chat image with a starting rectangle for the transition.
     * Calling onClick with the voice view collapses the keyboard and picker first. Only images
     * whose file is local open, and at most one detail screen is launched until onResume.
     */
    @Override
    public void messageAdapterDidClickImageAtIndex(int index, View itemView) {
        onClick(mVoiceImageView);
        if (mHasShowImage) {
            return;
        }
        Log.i("chatlog", "idx = " + index);
        ImageMessage message = (ImageMessage) mMessageAdapter.getItem(index);
        if (!message.isLocalImage()) {
            return;
        }
        mHasShowImage = true;
        Log.i("chatlog", "content = " + message);
        Intent intent = new Intent(MessageActivity.this, MessageImageDetailActivity.class);
        Rect rectStatusBar = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectStatusBar);
        Rect rectGlobe = new Rect();
        itemView.getGlobalVisibleRect(rectGlobe);
        // Moves the rectangle from screen coordinates into the visible frame, then raises its top
        // by the part that is clipped. Example: item height 300 with a visible rect of top 100 and
        // bottom 250 gives 150 visible, so top becomes 100 - 150 = -50 and the rect covers the
        // full item.
        rectGlobe.top = rectGlobe.top - rectStatusBar.top;
        rectGlobe.bottom = rectGlobe.bottom - rectStatusBar.top;
        rectGlobe.top = rectGlobe.top - (itemView.getHeight() - (rectGlobe.bottom - rectGlobe.top));
        intent.putExtra("MessageImageDetailActivity.INDEX", message.msgId);
        intent.putExtra("MessageImageDetailActivity.STARTRECT", rectGlobe);
        intent.putExtra("MessageImageDetailActivity.PATH", message.getPath());
        intent.putExtra("MessageImageDetailActivity.SESSION_ID", mSessionId);
        intent.putExtra("MessageImageDetailActivity.NEMO_ID", getIntent().getLongExtra(DEVICEID, 0));
        // Records the rects of all visible images before launching, so the detail screen can find
        // any of them by msgId.
        updateVisibelImageRect();
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Resends a failed message. Every branch re-adds it at the end of the list. A missing seq is
     * replaced with a new one. A media message that now has a seq gets a new time and label, its
     * old record is reported with code 2, and it is sent again under a new msgId. Without a seq,
     * it is stored with code 0 and only moved to the end. Text messages are sent again through
     * sendMessage, which re-adds them itself.
     */
    @Override
    public void messageAdapterDidResendMessageAtIndex(int index) {
        BaseMessage msg = mMessageAdapter.getItem(index);
        if (msg.seq <= 0) {
            msg.seq = MessageModel.getInstance().getSeqId();
        }
        if (msg.isMediaMessage()) {
            msg.sendState = 2;

            if (msg.seq > 0) {
                msg.sendState = 1;
                msg.isUploading = true;
                msg.time = System.currentTimeMillis();
                handleMessageNeedToShowTime(msg);
                operateMessageItem(msg, 2);
                mMessageAdapter.removeMessage(msg);
                msg.msgId = getMsgId();
                sendMediaMessage(msg);
                mMessageAdapter.addMessage(msg);
                scrollToBottom();
            } else {
                handleMessageNeedToShowTime(msg);
                operateMessageItem(msg, 0);
                mMessageAdapter.removeMessage(msg);
                mMessageAdapter.addMessage(msg);
            }
        } else {
            operateMessageItem(msg, 2);
            mMessageAdapter.removeMessage(msg);
            msg.msgId = getMsgId();
            sendMessage(msg);
        }
        mMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Decides whether a message appended at the bottom shows a time. The first message of an empty
     * list always does. After that, a message is labeled when it is more than five minutes after
     * the bottom anchor, or when 20 messages in a row have gone unlabeled. Example: with the
     * anchor at T, a message at T+3min only raises the counter, while one at T+6min is labeled and
     * becomes the new anchor.
     */
    private void handleMessageNeedToShowTime(BaseMessage message) {
        if (mMessageAdapter.getLastMessage() == null) {
            message.isShowTime = true;
            mNeedBottomShowTimeMaxCount = 0;
            if (mLastBottomShowTimeMessage == null) {
                mLastBottomShowTimeMessage = message;
            }
        } else {
            if (message.time - mLastBottomShowTimeMessage.time > FIVE_MIN || mNeedBottomShowTimeMaxCount >= SHOW_TIME_MAX_COUNT) {
                message.isShowTime = true;
                mNeedBottomShowTimeMaxCount = 0;
                mLastBottomShowTimeMessage = message;
            } else {
                mNeedBottomShowTimeMaxCount++;
            }
        }
    }

    /**
     * Same launch as messageAdapterDidClickImageAtIndex, but the image and its view come from the
     * calling fragment, and the visible-image rects are not recorded.
     */
    @Override
    public void onItemSelected(int idx, View itemView, ImageMessage message) {
        onClick(mVoiceImageView);
        if (mHasShowImage) {
            return;
        }
        if (!message.isLocalImage()) {
            return;
        }
        mHasShowImage = true;
        Intent intent = new Intent(MessageActivity.this, MessageImageDetailActivity.class);
        Rect rectStatusBar = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectStatusBar);
        Rect rectGlobe = new Rect();
        itemView.getGlobalVisibleRect(rectGlobe);
        rectGlobe.top = rectGlobe.top - rectStatusBar.top;
        rectGlobe.bottom = rectGlobe.bottom - rectStatusBar.top;
        rectGlobe.top = rectGlobe.top - (itemView.getHeight() - (rectGlobe.bottom - rectGlobe.top));
        intent.putExtra("MessageImageDetailActivity.INDEX", message.msgId);

        intent.putExtra("MessageImageDetailActivity.STARTRECT", rectGlobe);
        intent.putExtra("MessageImageDetailActivity.PATH", message.getPath());
        intent.putExtra("MessageImageDetailActivity.SESSION_ID", mSessionId);
        intent.putExtra("MessageImageDetailActivity.NEMO_ID", getIntent().getLongExtra(DEVICEID, 0));
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Shows the too-many-pictures notice for 3000 ms.
     */
    @Override
    public void messageSelectImageFragmentDidSelectTooManyPhotos() {
        AlertUtil.showDelayedResource(R.string.you_only_can_choose_9_pictures, 3000);
    }

    /**
     * Copies the current selection into an int array, in the Set's iteration order, and opens the
     * multi-picture chooser with it.
     */
    @Override
    public void openGallery() {
        Log.i("chatlog", "openGallery");
        Set<Integer> set = mMessageSelectImageFragment.getSelectedIds();

        int[] selectIds = new int[set.size()];

        int i = 0;
        for (Integer integer : set) {
            selectIds[i] = integer;
            i++;
        }
        Intent intent = new Intent(MessageActivity.this, MultipleChooseImageActivity.class);
        intent.putExtra("key_select_data", selectIds);
        startActivityForResult(intent, REQUST_CODE);

    }

    /**
     * Branches on resultCode. 20000 updates the picker's selection from the viewer and sends it if
     * SENDDATA is true. 10001 sends the chosen ids after a 50 ms delay. 10002 only updates the
     * selection. Any other result, including a cancel, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent date) {
        super.onActivityResult(requestCode, resultCode, date);
        if (resultCode == 20000) {
            int[] data = date
                    .getIntArrayExtra("SelectImageViewerActivity.DATA");

            mMessageSelectImageFragment.setSelectedIds(data);
            if (date.getBooleanExtra("SelectImageViewerActivity.SENDDATA", false)) {
                sendPicture();
            }
        } else if (resultCode == 10001) {
            final int[] data = date.getIntArrayExtra("MultipleChooseImageActivity.DATA");
            mMessageListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendPicture(data);
                }
            },50);

        } else if (resultCode == 10002) {
            int[] data = date.getIntArrayExtra("MultipleChooseImageActivity.DATA");
            mMessageSelectImageFragment.setSelectedIds(data);
        }
    }

    /**
     * Opens the image viewer at the given index, passing the current selection so the viewer can
     * show and change it.
     */
    @Override
    public void viewPictureAtIndex(int index) {
        Set<Integer> set = mMessageSelectImageFragment.getSelectedIds();

        int[] selectIds = new int[set.size()];

        int i = 0;
        for (Integer integer : set) {
            selectIds[i] = integer;
            i++;
        }
        Intent intent = new Intent(MessageActivity.this, SelectImageViewerActivity.class);
        intent.putExtra("SelectImageViewerActivity.INDEX", index);
        intent.putExtra("SelectImageViewerActivity.DATA", selectIds);
        startActivityForResult(intent, REQUST_CODE);
    }

    /**
     * An empty selection sends nothing. The ids are copied first, and sending is posted 50 ms
     * later on the list's handler.
     */
    @Override
    public void sendPicture() {
        Set<Integer> set = mMessageSelectImageFragment.getSelectedIds();
        final int size = set.size();
        if (size == 0) {
            return;
        }
        final int[] data = new int[size];
        int i = 0;
        for (Integer integer : set) {
            data[i] = integer;
            i++;
        }
        mMessageListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendPicture(data);
            }
        },50);
    }

    /**
     * Joins ints with the separator and no trailing separator. For example, [3, 7, 12] with ','
     * gives "3,7,12", and an empty array gives an empty string.
     */
    private static String joinArray(int[] array, char c) {
        final StringBuilder b = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            b.append(array[i]);
            if (i != array.length - 1) {
                b.append(c);
            }
        }
        return b.toString();
    }

    /**
     * Looks up the file path of each picked image id in MediaStore and builds one outgoing
     * ImageMessage per row. Each message is labeled, handed to sendMediaMessage, appended to the
     * chat and added to the media history. Rows come back in the provider's order, not in
     * selection order. Afterwards the selection is cleared and both lists are refreshed and
     * scrolled.
     */
    public void sendPicture(int[] data) {
        if (data.length == 0) {
            return;
        }
        Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns._ID},
                String.format("%s in (%s)", MediaStore.Images.ImageColumns._ID, joinArray(data, ',')),
                null);
        // Thumbnails.DATA and Thumbnails._ID share the column names requested above, so they index
        // the same columns.
        int dataInx = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
        int idIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataInx);
                int id = cursor.getInt(idIndex);
                LOGGER.info("database image path = "+path);
                ImageMessage message = new ImageMessage();
                message.isRead = true;
                message.isAuthor = true;
                message.sendState = 0;
                message.senderId = MessageModel.getUserId(mUserProfile.getId(), 1);
                message.msgId = getMsgId();
                message.serverMsgId = 0;

                message.sessionId = mSessionId;
                message.time = System.currentTimeMillis();
                message.size = 0;
                message.nemoId = getIntent().getLongExtra(DEVICEID, -1);
                message.localPath = path;
                message.isUploading = true;
                message.toType = toType;
                message.toId = toId;
                message.seq = MessageModel.getInstance().getSeqId();
                message.imageId = id;
                message.pushContent = mUserProfile.getDisplayName() + getString(R.string.send_a_picture);
                message.encodeMessageContent();
                // sendState ends as 2 when no positive seq was issued, and as 1 otherwise. Either
                // way the message goes to sendMediaMessage next.
                message.sendState = 2;

                handleMessageNeedToShowTime(message);

                if (message.seq > 0) {
                    message.sendState = 1;
                    message.isUploading = true;
                }
                sendMediaMessage(message);
                mMessageAdapter.addMessage(message);
                mMessageMediaHistoryFragment.addImageMessage(message);

            }
        } finally {
            cursor.close();
        }
        mMessageSelectImageFragment.clearSelection();
        mMessageMediaHistoryFragment.refreshAdapter();
        mMessageAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * 消息发送成功失败广播
     *
     */
    @Subscribe(tags = {@Tag("im_send_message_failed"), @Tag("im_send_message_success")}, thread = EventThread.MAIN_THREAD)
    public void messageSendStateDidChange(MessageItem messageItem) {
        // Applies a success or failure event to the matching adapter item, found by seq, updating
        // its time and send state.
        if (isFinishing()) {
            return;
        }
        LOGGER.info("messageManagerDidChangeMessageSendStatus seqId = " + messageItem.seq);
        mMessageAdapter.updateSendState(messageItem.seq, messageItem.time, messageItem.sendState);
        mMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Builds an AudioMessage from a finished recording and appends it. With a positive seq it is
     * sent through sendMediaMessage with state 1. Otherwise it keeps state 2 and is only stored
     * through operateMessageItem with code 0.
     */
    @Override
    public void sendVoice(String path, int intervel) {
        LOGGER.info("send Voice path = " + path + " interval = " + intervel);
        AudioMessage message = new AudioMessage();
        message.isRead = true;
        message.isAuthor = true;
        message.senderId = MessageModel.getUserId(mUserProfile.getId(), 1);
        message.msgId = getMsgId();
        message.serverMsgId = 0;

        message.sessionId = mSessionId;
        message.time = System.currentTimeMillis();
        message.localPath = path;
        message.seq = MessageModel.getInstance().getSeqId();
        message.isUploading = false;
        message.toType = toType;
        message.toId = toId;
        message.duration = intervel;
        message.isAudioRead = true;
        message.pushContent = mUserProfile.getDisplayName() + getString(R.string.send_a_voice);
        message.nemoId = getIntent().getLongExtra(DEVICEID, -1);
        message.encodeMessageContent();
        message.sendState = 2;
        if (message.seq > 0) {
            message.sendState = 1;
            message.isUploading = true;
            handleMessageNeedToShowTime(message);
            sendMediaMessage(message);
            mMessageAdapter.addMessage(message);
        } else {
            handleMessageNeedToShowTime(message);
            operateMessageItem(message, 0);
            mMessageAdapter.addMessage(message);
        }
        mMessageAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Fills in the sender and receiver fields and a fresh seq, then appends the message. It
     * returns early if there is no service or if msgId is not positive, for example when getMsgId
     * returned 0. With a positive seq the message is sent. Otherwise it is marked 2, stored with
     * code 0, and pullAllUnreadMessage is called.
     */
    private void sendMessage(BaseMessage message) {
        if (mService == null || message.msgId <= 0) {
            return;
        }
        message.toType = toType;
        message.toId = toId;
        message.fromId = mUserProfile.getId();
        message.fromType = 1;
        message.deviceID = getIntent().getLongExtra(DEVICEID, -1);

        int seqId = MessageModel.getInstance().getSeqId();
        if (seqId > 0) {
            message.seq = seqId;
            message.sendState = 1;
            sendIMMessage(message);
            handleMessageNeedToShowTime(message);
            mMessageAdapter.addMessage(message);
            mMessageAdapter.notifyDataSetChanged();
        } else {
            message.seq = seqId;
            message.sendState = 2;
            handleMessageNeedToShowTime(message);
            mMessageAdapter.addMessage(message);
            mMessageAdapter.notifyDataSetChanged();
            operateMessageItem(message, 0);
            pullAllUnreadMessage();
        }
        // Type 1 messages scroll to the bottom again 100 ms later, after the adapter refresh has
        // been laid out.
        if (message.type == 1) {
            mMessageListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToBottom();
                }
            }, 100);
        }
    }

    /**
     * Hands the message to the service's sendMessage. The result comes back later as an
     * im_send_message_success or im_send_message_failed event.
     */
    private void sendIMMessage(final MessageItem message) {
        if (mService == null) {
            return;
        }
        try {
            mService.sendMessage(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the device, sender type and sender id, then passes the message to the service's
     * retractMessage. Remote failures are only logged.
     */
    private void sendMediaMessage(MessageItem message) {
        if (mService == null) {
            return;
        }
        try {
            message.deviceID = getIntent().getLongExtra(DEVICEID, -1);
            message.fromType = 1;
            message.fromId = mUserProfile.getId();
            mService.retractMessage(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the service's getPendingCount as the message id. Returns 0 when there is no service or
     * the call fails, and sendMessage refuses ids that are not positive.
     */
    private int getMsgId() {
        int msgId = 0;
        if (mService != null) {
            try {
                msgId = mService.getPendingCount();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return msgId;
    }

    /**
     * Sends the trimmed input. The push text is display name, colon, text; for example, name Ann
     * and text hi give "Ann:hi". The field is cleared even if sendMessage returned early.
     */
    private void sendText() {
        TextMessage message = new TextMessage();
        message.isRead = true;
        message.text = mInputEditText.getText().toString().trim();
        message.isAuthor = true;
        message.senderId = MessageModel.getUserId(mUserProfile.getId(), 1);
        message.msgId = getMsgId();
        message.serverMsgId = 0;
        message.sessionId = mSessionId;
        message.time = System.currentTimeMillis();
        message.pushContent = mUserProfile.getDisplayName() + ":" + message.text;
        message.nemoId = getIntent().getLongExtra(DEVICEID, -1);
        message.encodeMessageContent();
        sendMessage(message);
        mInputEditText.setText("");
    }

    @Override
    protected Messenger getMessenger() {
        return super.getMessenger();
    }

    /**
     * Positions are counted in ListView terms, where the header is position 0. The -300 offset
     * places the chosen row's top 300 px above the list top, so the end of the list comes into
     * view.
     */
    private void scrollToBottom() {
        int index = mMessageAdapter.getCount() - 1;

        LOGGER.info("scrollToBottom index = "+index + " list height = "+mMessageListView.getHeight());
        if (index >= 0) {
            mMessageListView.setSelectionFromTop(mMessageAdapter.getCount() - 1, -300);
        }
    }

    /**
     * Returning from the detail screen allows another image to be opened.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mHasShowImage = false;
    }

    @Override
    protected void onServiceDisconnected() {
        super.onServiceDisconnected();
        mService = null;
    }

    /**
     * Runs the loading work only once permission exists. Before that, the views that updateData
     * fills have not been created.
     */
    @Override
    protected void onServiceConnected(INemoCallService service) {
        super.onServiceConnected(service);
        mService = service;
        if (!mHasStoragePermission) {
            return;
        }
        updateData();

    }

    /**
     * Refreshes everything that depends on the service. It marks the session read, reloads the
     * media history, and stores the current profile, which every send path needs for its sender id
     * and name. It then calls pullAllUnreadMessage, loads the latest page if the list is empty,
     * and passes the service's session count to MessageModel.receiveUpdateSeqId.
     */
    private void updateData() {
        updateMessageReadState();
        if (mMessageMediaHistoryFragment != null) {
            mMessageMediaHistoryFragment.loadHistory(mSessionId, getAIDLService());
        }
        if (mMessageAdapter != null) {

            try {
                UserProfile profile = getAIDLService().getCurrentProfile();
                if (profile != null) {
                    mUserProfile = profile;
                    mMessageAdapter.selfAvatarUrl = DeviceUtils.getAvatarUrl(profile.getProfilePicture());
                    mMessageAdapter.notifyDataSetChanged();
                    pullAllUnreadMessage();
                    //进入当前对话框的时候为0的情况下拉取最近20条历史消息
                    if (mMessageAdapter.getCount() == 0) {
                        loadHistoryMessage();
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        int mSessionCount = 0;
        try {
            mSessionCount = mService.getSessionCount();
            MessageModel.getInstance().receiveUpdateSeqId(mSessionCount);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the service's hangUp. It is called after the profile loads and when a message could
     * not get a seq. Failures are only logged.
     */
    private void pullAllUnreadMessage() {
        try {
            getAIDLService().hangUp();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the service's removeToken with this session id. It runs on open, on connect, and
     * whenever a message for this session arrives. It is skipped if there is no service or the
     * session id is empty.
     */
    private void updateMessageReadState() {
        INemoCallService service = getAIDLService();
        if (service == null) {
            return;
        }
        if (!TextUtils.isEmpty(mSessionId)) {
            try {
                service.removeToken(mSessionId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles a batch of incoming messages and keeps only those whose senderId equals this
     * session. Each is labeled and appended. Non-audio ones are marked read, audio ones are
     * downloaded, and type 2 images also go into the media history. The read-state call, refreshes
     * and scroll happen once, after the loop, and only if something matched.
     */
    @Subscribe(tags = {@Tag("im_receive_unread_message")}, thread = EventThread.MAIN_THREAD)
    public void receiveUnreadMessages(ArrayList<MessageItem> list) {
        if (isFinishing()) {
            return;
        }
        boolean hasMessage = false;
        for (MessageItem messageItem : list) {
            if (messageItem.senderId.equals(mSessionId)) {
                LOGGER.info("messageManagerDidReceiveMessage message = " + messageItem);
                BaseMessage message = MessageModel.getInstance().handleMessageItem(messageItem);
                handleMessageNeedToShowTime(message);
                hasMessage = true;
                if (message.type != 3) {
                    message.isRead = true;
                } else {
                    AudioMessage audioMessage = (AudioMessage) message;
                    downloadAudioData(audioMessage);
                }
                if (message.type == 2) {
                    ImageMessage imageMessage = (ImageMessage) message;
                    mMessageMediaHistoryFragment.addImageMessage(imageMessage);
                }
                mMessageAdapter.addMessage(message);
            }
        }

        if (hasMessage) {
            updateMessageReadState();
            mMessageAdapter.notifyDataSetChanged();
            mMessageMediaHistoryFragment.refreshAdapter();
            mMessageListView.post(new Runnable() {

                @Override
                public void run() {
                    scrollToBottom();
                }
            });
        }
    }

    /**
     * Shares its tag with receiveUnreadMessages. RxBus picks the subscriber by tag and event type,
     * so this one handles a single MessageItem. Unlike the batch version, it updates the read
     * state before converting the message and refreshes the media history straight away.
     */
    @Subscribe(tags = {@Tag("im_receive_unread_message")}, thread = EventThread.MAIN_THREAD)
    public void receiveUnreadMessage(MessageItem messageItem) {
        if (isFinishing()) {
            return;
        }
        if (messageItem.senderId.equals(mSessionId)) {
            LOGGER.info("messageManagerDidReceiveMessage message = " + messageItem);
            updateMessageReadState();
            BaseMessage message = MessageModel.getInstance().handleMessageItem(messageItem);
            handleMessageNeedToShowTime(message);
            if (message.type != 3) {
                message.isRead = true;
            } else {
                AudioMessage audioMessage = (AudioMessage) message;
                downloadAudioData(audioMessage);
            }
            if (message.type == 2) {
                ImageMessage imageMessage = (ImageMessage) message;
                mMessageMediaHistoryFragment.addImageMessage(imageMessage);
                mMessageMediaHistoryFragment.refreshAdapter();
            }
            mMessageAdapter.addMessage(message);
            mMessageAdapter.notifyDataSetChanged();

            mMessageListView.post(new Runnable() {
                @Override
                public void run() {
                    scrollToBottom();
                }
            });
        }

    }

    /**
     * Passes a new local file path to the adapter for messages of this session. Items with an
     * empty senderId are only logged.
     */
    @Subscribe(tags = {@Tag("im_update_message_localpath")}, thread = EventThread.MAIN_THREAD)
    public void updateMessageLocalPath(MessageItem messageItem) {
        if (isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(messageItem.senderId)) {
            if (messageItem.senderId.equals(mSessionId)) {
                mMessageAdapter.updateLocalPath(messageItem);
            }
        } else {
            LOGGER.info("updateMessageLocalPath error Data ");
        }
    }

    /**
     * Called by the adapter after it stores a local path; saves the change through the service
     * with code 1.
     */
    @Override
    public void messageAdapterDidUpdateMessageLocalPath(BaseMessage message) {
        operateMessageItem(message, 1);
    }

    /**
     * Starts a call to the peer. The stat event is recorded even when no peer model was passed in.
     * For toType 2 it calls the peer's UserDevice, and the ring-reminder extra is the opposite of
     * the device's disable flag, or true without a config. For other types it calls the peer's
     * UserProfile, building a call record, and switches to telephone mode when the debug
     * preference enables it.
     */
    public void onCallButtonDidClick() {
        RtcStatSdk.start();
        RtcStatSdk.statWithEvent("CallStartFromLeaveMessageList", 0);
        if (mToModel == null) {
            return;
        }
        RxBus.get().post(new StatIncrease("chat_room_click_video_call"));
        CallRecordReport.CALL_PROPERTY.scene = "im_list";
        CallRecordReport.CALL_PROPERTY.trigger = System.currentTimeMillis();
        if (toType == 2) {
            UserDevice appData = mToModel.getUserDevice();
            if (appData == null)
                return;
            boolean disableIncallReminder = false;
            Config config = mToModel.getUserDevice().getConfig();
            if (config != null) {
                disableIncallReminder = config.isDisableReminderIncall();
            }
            android.log.L.e("NEMO_UI", "Going to CallActivity from DeviceListFragment.");

            Intent intent = new Intent(MessageActivity.this, CallActivity.class);
            CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", null, mToModel.getUserDevice(), PeerType.PeerType_Peer, CallMode.CallMode_AudioVideo, new RemoteUri(String.valueOf(appData.getId()), DeviceType.HARD), "", "app_contact");
            intent.putExtra("key_ring_reminder", !disableIncallReminder);
            startActivity(intent);
        } else {
            // start CallActivity
            UserProfile appData = mToModel.getUserProfile();
            DebugPreferences pref = new DebugPreferences(MessageActivity.this);
            CallRecord record = new CallRecord();
            record.setCallType(2);
            record.setDisplayName(appData.getDisplayName());
            record.setStartTime(System.currentTimeMillis());

            record.setUserPictureUrl(appData.getProfilePicture());
            record.setDeviceId(appData.getId());
            record.setCallStatus(1);
            record.setRemoteUrl(RemoteUri.generateUri(String.valueOf(appData.getId()), DeviceType.SOFT));
            record.setDailNumber(appData.getCellPhone());
            saveOrUpdateCallRecord(record);
            CallMode callMode = CallMode.CallMode_AudioVideo;
            if (pref.isTelEnabled()) {
                callMode = CallMode.CallMode_Tel;
            }
            Intent intent = new Intent(MessageActivity.this, CallActivity.class);
            CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", appData, null, PeerType.PeerType_Peer, callMode, new RemoteUri(String.valueOf(appData.getId()), DeviceType.SOFT), appData.getCellPhone(), "app_contact");
            startActivity(intent);
        }
    }

    private void saveOrUpdateCallRecord(CallRecord feed) {
    }

    /**
     * For request code 1, a granted first result runs the full setup, initData followed by
     * updateData. A denial only shows a prompt, leaving the screen without its content. Other
     * request codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mHasStoragePermission = true;
                    initData();
                    updateData();
                } else {
                    PromptDialogFragment.showPromptDialog(getFragmentManager(), getString(R.string.storage_permission), R.string.dialog_alert_Known);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    /**
     * Recomputes, for every visible row holding an ImageMessage, the on-screen rect of its image
     * view. The rect is adjusted the same way as in the click handlers, and the results are stored
     * in MessageModel by msgId after clearing the old ones. Subtracting 1 from the list position
     * skips the header row.
     */
    private void updateVisibelImageRect() {
        Rect rectStatusBar = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectStatusBar);
        MessageModel.getInstance().clearVisibelRect();
        for (int i = 0; i < mMessageListView.getChildCount(); i++) {

            View listItem = mMessageListView.getChildAt(i);
            int idx = mMessageListView.getPositionForView(listItem) - 1;
            BaseMessage item = mMessageAdapter.getItem(idx);
            if (item != null && item instanceof ImageMessage) {
                View imageView = listItem.findViewById(R.id.imageview);
                if (imageView != null) {
                    Rect rectGlobe = new Rect();
                    imageView.getGlobalVisibleRect(rectGlobe);
                    rectGlobe.top = rectGlobe.top - rectStatusBar.top;
                    rectGlobe.bottom = rectGlobe.bottom - rectStatusBar.top;
                    rectGlobe.top = rectGlobe.top - (imageView.getHeight() - (rectGlobe.height()));

                    MessageModel.getInstance().putVisibleImageRect(item.msgId, rectGlobe);
                    Log.i("chatlog", " imageView = " + imageView.toString() + " postion = " + idx);
                }
            }
        }
    }
}
