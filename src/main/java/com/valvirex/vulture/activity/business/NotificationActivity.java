/*
 * Shows one device's notifications as a list of chat bubbles, with a floating chat-box icon that
 * flies between the launcher's position and the newest bubble. onCreate reads the intent extras
 * (device id, device, icon position), builds the list and registers for RxBus events.
 * onViewAndServiceReady then loads the first page from the AIDL service and, on first entry,
 * chains these steps: background fade, title bar slide, list slide, icon move, and finally mEnter
 * = true. Back then plays the reverse chain, which ends in finish(). New notifications go through
 * ShowNewNotice one at a time, guarded by isPlay and queued in noList, and the newest bubble's
 * text is typed out by a Handler-posted runnable.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.log.L;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.bridgewebview.VoiceHistoryWebActivity;
import com.valvirex.vulture.activity.bridgewebview.launcher.ActivityLauncher;
import com.valvirex.vulture.adapter.DeviceNotificationAdapter;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.DialogUtils;
import com.valvirex.vulture.utils.TransformationUtils;
import com.valvirex.vulture.view.CallBackListView;
import com.valvirex.vulture.view.LayoutNotifier;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Nemo chat list
 *
 */
public class NotificationActivity extends BaseActivity {

    /**
     * Page size passed to getNotificationsInRange, so each history load asks the service for at
     * most this many notifications.
     */
    public static final long SIZE = 10;
    /**
     * Preference key that becomes true on the first voice-history click; while it is false the red
     * tip is shown next to the button.
     */
    private static final String SP_VOICE_HISTORY_CLICKED = "sp_voice_history_clicked";
    private CallBackListView listView;
    private DeviceNotificationAdapter adapter;
    private UserProfile currentUser;

    private Logger LOGGER = Logger.getLogger("NotificationActivityLog");
    private INemoCallService mService;

    private TextView titleView;
    private ImageView backView;
    private View backgroundView;
    private View titleBarView;

    /**
     * Duration in milliseconds shared by most enter, exit and insert animations; the bubble scale
     * and icon move use their own values.
     */
    private int ANIMATION_DURATION = 500;

    /**
     * Next page number passed to loadHistoryNotification; it is increased only after a non-empty
     * load and reset to 1 by ShowNewNotice before it reloads.
     */
    private int page = 1;
    private int mFirstVisibleItem = 0;

    private boolean mIsLoadMoreHistoryMessage = false;
    /**
     * Makes the entry animation chain run only on the first onViewAndServiceReady call.
     */
    private boolean firstTime = true;

    /**
     * Main-thread handler used for the typewriter steps and the delayed list animation; onDestroy
     * removes the typewriter runnable from it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single reused instance, so removeCallbacks on it cancels any pending typewriter step
     * before a new one is posted.
     */
    private IncreaseDisplayTextRunnable increaseDisplayTextRunnable = new IncreaseDisplayTextRunnable();
    /**
     * Set by the insert animation's layout callback to the newest bubble's text view;
     * setDisplayText and startDisplayTextAnimation write to it, so they need that callback to have
     * run first.
     */
    private TextView mainTv;
    /**
     * Button row of the newest bubble; it is hidden before the scale animation and faded in once
     * the text is fully shown.
     */
    private LinearLayout mOperateContainer;
    /**
     * mDismiss makes the exit chain start at most once; mEnter stays false until the entry
     * animation finishes, so back presses before that do nothing.
     */
    private boolean mDismiss = false;
    private boolean mEnter = false;
    /**
     * Backing list handed to the adapter; loadHistoryNotification clears it and refills it with
     * one page from the service.
     */
    private LinkedList<Notification> notifications;
    private long deviceId;
    private UserDevice mNemoDevice;
    private RelativeLayout mContainer;
    private ImageView ivChatBox;
    private TextView notification_list_null;

    /**
     * Each run calls startDisplayTextAnimation with the stored count, and that call posts this
     * runnable again with count + 1 until the whole text is shown.
     */
    private class IncreaseDisplayTextRunnable implements Runnable {
        private int displayCount;
        private String displayText;

        @Override
        public void run() {
            startDisplayTextAnimation(displayText, displayCount);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A transparent window background means only the animated background view is seen behind
        // the list, and it fades in on entry and out on exit.
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        LOGGER.info("onCreate ");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The root is inflated with no parent and kept in mContainer: it is the origin for
        // window-location maths in listViewHideAnimation and is hidden just before finish().
        mContainer = (RelativeLayout) LayoutInflater.from(NotificationActivity.this)
                .inflate(R.layout.activity_notification, null);
        setContentView(mContainer);
        RxBus.get().post(new StatIncrease("notification_activity_enter_count"));

        backgroundView = findViewById(R.id.background_view);
        titleBarView = findViewById(R.id.titlebar_container);
        notification_list_null = (TextView) findViewById(R.id.notification_list_null);
        backView = (ImageView) findViewById(R.id.back_view);
        titleView = (TextView) findViewById(R.id.title);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.get().post(new StatIncrease("app_helper_close_count"));
                dismissAnimation();
            }
        });

        findViewById(R.id.tv_voice_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DuerShow devices get a download dialog instead of the voice history page.
                if (mNemoDevice != null && mNemoDevice.isDuerShow()) {
                    DialogUtils.showDownloadDialog(NotificationActivity.this);
                    return;
                }
                // The first click is stored and hides the red tip, before the null-device check,
                // so it counts even when no page can open.
                if (!PreferenceStore.INSTANCE.getBooleanValue(SP_VOICE_HISTORY_CLICKED, false)) {
                    PreferenceStore.INSTANCE.putBoolean(SP_VOICE_HISTORY_CLICKED, true).commit();
                    findViewById(R.id.voice_history_redtip).setVisibility(View.INVISIBLE);
                }
                if (mNemoDevice == null) {
                    return;
                }
                String url = ServerUris.chatViewUrl();
                BaiduAccount baiduAccount = mNemoDevice.getBaiduAccount();
                // The token stays empty unless the device's account exists and reports itself
                // valid.
                String token = "";
                if (baiduAccount != null && baiduAccount.isValid()) {
                    token = baiduAccount.accessToken;
                }
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                bundle.putString("web_token", token);
                bundle.putString("web_sn", mNemoDevice.getDeviceSN());
                ActivityLauncher.startActivity(NotificationActivity.this, VoiceHistoryWebActivity.class, bundle);
            }
        });

        String nemoCircleName = getIntent().getStringExtra("nemoCircleName");
        titleView.setText(nemoCircleName);
        listView = (CallBackListView) findViewById(R.id.listview);
        ivChatBox = (ImageView) findViewById(R.id.main_chatbox_icon);
        // The device id defaults to 0 when the extra is missing; it keys every service query and
        // the NEMO_CHANGED title match.
        deviceId = getIntent().getLongExtra("deviceId", 0);
        mNemoDevice = (UserDevice) getIntent().getSerializableExtra("args_nemo_device");
        // Screen position of the chat-box icon on the launching screen, used as the floating
        // icon's starting margins so it seems to stay in place.
        int chatBoxX = getIntent().getIntExtra("locationX", 0);
        int chatBoxY = getIntent().getIntExtra("locationY", 0);

        LOGGER.info("====chatBoxX====>" + chatBoxX + "====chatBoxY==>" + chatBoxY);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = chatBoxX;
        params.topMargin = chatBoxY;
        // A top margin under 45 is replaced by 200, e.g. Y = 30 gives 200, while Y = 45 is kept as
        // is.
        if(params.topMargin<45){
            params.topMargin=200;
        }
        ivChatBox.setLayoutParams(params);
        View view = getLayoutInflater().inflate(R.layout.message_listview_big_footer, null, false);
        // The footer is added as not selectable, and findLastItem skips it because its id is not
        // notification_rl.
        listView.addFooterView(view, null, false);
        notifications = new LinkedList<Notification>();
        adapter = new DeviceNotificationAdapter(NotificationActivity.this, mNemoDevice);
        listView.setAdapter(adapter);

        // Registering last means every view the @Subscribe methods touch already exists when
        // events arrive.
        RxBus.get().register(this);
    }


    @Override
    protected void onDestroy() {
        // Unregistering and removing the typewriter runnable stop callbacks from touching views
        // after the activity is gone.
        RxBus.get().unregister(this);
        if (increaseDisplayTextRunnable != null) {
            mHandler.removeCallbacks(increaseDisplayTextRunnable);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, CHATBOX_MAIN_NOTICE events are ignored; onResume sets the flag back and
        // polls the service at once to catch what was missed.
        isRun = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRun =true;
        ShowNewNotice();

    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        super.onViewAndServiceReady(service);

        try {
            mService = service;
            // The adapter needs the current profile before rows are bound.
            currentUser = mService.getCurrentProfile();
            adapter.setUserProfile(currentUser);

            if (!currentUser.isAvatarIsFace()) {
                ivChatBox.setImageResource(R.drawable.icon_chatbot_ball_grey);
            }
            // Tells the service to remove this device id on entry.
            getAIDLService().removeDeviceById(deviceId);
            NemoCircle nemoCircle = getAIDLService().getCircle(deviceId);
            // The voice history button is shown only for device type 2 when the current user is
            // the circle's manager; the red tip is added while the preference is still false.
            if (nemoCircle != null && nemoCircle.getNemo().getDeviceType() == 2
                    && nemoCircle.getManager().getId() == currentUser.getId()) {
                findViewById(R.id.tv_voice_history).setVisibility(View.VISIBLE);
                if (!PreferenceStore.INSTANCE.getBooleanValue(SP_VOICE_HISTORY_CLICKED, false)) {
                    findViewById(R.id.voice_history_redtip).setVisibility(View.VISIBLE);
                }
            }
        } catch (RemoteException e) {

        }
        loadHistoryNotification();

        if (firstTime) {
            // Selects a far index before the first layout; the log prints adapter.getCount() - 1
            // for comparison.
            listView.setSelection(130);
            LOGGER.info("setSelection " + (adapter.getCount() - 1));

            // One-shot callback: it clears itself on the first layout and posts the background and
            // title bar animations, so they start only once list rows have real positions.
            listView.setLayoutCallback(new LayoutNotifier() {
                @Override
                public void notifyLayout() {

                    LOGGER.info("notify layout ");
                    listView.setLayoutCallback(null);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            backgroundShowAnimation();
                            titleBarShowAnimation();
                        }
                    });
                }
            });
            firstTime = false;

        } else {
            // Later service-ready calls skip the entry chain, so back must be allowed at once.
            mEnter = true;
        }
        // Calls restartService on the service through updateDeskTopBadge.
        updateDeskTopBadge();
    }

    /**
     * Slides the title bar down from one bar height above; when it ends, the list jumps to the
     * last adapter row and, 100 ms later, the list and icon animations run from the laid-out rows.
     */
    private void titleBarShowAnimation() {
        titleBarView.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -titleBarView.getHeight(), 0);
        translateAnimation.setDuration(ANIMATION_DURATION);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listView.setSelection(adapter.getCount() - 1);

                mHandler.postDelayed(runnable, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        titleBarView.startAnimation(translateAnimation);
    }

    /**
     * Second stage of entry: bubbles slide in, and the floating icon moves onto the newest bubble,
     * which finally sets mEnter.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            listViewShowAnimation();
            chatbotAnimationShow();
        }
    };

    /**
     * Slides the title bar up by its own height; fillAfter keeps it off screen, and the end
     * handler makes it invisible.
     */
    private void titleBarHideAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -titleBarView.getHeight());
        translateAnimation.setDuration(ANIMATION_DURATION);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                titleBarView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        titleBarView.startAnimation(translateAnimation);
    }

    /**
     * Fades the dim background from transparent to opaque as the first visible step of entry.
     */
    private void backgroundShowAnimation() {

        backgroundView.setVisibility(View.VISIBLE);

        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        backgroundView.startAnimation(animation);
    }

    /**
     * Last step of the exit chain: fades the background out, then hides the whole container and
     * finishes the activity.
     */
    private void backgroundHideAnimation() {

        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mContainer.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        backgroundView.startAnimation(animation);
    }

    /**
     * Returns without animating when there are notifications but no bubble row is on screen; in
     * that case the background fade and finish() are not started from here.
     */
    private void chatbotAnimationHide() {
        if (findLastItem() == null && notifications.size()!=0) {
            return;
        }
        int chatBoxX = getIntent().getIntExtra("locationX", 0);
        int chatBoxY = getIntent().getIntExtra("locationY", 0);
        // Moves the floating icon vertically back to the launcher's Y, e.g. launch Y 300 and
        // current Y 900 give a delta of -600; its end starts backgroundHideAnimation.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, chatBoxY - ivChatBox.getY());
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                backgroundHideAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivChatBox.startAnimation(animation);

        LOGGER.info("===yy========ivChatBox=>" + ivChatBox.getWidth() + "====>" + ivChatBox.getHeight());
    }

    /**
     * With no bubble row on screen the entry is marked done at once; otherwise the icon's real
     * position is moved onto the bubble's icon and animated from its old place.
     */
    private void chatbotAnimationShow() {
        View view = findLastItem();
        if (view == null) {
            mEnter = true;
            return;
        }
        int[] start = new int[2];
        int[] end = new int[2];
        ivChatBox.getLocationInWindow(start);
        view.findViewById(R.id.main_chatbox_icon).getLocationInWindow(end);

        LOGGER.info("chatbox show " + start[1] + " => " + end[1] + " " + ivChatBox.getY());

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivChatBox.getLayoutParams();
        // Moves the layout position by the window-Y difference, e.g. start 200 and end 800 add 600
        // to topMargin; the translation from -600 to 0 then keeps it visually at 200 at first and
        // slides it down.
        lp.topMargin += end[1] - start[1];
        ivChatBox.setLayoutParams(lp);

        TranslateAnimation animation = new TranslateAnimation(0, 0, start[1] - end[1], 0);
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Entry finishes here, so back presses are allowed only after the icon lands.
                mEnter = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivChatBox.startAnimation(animation);

        LOGGER.info("===yy========ivChatBox=>" + ivChatBox.getWidth() + "====>" + ivChatBox.getHeight());
        LOGGER.info("===yy========startPoint=>" + start[0] + "====>" + start[1]);
        LOGGER.info("===yy========endPoint=>" + end[0] + "====>" + end[1]);

    }

    /**
     * Subscribed to NOTIFICATION_CHANGED but does nothing with it.
     */
    @Subscribe(tags = {
            @Tag("NOTIFICATION_CHANGED") })
    public void updateData(RxNullArgs args) {

    }

    @Subscribe(tags = {
            @Tag("NEMO_CHANGED") })
    public void rxNemoNameChanged(NotificationContent notification) {
        LOGGER.info("rxNemoNameChanged");
        // Renames the title only when the event is for this activity's device id.
        if (notification.getNemoid() == deviceId) {
            titleView.setText(notification.getNemoName());
        }

    }

    /**
     * 显示底部最新消息 动画
     */
    @Subscribe(tags = {
            @Tag("CHATBOX_NOTICE_ITEM_UPDATE") })
    public void ChotBoxUpdatePos(View view) {
        ImageView ivChatBox = (ImageView) view.findViewById(R.id.main_chatbox_icon);

        float fromXDelta = 0;
        float toXDelta = 0;
        float fromYDelta = 0;
        // Distance from the floating icon to the row's icon in the list's frame, e.g. row top 400,
        // inner icon top 20 and floating Y 100 give 320.
        float toYDelta = view.getTop() - this.ivChatBox.getY() + ivChatBox.getTop();

        mChatBoxTranslateAni = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        mChatBoxTranslateAni.setDuration(1000);
        this.ivChatBox.startAnimation(mChatBoxTranslateAni);
        // Stops the adapter's updates after the floating icon starts its one-second move onto the
        // row.
        adapter.setUpdateEnabled(false);
    }

    /**
     * True while one insert animation is running; ShowNewNotice does not insert another until it
     * is cleared.
     */
    private boolean isPlay = false;

    @Subscribe(tags = {
            @Tag("CHATBOX_MAIN_NOTICE") })
    public void ShowNotice(ArrayList<Notification> list) {
        LOGGER.info("Notification showNewNotice");
        // Lists that arrive during an insert animation are queued in noList so they are not lost;
        // ShowNewNotice is called either way, but while isPlay is set it only refreshes the
        // adapter.
        if (list != null && isRun) {
            if (isPlay) {
                noList.addAll(list);
            }
            ShowNewNotice();
        }
    }

    private boolean isRun =true;

    /**
     * Pulls notifications since the last fetch from the service and inserts one of them with an
     * animation. Queued noList items take priority over the freshly fetched first item. The chosen
     * item is marked read, stored back through the service, added to the list, and the first page
     * is then reloaded from the service. Rows slide up to make room, then the newest bubble scales
     * in and its text is typed out.
     */
    public void ShowNewNotice() {
        if (mService == null) {
            return;
        }
        List<Notification> list = null;
        try {
            LOGGER.info("reload database");
            list = mService.getNotificationsSince(deviceId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (list == null || list.size() == 0) {
            return;
        }
        // isPlay allows only one insert animation at a time. It is cleared when the new
        // bubble's scale animation ends, or at once when no row is animated.
        final Notification notification;
        if (!isPlay) {
            isPlay = true;
            if (noList.size() > 0) {
                notification = noList.get(0);
                noList.remove(0);
            } else {
                notification = list.get(0);
            }
            if (notification == null) {
                return;
            }
            // The title is transformed the same way as in loadHistoryNotification, and read status
            // 1 is saved with addNotification before the list is reloaded.
            notification.setTitle(TransformationUtils.getString(notification.getTitle()));
            notification.setReadStatus(1);
            try {
                mService.addNotification(notification);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // A call or call-finish notice removes all earlier items of the same family; j--
            // rechecks the index after a removal, e.g. [CALL, X, CALL_FINISH] becomes [X].
            if (notification.getType().equals("NOTIFY_NEMOCIRCLE_CALL") || notification.getType().equals("NOTIFY_NEMOCIRCLE_CALL_FINISH")) {
                for (int j = 0; j < notifications.size(); j++) {
                    if (notifications.get(j).getType().equals("NOTIFY_NEMOCIRCLE_CALL") || notifications.get(j).getType().equals("NOTIFY_NEMOCIRCLE_CALL_FINISH")) {
                        notifications.remove(j);
                        j--;
                    }
                }
            } else if (notification.getType().equals("NOTIFY_OBSERVER_NEMOCIRCLE_CALL") || notification.getType().equals("NOTIFY_OBSERVER_NEMOCIRCLE_CALL_FINISH")) {
                for (int j = 0; j < notifications.size(); j++) {
                    if (notifications.get(j).getType().equals("NOTIFY_OBSERVER_NEMOCIRCLE_CALL") || notifications.get(j).getType().equals("NOTIFY_OBSERVER_NEMOCIRCLE_CALL_FINISH")) {
                        notifications.remove(j);
                        j--;
                    }
                }
            }
            notifications.addFirst(notification);
            // The newest bubble row is captured before the reload, so its height is measured from
            // the current layout and sets how far every row slides.
            View view = findLastItem();
            // Resetting page makes the reload bring the first page, which replaces the list
            // contents.
            page = 1;
            loadHistoryNotification();
            for (int i = listView.getChildCount() - 1; i >= 0; i--) {
                final View child = listView.getChildAt(i);

                int height = 0;
                if (view != null) {
                    height = view.getHeight();
                }
                // Height is 0 when no bubble row exists or it is not measured; then rows just jump
                // to the last item with no animation.
                if (height > 0) {
                    LOGGER.info("start list animation " + (child.getId() == R.id.notification_rl));
                    final AnimationSet animationSet = new AnimationSet(true);
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -height);
                    translateAnimation.setDuration(ANIMATION_DURATION);
                    // The offset grows with the child index, so lower rows start later, e.g. three
                    // children get delays of 200, 100 and 0 ms for i = 2, 1, 0.
                    translateAnimation.setStartOffset(i * 100);
                    animationSet.addAnimation(translateAnimation);
                    // Only the newest bubble's slide gets a listener, so the follow-up scale
                    // animation is set up once, not once per row.
                    if (child == view) {

                        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                LOGGER.info("translateAnimation end do it ");
                                // The callback is installed before setSelection, so the layout
                                // pass that the selection triggers is the one that fires it.
                                listView.setLayoutCallback(new LayoutNotifier() {
                                    @Override
                                    public void notifyLayout() {

                                        // Uses the bottom bubble after the relayout, which is the
                                        // newly inserted item; it is expected to be on screen
                                        // here.
                                        View v = findLastItem();
                                        LinearLayout ll = (LinearLayout) v.findViewById(R.id.notification_ll);
                                        mainTv = (TextView) v.findViewById(R.id.main_chatbox_message_text);
                                        mainTv.setVisibility(View.INVISIBLE);
                                        mOperateContainer = (LinearLayout) v.findViewById(R.id.main_chatbox_message_btn_container);
                                        mOperateContainer.setVisibility(View.INVISIBLE);
                                        // The bubble grows from 30% to full size, pivoted at its
                                        // left edge and vertical middle; text and buttons stay
                                        // hidden until it ends.
                                        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
                                        scaleAnimation.setDuration(500);
                                        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                LOGGER.info("scaleAnimation end do it ");
                                                // This call runs while isPlay is still true, so it
                                                // refreshes the adapter without inserting another
                                                // notification.
                                                ShowNewNotice();
                                                isPlay = false;
                                                mainTv.setVisibility(View.VISIBLE);
                                                // The typewriter starts with one visible character
                                                // and reveals one more every 100 ms.
                                                startDisplayTextAnimation(mainTv.getText().toString(), 1);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        ll.startAnimation(scaleAnimation);
                                        listView.setLayoutCallback(null);
                                    }
                                });
                                listView.setSelection(notifications.size()-1);
                                LOGGER.info("listView.getChildCount:" + (listView.getChildCount()-1));
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    child.startAnimation(animationSet);

                } else {


                    listView.setSelection(notifications.size()-1);
                    LOGGER.info("listView.getChildCount:" + (listView.getChildCount()-1));
                }
            }
            // No listener will clear isPlay when nothing animated, so it is cleared here or later
            // notifications would never be inserted.
            if (view == null || view.getHeight() <= 0) {
                isPlay = false;
            }
        }
        // The adapter and empty-state text are refreshed even when an animation already running
        // made this call skip the insert.
        adapter.setNotifications(notifications);
        notification_list_null.setVisibility(notifications == null || notifications.size() == 0 ? View.VISIBLE : View.GONE);
        RxBus.get().post(new StatIncrease("chatbot_list_new_message_push"));
    }

    /**
     * 消息 列表动画
     */
    private void listViewShowAnimation() {
        listView.setVisibility(View.VISIBLE);
        boolean isFirst = true;
        for (int i = listView.getChildCount() - 1; i >= 0; i--) {
            final View child = listView.getChildAt(i);

            LOGGER.info("start list animation " + (child.getId() == R.id.notification_rl));

            if (child.getId() == R.id.notification_rl) {
                AnimationSet animationSet = new AnimationSet(true);
                LOGGER.info("======listView.getHeight()=======>" + listView.getHeight());
                TextView textView = (TextView) child.findViewById(R.id.main_chatbox_message_text);
                LOGGER.info("======textView.getText()=======>" + textView.getText());
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -listView.getHeight(), 0);
                translateAnimation.setDuration(ANIMATION_DURATION);
                translateAnimation.setStartOffset((listView.getChildCount() - 1 - i) * 100);
                animationSet.addAnimation(translateAnimation);

                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(ANIMATION_DURATION);
                alphaAnimation.setStartOffset((listView.getChildCount() - 1 - i) * 100);
                animationSet.addAnimation(alphaAnimation);


                // The bottom-most bubble hides its own icon while sliding, then shows it and hides
                // the floating icon, which hands the icon over to the list.
                if (isFirst) {
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            child.findViewById(R.id.main_chatbox_icon).setVisibility(View.VISIBLE);
                            ivChatBox.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    child.findViewById(R.id.main_chatbox_icon).setVisibility(View.INVISIBLE);
                    isFirst = false;
                }
                child.startAnimation(animationSet);
            }
        }
    }

    /**
     * On a CHATBOX_CALL_RECEIVE_PUSH_MIUI event the visible rows are simply rebound.
     */
    @Subscribe(tags = {
            @Tag("CHATBOX_CALL_RECEIVE_PUSH_MIUI") })
    public void updataData(String str) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Colour int 0 is fully transparent, so characters from count to the end take up space but
     * stay invisible, e.g. "Hello" with count 2 shows "He"; a count past the length shows
     * everything.
     */
    private void setDisplayText(String sourceText, int count) {
        String displayText = sourceText;
        if (displayText == null) {
            displayText = "";
        }
        int colorCount = count;
        if (colorCount > displayText.length()) {
            colorCount = displayText.length();
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(displayText);
        spannableString.setSpan(new ForegroundColorSpan(0), colorCount, displayText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mainTv.setText(spannableString);
    }

    /**
     * Scans children from the bottom and returns the lowest visible bubble row, skipping the
     * footer and other views; returns null when none is on screen.
     */
    private View findLastItem() {
        View animationStartView = null;
        for (int i = listView.getChildCount() - 1; i >= 0; i--) {
            View child = listView.getChildAt(i);
            if (child.getId() == R.id.notification_rl) {
                animationStartView = child;
                break;
            }
        }
        return animationStartView;
    }

    private void dismissAnimation() {

        // 判断当前是否已经执行了消失动画
        LOGGER.info("====dismissAnimation=====mDismiss=>" + mDismiss);
        LOGGER.info("====dismissAnimation=====mEnter=>" + mEnter);
        // Exit runs only once, and only after the entry animation has set mEnter.
        if (!mDismiss && mEnter) {
            mDismiss = true;
            listViewHideAnimation();
        }
    }

    /**
     * Notifications received while an insert animation plays; ShowNewNotice takes the first of
     * them before fetched items.
     */
    private List<Notification> noList = new ArrayList<>();

    /**
     * With no notifications, the icon and title bar go straight to their exit animations.
     * Otherwise each bubble slides up by the list height and fades out. The slide delay is i*100
     * while the fade delay is (last-i)*100, e.g. three children give i = 2 a 200 ms slide delay
     * and a 0 ms fade delay.
     */
    private void listViewHideAnimation() {

        int animationStartPostion = listView.getChildCount() - 1;
        if (notifications.size() == 0) {
            mDismiss = true;
            chatbotAnimationHide();
            titleBarHideAnimation();
            return;
        }

        boolean isFirst = true;
        for (int i = animationStartPostion; i >= 0; i--) {
            final View child = listView.getChildAt(i);

            LOGGER.info("start list animation " + (child.getId() == R.id.notification_rl));
            if (child.getId() == R.id.notification_rl) {
                final AnimationSet animationSet = new AnimationSet(true);
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -listView.getHeight());
                translateAnimation.setDuration(ANIMATION_DURATION);
                translateAnimation.setStartOffset(i * 100);
                animationSet.addAnimation(translateAnimation);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(ANIMATION_DURATION);
                alphaAnimation.setStartOffset((animationStartPostion - i) * 100);
                animationSet.addAnimation(alphaAnimation);
                // The bottom-most bubble drives the rest of the exit: its slide start triggers the
                // icon and title bar exits, and its icon is swapped for the floating one.
                if (isFirst) {
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            chatbotAnimationHide();
                            titleBarHideAnimation();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // Rows are set GONE at the end because the set has no fillAfter and
                            // would otherwise reappear.
                            child.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    child.findViewById(R.id.main_chatbox_icon).setVisibility(View.INVISIBLE);

                    int[] start = new int[2];
                    mContainer.getLocationInWindow(start);
                    int[] end = new int[2];
                    child.findViewById(R.id.main_chatbox_icon).getLocationInWindow(end);

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivChatBox.getLayoutParams();
                    // Margins are the difference of window locations, e.g. container at (0, 50)
                    // and icon at (30, 650) give margins 30 and 600, so the floating icon covers
                    // the row's icon exactly.
                    lp.leftMargin = end[0] - start[0];
                    lp.topMargin = end[1] - start[1];
                    ivChatBox.setLayoutParams(lp);
                    ivChatBox.setVisibility(View.VISIBLE);
                    isFirst = false;
                } else {
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            child.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                child.startAnimation(animationSet);
            }
        }
    }

    /**
     * Replaces the list with one page of up to SIZE notifications from the service and advances
     * page only when the page was non-empty. A RemoteException leaves list null, so the list ends
     * empty and the empty-state text shows.
     */
    public void loadHistoryNotification() {
        List<Notification> list = null;
        try {
            list = getAIDLService().getNotificationsInRange(deviceId, SIZE, page);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        LOGGER.info("load history " + (list == null ? 0 : list.size()));
        notifications.clear();
        if (list != null && list.size() > 0) {
            for (Notification notification : list) {
                notification.setTitle(TransformationUtils.getString(notification.getTitle()));
                notifications.addLast(notification);
            }
            adapter.setNotifications(notifications);
            page++;
        }
        // The empty-state text tracks the list size after every load.
        notification_list_null.setVisibility(notifications == null || notifications.size() == 0 ? View.VISIBLE : View.GONE);
        mIsLoadMoreHistoryMessage = false;
    }

    /**
     * Back is handled for both key down and key up, which mDismiss makes harmless; returning false
     * without calling super skips the default back handling, so finish() comes only from the exit
     * chain.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                dismissAnimation();
                return false;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    private TranslateAnimation mChatBoxTranslateAni;
    private TranslateAnimation mListViewTranslateAni;

    /**
     * displays a slice of the text from start to count.
     *
     * @param text
     * @param count
     */
    private void startDisplayTextAnimation(String text, int count) {
        LOGGER.info("startDisplayTextAnimation");
        setDisplayText(text, count);
        mHandler.removeCallbacks(increaseDisplayTextRunnable);
        // text must be non-null here even though setDisplayText allows null. Counts run up to
        // length + 1, e.g. "Hi" is posted at 1, 2 and 3, and only the call with 3 reaches the
        // button branch.
        if (count <= text.length()) {
            // need to show more text.
            increaseDisplayTextRunnable.displayCount = count + 1;
            increaseDisplayTextRunnable.displayText = text;
            mHandler.postDelayed(increaseDisplayTextRunnable, 100);
        } else if ((mOperateContainer.getChildCount() > 0)) {
            boolean needAnimation = false;
            for (int i = 0; i < mOperateContainer.getChildCount(); i++) {
                if (mOperateContainer.getChildAt(i).getVisibility() == View.VISIBLE) {
                    needAnimation = true;
                }
            }
            if (needAnimation) {
                startButtonsShowAnimation();
            }

        }
    }

    /**
     * Makes the button row visible and fades it in over ANIMATION_DURATION as the last step of an
     * insert.
     */
    private void startButtonsShowAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        mOperateContainer.setVisibility(View.VISIBLE);
        mOperateContainer.startAnimation(alphaAnimation);
    }

    /**
     * Asks the service to restart; a RemoteException is only logged.
     */
    private void updateDeskTopBadge() {
        try {
            getAIDLService().restartService();
        } catch (RemoteException e) {
            L.e("service updateDeskTopBadge error", e);
        }
    }

}
