/*
 * Asks a logged-in user for a birthday when their profile has none, then closes with RESULT_OK.
 * Once the view and service are ready it posts a timed greeting chat-box notice and keeps its id;
 * when the chat box reports that id as read, checkBirthday either finishes at once or shows a
 * prompt notice and fades in the date picker. Confirming sends the picked date through the AIDL
 * service and locks the controls until onMessage gets the birthday response; a 200 result, skip or
 * back press ends the screen through finishWithResult, which posts how long the user spent here.
 */
package com.valvirex.vulture.activity.guide;

import android.aidl.INemoCallService;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.utils.DensityUtils;
import com.valvirex.vulture.activity.BaseActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

/**
 * 如果没有生日信息, 提示输入生日.
 */
public class SecondGuideActivity extends BaseActivity implements View.OnClickListener {
    private static final Logger LOGGER = Logger.getLogger("SecondGuideActivity");
    private DatePicker datePicker;
    private TextView sureButton, skipButton;
    private ImageView loadingView;
    private Animation rotateAnimation;
    RelativeLayout parentLayout;

    /**
     * Picked birth date, written by BirthdayDateListener; the month is zero-based as in
     * DatePicker, so the defaults mean 1 January 1980.
     */
    int birthYear = 1980;
    int birthMonth = 0;
    int birthDay = 1;

    public static final int REQUEST_CODE = 10011;
    private String displayName;
    private List<NumberPicker> pickers;
    /**
     * Id of the greeting notice from showChatBot, matched against read events and emptied once
     * handled.
     */
    private String greetingText = "";
    /**
     * Holds the start timestamp from onViewAndServiceReady until finishWithResult replaces it with
     * the elapsed milliseconds.
     */
    private long startTime = 0;

    /**
     * Set only when the birthday prompt is shown; until then back presses are ignored.
     */
    private boolean inputRequired = false;

    private void finishWithResult() {
        // E.g. started at 10,000 and finishing at 25,000 gives 15000, sent as a string in the stat
        // event.
        startTime = System.currentTimeMillis() - startTime;
        RxBus.get().post(new StatEvent("login_guide_input_birthday_duration", new String[]{
                startTime + ""
        }));

        RxBus.get().post("CHATBOX_MAIN_NOTICE_HIDE", true);
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.activity_fade_in,
                R.anim.activity_fade_out);
    }

    /**
     * Walks the view tree depth-first collecting NumberPickers; as soon as a nested LinearLayout
     * yields any, that list is returned alone, so pickers in later siblings are not added. A null
     * group gives an empty list.
     */
    private List<NumberPicker> findNumberPickers(ViewGroup viewGroup) {
        List<NumberPicker> pickers = new ArrayList<>();
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    pickers.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPickers((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return pickers;
    }

    /**
     * Parses a yyyy-MM-dd date as midnight in the default time zone; if parsing fails the current
     * time is returned instead.
     */
    public static long parseDateMillis(String createTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date time = new Date();
        try {
            time = df.parse(createTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time.getTime();
    }

    /**
     * Same parsing, but gives whole seconds, and 0 when parsing throws.
     */
    public static long parseDateSeconds(String createTime) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date time = df.parse(createTime);
            return time.getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Treats the birthday as missing when the profile value is 0 or when any step of fetching it
     * throws, since birthday then keeps its initial 0.
     */
    private boolean isBirthdayMissing() {
        boolean result;
        long birthday = 0;
        try {
            birthday = getAIDLService().getLastLogin().getUserProfile().getBirthday();
        } catch (Exception e) {
            e.printStackTrace();
        }
        result = (birthday == 0);
        return result;
    }

    private void checkBirthday() {
        try {
            // Missing: require input, post the prompt notice and fade the layout in. Present: keep
            // the layout hidden and finish straight away.
            if (isBirthdayMissing()) {
                inputRequired = true;
                showBirthdayPrompt();
                fadeInParentLayout();
            } else {
                parentLayout.setVisibility(View.INVISIBLE);
                finishWithResult();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Builds a text notification with a random id of the form a_ plus one to five digits and
     * pushes it to the chat box through the AIDL service, returning the id so a caller can match
     * the later read event. A RemoteException is only printed, and the id is still returned.
     */
    private String showChatBot(String title, ArrayList<Notification.ChatBoxButton> buttons,
                             int showInterval) {
        LOGGER.info("showChatBot content : " + title);

        String destId = "";
        try {
            Notification notification = new Notification();
            destId = "a_" + (int) (Math.random() * 100000);
            notification.setId(destId);
            notification.setTitle(title);
            notification.setDeviceId(-1L);
            notification.setReadStatus(2);
            notification.setType("TEXT_MESSAGE");
            notification.setShowTime(showInterval);
            notification.setTimestamp(System.currentTimeMillis());
            if (buttons != null && !buttons.isEmpty()) {
                notification.setButtons(buttons);
            }
            getAIDLService().updateNotification(notification);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return destId;
    }

    private void showGreeting() {
        // The same 5000 ms goes to the main notice time and to the notice's show time.
        int duration = 5000;
        RxBus.get().post("CHATBOX_MAIN_NOTICE_TIME", duration);
        // The kept id lets chatBotMsgRead start the birthday check once this notice is read.
        greetingText = showChatBot(getString(R.string.guide_greet, displayName), null, duration);
    }

    private void showBirthdayPrompt() {
        RxBus.get().post("CHATBOX_MAIN_NOTICE_TIME", -1);
        showChatBot(getString(R.string.guide_input_birthday), null, -1);
    }

    private void fadeInParentLayout() {
        // Fades the layout from transparent to opaque over one second after a one-second delay.
        ObjectAnimator oa = ObjectAnimator.ofFloat(parentLayout, "alpha", 0f, 1f);
        oa.setDuration(1000);
        oa.setStartDelay(1000);
        oa.addListener(new ParentFadeListener(this));
        oa.start();
    }

    private void showBirthdaySuccess() {
        int duration = 5000;
        RxBus.get().post("CHATBOX_MAIN_NOTICE_TIME", duration);
        showChatBot(getString(R.string.input_birthday_success), null, duration);
    }

    private void submitBirthday() {
        try {
            // Months are zero-based in DatePicker, so 1980, 0, 1 becomes 1980-1-1.
            String birthday = String.format("%d-%d-%d", birthYear, birthMonth + 1, birthDay);
            LOGGER.info("birthday : " + birthday);
            getAIDLService().setRange(0, parseDateSeconds(birthday));
            // Buttons and picker stay disabled until onMessage receives what
            // BS_UPDATE_BIRTHDAY_RESPONSE.
            setLoading(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(tags = {
            @Tag("CHATBOX_MESSAGE_READ")
    })
    public void chatBotMsgRead(String id) {
        // Only the greeting's read event starts the check; emptying greetingText makes a repeated
        // event for the same id do nothing.
        if (greetingText.equals(id)) {
            greetingText = "";
            checkBirthday();
        }
    }

    /**
     * 给number picker设置选中分割线颜色
     */
    public void tintPickerDividers() {
        for (NumberPicker picker : pickers) {
            try {
                // Replaces NumberPicker's private selection divider with a white drawable through
                // reflection; if the field is absent or inaccessible the error is printed and that
                // picker keeps its divider.
                Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
                divider.setAccessible(true);
                divider.set(picker, new ColorDrawable(ContextCompat.getColor(this, R.color
                        .valvirex_white)));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void setPickerMargins(int px) {
        for (NumberPicker picker : pickers) {
            // The cast expects LinearLayout parameters; on API 17 and later start and end margins
            // are set too, so layout direction gets the same spacing.
            LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) picker.getLayoutParams();
            pp.setMargins(px, 0, px, 0);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                pp.setMarginStart(px);
                pp.setMarginEnd(px);
            }
            picker.setLayoutParams(pp);
        }
    }

    public void setLoading(boolean b) {
        sureButton.setEnabled(!b);
        skipButton.setEnabled(!b);
        datePicker.setEnabled(!b);
        // Loading swaps the sure button's text for a spinning loading icon; clearing it stops the
        // rotation, hides the icon and restores the text.
        if (b) {
            sureButton.setText("");
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setImageResource(R.drawable.icon_login_button_loging);
            loadingView.startAnimation(rotateAnimation);
        } else {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
            sureButton.setText(R.string.sure);
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back does nothing until the prompt is shown; after that it
        // counts as a skip.
        if (inputRequired) {
            RxBus.get().post(new StatIncrease("login_guide_skip_input_birthday"));
            finishWithResult();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_button:
                submitBirthday();
                break;
            case R.id.tv_skip:
                RxBus.get().post(new StatIncrease("login_guide_skip_input_birthday"));
                finishWithResult();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGGER.info("onCreate");

        // Registered so chatBotMsgRead gets chat-box read events; onDestroy unregisters.
        RxBus.get().register(this);

        getWindow().setBackgroundDrawable(getResources().getDrawable(
                R.drawable.translucent));
        setContentView(R.layout.activity_second_guide);

        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        sureButton = (TextView) findViewById(R.id.sure_button);
        skipButton = (TextView) findViewById(R.id.tv_skip);
        loadingView = (ImageView) findViewById(R.id.iv_loading);

        sureButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        // Pickers must be found before margins and tint are applied, since both loop over this
        // list.
        pickers = findNumberPickers(datePicker);
        setPickerMargins(DensityUtils.dpToPx(this, 8));
        tintPickerDividers();

        // Limits choices to dates from 1910-01-01 up to now, starting on the default birth fields.
        datePicker.setMinDate(parseDateMillis("1910-01-01"));
        datePicker.setMaxDate(new Date().getTime());
        datePicker.init(birthYear, birthMonth, birthDay,
                new BirthdayDateListener(this));

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator ll = new LinearInterpolator();
        rotateAnimation.setInterpolator(ll);
    }

    @Override
    protected void onDestroy() {
        LOGGER.info("onDestroy");
        RxBus.get().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onMessage(Message msg) {
        // Any response re-enables the controls; only HTTP 200 posts the completion stat, shows the
        // success notice and finishes, while other codes leave the screen open to retry or skip.
        if (Msg.Business.BS_UPDATE_BIRTHDAY_RESPONSE == msg.what) {
            setLoading(false);
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                RxBus.get().post(new StatIncrease("login_guide_complete_input_birthday"));
                RxBus.get().post("CHATBOX_MAIN_NOTICE_HIDE", true);
                showBirthdaySuccess();
                finishWithResult();
            } else {
                if (msg.obj instanceof Exception) {
                    Exception e = (Exception) msg.obj;
                    LOGGER.info("failure with exception, unknown." + e);
                }
            }
        }
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        super.onViewAndServiceReady(service);
        LOGGER.info("onViewAndServiceReady");

        startTime = System.currentTimeMillis();
        RxBus.get().post(new StatIncrease("login_guide_enter_from_input_birthday"));

        try {
            // An exception here skips the greeting, leaving greetingText empty.
            displayName = service.getCurrentProfile().getDisplayName();
            showGreeting();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
