/*
 * Shows a floating chat bubble for device notifications: an avatar icon that idles with a
 * spin-and-pulse animation, and a dialog that fills with the first pending notification fetched
 * from the remote service held by StaticValueHolder. showNextNotification pulls the list for
 * deviceId, marks the head as read and pushes it back to the service, then builds buttons, photos,
 * header avatars or a picture into messageLl before showDialog animates the bubble open. Listener
 * and runnable classes receive this view and reach back into its package-visible fields and final
 * methods, so those members are shared state. isPlaying gates new notifications:
 * startReceiveAnimation and an animated dismiss set it, startIdleAnimation clears it.
 */
package com.valvirex.vulture.activity.main;

import android.aidl.INemoCallService;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.utils.image.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.DensityUtils;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.business.NotificationActivity;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.LocaleUtil;
import com.valvirex.vulture.utils.TransformationUtils;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.valvirex.vulture.view.SquareView;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;
import net.http.HttpClient;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class ChatboxView extends RelativeLayout {

    static Logger LOGGER = Logger.getLogger(ChatboxView.class.getSimpleName());

    /**
     * Static, so one value is shared by every instance; each constructor overwrites it with 100 dp
     * in pixels, and 300 only holds before the first view is built.
     */
    public static int chatboxWidth = 300;
    /**
     * Shared duration in milliseconds for the dialog animations; hideDialog runs at 70% of it, 350
     * ms with the value 500.
     */
    static int animDuration = 500;
    private static final int DISMISS_DELAY_MS = 8 * 1000;
    Context context;

    /**
     * Read by expandContent: above 1000, messageLl is capped at a height of 1000 pixels, otherwise
     * its layout height is left alone.
     */
    int bitmapHeight = 0;

    private RelativeLayout iconLayout;
    ImageView avatarImg;
    View dialogMask;
    private ViewGroup messageContainer;
    RelativeLayout dialogContainer;
    LinearLayout messageLayout, messageLl;
    TextView messageTV;
    LinearLayout btnLayout;
    View dialogBottomView;

    LinearLayout chatboxPhotoView;
    private TextView unreadCountTV;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so
     * typewriter steps run on that thread.
     */
    Handler handler = new Handler();
    Handler textHandler = new Handler();

    private static final String localeDetail = LocaleUtil.getLocaleDetail();

    /**
     * While true, showNextNotification returns without doing anything, so a new notification
     * cannot replace one that is still animating.
     */
    boolean isPlaying = false;

    boolean dialogShowing = false;

    Runnable updateRunnable = new ChatboxHideDialogRunnable(this);

    UserProfile userProfile;
    UserDevice device;
    long deviceId;
    private String nemoCircleName;
    private INemoCallService notificationService;
    private ImageLoader imageLoader;

    Notification notification;
    /**
     * A single reusable step object: typeText rewrites its type and message fields before each
     * post, so at most one typing sequence is pending at a time.
     */
    private ChatboxUpdateTask typewriterTask = new ChatboxUpdateTask(this);

    String animatingText;

    /**
     * Once set, expandContent returns at its guard, so the height animation starts only once.
     */
    boolean contentExpanded = false;


    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, which is
     * why the findViewById calls below resolve; the idle animation starts at once, so isPlaying
     * begins false.
     */
    public ChatboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        chatboxWidth = DensityUtils.dpToPx(context, 100);
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        LayoutInflater.from(context).inflate(R.layout.main_chatbox, this, true);

        iconLayout = (RelativeLayout) findViewById(R.id.main_chatbox_icon_rl);
        avatarImg = (ImageView) findViewById(R.id.main_chatbox_icon);
        dialogMask = findViewById(R.id.dialog_backgroud);
        messageContainer = (ViewGroup) findViewById(R.id.main_chatbox_message_container);

        dialogContainer = (RelativeLayout) findViewById(R.id.dialog_ll);
        messageLayout = (LinearLayout) findViewById(R.id.dialog_content);
        messageTV = (TextView) findViewById(R.id.main_chatbox_message_text);
        btnLayout = (LinearLayout) findViewById(R.id.main_chatbox_message_btn_container);
        dialogBottomView = findViewById(R.id.message_btn_part);
        messageLl = (LinearLayout) findViewById(R.id.main_chatbox_more_detail);

        unreadCountTV = (TextView) findViewById(R.id.main_chatbox_num);
        avatarImg.setOnClickListener(new ChatboxIconClickListener(this));

        startIdleAnimation();
    }

    final void fadeInButtons() {
        // Returning when already visible keeps a repeated call from restarting the fade and
        // flashing the buttons.
        if (btnLayout.getVisibility() == VISIBLE) return;
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(animDuration);
        fadeIn.setAnimationListener(new ChatboxButtonsFadeInListener(this));
        // The container is made visible before the animation starts so the fade runs from alpha 0;
        // the bottom strip appears at once without fading.
        btnLayout.setVisibility(VISIBLE);
        dialogBottomView.setVisibility(VISIBLE);
        btnLayout.startAnimation(fadeIn);
    }

    // Reveals the message one more character per step, then expands the content once done.
    final void typeText(String text, int type) {
        // type is the count of visible characters; stepping ends once it exceeds the length: for
        // "Hi", calls with type 1 and 2 each queue the next step 10 ms later, and the call with
        // type 3 expands the content.
        setMessageText(text, type);
        // Dropping any pending step first keeps two sequences from interleaving on the shared task
        // object.
        handler.removeCallbacks(typewriterTask);

        if (type <= text.length()) {
            typewriterTask.type = type + 1;
            typewriterTask.message = text;
            handler.postDelayed(typewriterTask, 10);
        } else {
            LOGGER.info("==2222====isddd====>");
            expandContent();
        }
    }

    final void expandContent() {
        LOGGER.info("=======loadBitMapHeight=====>" + bitmapHeight);
        // The cap is applied on every call, even when the guard below returns early.
        if (bitmapHeight > 1000) {
            messageLl.getLayoutParams().height = 1000;
        }
        LOGGER.info("======isddd====>" + contentExpanded);
        LOGGER.info("======isddd====>" + (messageLl.getVisibility() == VISIBLE));
        LOGGER.info("======isddd====>" + messageLl.getChildCount());
        LOGGER.info("======isddd====>" + messageLl.getVisibility());
        if (contentExpanded) return;
        // With content in messageLl the dialog height is animated; with only buttons they fade in
        // directly; with neither, nothing happens and contentExpanded stays false.
        if (messageLl.getChildCount() > 0) {
            contentExpanded = true;
            // INVISIBLE, unlike GONE, lets messageLl take its layout space while hidden, so its
            // size is known during the height animation.
            if (messageLl.getVisibility() != VISIBLE)
                messageLl.setVisibility(INVISIBLE);
            // Captured once before the animator starts, so every update works from the starting
            // height rather than a value already changed by the animation.
            final int originalHeight = dialogMask.getHeight();
            ValueAnimator expandAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            expandAnimator.setDuration(animDuration);


            expandAnimator.addUpdateListener(new ChatboxHeightAnimatorListener(this, originalHeight));
            expandAnimator.start();
        } else if (btnLayout.getChildCount() > 0) {
            fadeInButtons();
        }
    }

    /**
     * Sends the notification, already marked read by the caller, back to the remote service; with
     * no service the call is skipped, and a RemoteException is printed and swallowed.
     */
    private void reportRead(Notification notification) {
        try {
            notificationService = StaticValueHolder.getValue();
            if (notificationService != null) {
                notificationService.addNotification(notification);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Headers and device types are parallel comma lists: entry i of the types decides how avatar i
     * is drawn, and the row is added to messageLl before it is filled.
     */
    private void buildHeaderAvatars() {
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        messageLl.addView(header);
        LOGGER.info("create heardView ::: getHeaders---" + notification.getHeaders());
        LOGGER.info("create heardView ::: getmDeviceType---" + notification.getmDeviceType());
        String headStr = notification.getHeaders();
        // split drops trailing empty strings, so "a,b," gives two entries, "default," gives one,
        // and a string made only of commas gives none.
        String[] urls = headStr.split(",");
        String[] deviceType = notification.getmDeviceType().split(",");

        // Reached only when headers hold nothing but commas and the type string has no comma; four
        // frames are added and the first gets a "default" avatar drawn with the whole type string.
        if (urls.length == 0 && deviceType.length == 1) {
            for (int i = 0; i < 4; i++) {
                SquareView imageFrame = new SquareView(getContext());
                LinearLayout.LayoutParams squareParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                header.addView(imageFrame, squareParams);
                LOGGER.info("set default view");
                if (i == 0) {
                    addAvatar("default", imageFrame, notification.getmDeviceType());
                }
            }
        }
        LOGGER.info("create heardView ::: urls---" + urls.length);
        // Any header entry yields exactly four equal-width frames, filled in order: "u1,u2," fills
        // two frames and leaves two empty.
        int length = urls.length > 0 ? 4 : 0;
        String headerType;
        for (int i = 0; i < length; i++) {
            LOGGER.info("set default view1");
            SquareView imageFrame = new SquareView(getContext());
            LinearLayout.LayoutParams squareParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            if (i != 0) {
                // The gap is 10 raw pixels, not converted from dp, and is skipped for the first
                // frame so the row starts flush.
                squareParams.setMargins(10, 0, 0, 0);
            }
            header.addView(imageFrame, squareParams);
            // Circle call notifications only show user avatars
            if ("NOTIFY_OBSERVER_NEMOCIRCLE_CALL".equals(notification.getType())
                    || "NOTIFY_OBSERVER_NEMOCIRCLE_CALL_FINISH".equals(notification.getType())) {
                // For circle calls only entries whose type is "0", or missing or empty and so
                // taken as "0", are drawn; other types leave their frame empty.
                if (i < urls.length) {
                    if(deviceType!=null&&deviceType.length>i&&!TextUtils.isEmpty(deviceType[i])){
                        headerType=deviceType[i];
                    }else{
                        headerType="0";
                    }
                    if(Integer.valueOf(headerType)==0){
                        addAvatar(urls[i],imageFrame,headerType);
                        LOGGER.info("create heardView ::: user img url---" + urls[i]);
                    }
                }
            } else {
                // Other notifications draw every entry; the user and device paths pass the same
                // arguments and differ only in their log line.
                if (i < urls.length) {
                    if(deviceType!=null&&deviceType.length>i&&!TextUtils.isEmpty(deviceType[i])){
                        headerType=deviceType[i];
                    }else{
                        headerType="0";
                    }
                    if(Integer.valueOf(headerType)==0){
                        addAvatar(urls[i],imageFrame,headerType);
                        LOGGER.info("create heardView ::: user img url---" + urls[i]);
                    }else{
                        LOGGER.info("create heardView :::  nemo img url---" + urls[i]);
                        addAvatar(urls[i],imageFrame,headerType);
                    }
                }
            }
        }
    }

    /**
     * Types "1" to "3" pass through as the same number; null, empty, "0" or any other string falls
     * back to 0.
     */
    private void addAvatar(String url,SquareView imageFrame,String headerType){
        final DeviceAvatarView petView = new DeviceAvatarView(context);
        imageFrame.addView(petView);
        if(TextUtils.isEmpty(headerType)||headerType.equals("0")){
            petView.setAvatar(url,0);
        }else if(headerType.equals("1")){
            petView.setAvatar(url,1);
        }else if(headerType.equals("2")){
            petView.setAvatar(url,2);
        }else if(headerType.equals("3")){
            petView.setAvatar(url,3);
        }else{
            petView.setAvatar(url,0);
        }
    }

    /**
     * Adds one equal-weight button cell per notification button, in list order, to the shared
     * button container.
     */
    private void buildButtons() {
        final ArrayList<Notification.ChatBoxButton> buttons = notification.getButtons();
        for (int i = 0; i < notification.getButtons().size(); i++) {
            final Notification.ChatBoxButton button = notification.getButtons().get(i);
            // This local shadows the btnLayout field; the code below uses this.btnLayout when it
            // means the container.
            View btnLayout = LayoutInflater.from(context).inflate(R.layout.main_chatbox_black_btn, null, true);
            btnLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            ImageView imageView = (ImageView) btnLayout.findViewById(R.id.chatbot_iv);
            TextView textView = (TextView) btnLayout.findViewById(R.id.chatbot_tv);
            if(button.getTitle()!=null){
                textView.setText(button.getTitle());
            }
            // Overwrites the title set just above, so a null title shows the message_know string
            // instead.
            textView.setText(button.getTitle() == null ? getContext().getString(R.string.message_know) : button.getTitle());
            imageView.setImageResource(button.getImageResId()==0?R.drawable.chatbot_know_selector:button.getImageResId());
            // 5000, 5001 and 5002 are stored codes rather than drawables: they are swapped for the
            // detail, know and lock selectors after the raw value has been set.
            if (button.getImageResId() == 5000) {
                imageView.setImageResource(R.drawable.chatbot_detail_selector);
            }else if(button.getImageResId()==5001){
                imageView.setImageResource(R.drawable.chatbot_know_selector);
            }else if(button.getImageResId()==5002){
                imageView.setImageResource(R.drawable.chatbot_lock_white_selector);
            }
            // The listener gets the whole list and the index so reportButtonClick can inspect the
            // chosen button later.
            btnLayout.setOnClickListener(new ChatboxButtonClickListener(this, buttons, i));
            // A two-pixel grey divider goes before every cell except the first, judged by the
            // container's current child count.
            if (this.btnLayout.getChildCount() > 0) {
                View divider = new View(context);
                divider.setLayoutParams(new LinearLayout.LayoutParams(2, ViewGroup.LayoutParams.MATCH_PARENT));
                divider.setBackgroundColor(context.getResources().getColor(R.color._CCCCCC));
                this.btnLayout.addView(divider);
            }
            this.btnLayout.addView(btnLayout);
        }

        // Left INVISIBLE rather than VISIBLE so fadeInButtons, which returns only when visible,
        // can fade the row in later.
        this.btnLayout.setVisibility(INVISIBLE);
        this.dialogBottomView.setVisibility(INVISIBLE);
    }

    /**
     * Always adds three equal frames; URLs fill them in order, extras past three are ignored, and
     * an empty entry gets an ImageView with no image loaded.
     */
    private void buildPhotos() {
        LinearLayout photos = new LinearLayout(getContext());
        photos.setOrientation(LinearLayout.HORIZONTAL);
        this.messageLl.addView(photos);

        String photoList = notification.getPhotoes();
        String[] urls = photoList.split(",");

        for (int i = 0; i < 3; i++) {
            SquareView imageFrame = new SquareView(getContext());
            LinearLayout.LayoutParams squareParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            photos.addView(imageFrame, squareParams);

            if (i < urls.length) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageFrame.addView(imageView);
                if (!urls[i].equals("")) imageLoader.displayImage(urls[i], imageView, 0);
            }
        }

        // The listener sits on the whole row, so a tap anywhere on it, empty frames included,
        // reaches ChatboxImageClickListener.
        photos.setOnClickListener(new ChatboxImageClickListener(this));
    }

    private void prepareHeaders() {
        // The face URI is appended with no separator, so existing headers must end with a comma:
        // "u1," becomes "u1,<face>"; with no headers it becomes "<face>,".
        if (notification.getFaceId() != null) {
            URI faceAddress = HttpClient.buildUri(ServerUris.faceGetUri
                            (notification.getDeviceId(), Long.valueOf(notification.getFaceId())),
                    null);
            if (notification.getHeaders() != null) {
                notification.setHeaders(notification.getHeaders() + faceAddress.toString());
                LOGGER.info("setHeaders 1");
            } else {
                notification.setHeaders(faceAddress.toString() + ",");
                LOGGER.info("setHeaders 2");
            }

        }
        // For these four types headers always end up non-null: existing ones are kept, a non-empty
        // picture becomes the headers, and a null or empty picture becomes "default,", which
        // splits to one "default" entry.
        if (notification.getType().equals("FRIEND_REQ") || notification.getType().equals("FRIEND_REQ_FINISHED") || notification.getType().equals("MEMBER_REQ_FINISHED") || notification.getType().equals("NEMO_REQ_FINISHED")) {
            LOGGER.info("notification type :" + notification.getType());
            if (notification.getPicture() != null) {
                if (notification.getHeaders() != null) {
                    LOGGER.info("setHeaders 3");
                    notification.setHeaders(notification.getHeaders());
                } else if (notification.getPicture().equals("")) {
                    LOGGER.info("setHeaders 4");
                    notification.setHeaders("default" + ",");
                } else {
                    LOGGER.info("setHeaders 5");
                    notification.setHeaders(notification.getPicture());
                }
            } else {
                LOGGER.info("setHeaders 6");
                notification.setHeaders("default" + ",");
            }

        } else if (notification.getType().equals("NEMO_REQ")) {
            LOGGER.info("notification type :" + notification.getType());
            if (notification.getHeaders() != null) {
                notification.setHeaders(notification.getHeaders());
                LOGGER.info("setHeaders 7");
            } else {
                LOGGER.info("setHeaders 8");
                notification.setHeaders("default" + ",");
            }
        }
    }

    private void bindIconClick(ImageView iconRT) {
        iconRT.setOnClickListener(new ChatboxH5ClickListener(this));
    }

    /**
     * Always counts the click; the rest fire only for buttons whose isOnClickEvent is true, and
     * compare the stored image value, so a button coded 5001 is not treated as a know button here.
     */
    final void reportButtonClick(final ArrayList<Notification.ChatBoxButton> buttons, int selected) {
        RxBus.get().post(new StatIncrease("chatbotview_button_click"));

        if ("MISS_CALL_MESSAGE".equals(notification.getType()) && buttons.get(selected).getImageResId() == R.drawable.chatbot_know_selector
                && buttons.get(selected).isOnClickEvent()) {
            LOGGER.info("chatbot_click_know_btn_missing_call");
            RxBus.get().post(new StatIncrease("chatbot_click_know_btn_missing_call"));
        }
        if ("CAMERA_STATUS_NOTIFY".equals(notification.getType()) && buttons.get(selected).getImageResId() == R.drawable.chatbot_know_selector
                && buttons.get(selected).isOnClickEvent()) {
            LOGGER.info("chatbot_click_know_btn_camera");
            RxBus.get().post(new StatIncrease("chatbot_click_know_btn_camera"));
        }
        if ("KIDS_GUARD".equals(notification.getType()) && buttons.get(selected).getImageResId() == R.drawable.chatbot_know_selector
                && buttons.get(selected).isOnClickEvent()) {
            LOGGER.info("chatbot_click_know_btn_child_protection");
            RxBus.get().post(new StatIncrease("chatbot_click_know_btn_child_protection"));
        }
        // Counts the generic know click for the know selector or 0, so a know-selector click on a
        // missed-call notification posts both this and the type-specific counter.
        if ((buttons.get(selected).getImageResId() == R.drawable.chatbot_know_selector || buttons.get(selected).getImageResId() == 0)
                && buttons.get(selected).isOnClickEvent()) {
            LOGGER.info("chatbot_click_know_button");
            RxBus.get().post(new StatIncrease("chatbot_click_know_button"));
        }
        // Business events fire for any value other than the know selector, 0 included: a
        // missed-call button with value 0 posts both the generic know counter and the MissCall
        // event.
        if (("FRIEND_REQ".equals(notification.getType()) || "MEMBER_REQ_FINISHED".equals(notification.getType()))
                && buttons.get(selected).isOnClickEvent() && buttons.get(selected).getImageResId() != R.drawable.chatbot_know_selector) {
            LOGGER.info("chatbot_business_button_clicked");
            RxBus.get().post(new StatEvent
                    ("chatbot_business_button_clicked", new String[]{"bubble", "ContactDetail"}));
        }
        if (("NEMO_REQ".equals(notification.getType()) || "NEMO_REQ_FINISHED".equals(notification.getType()))
                && buttons.get(selected).isOnClickEvent() && buttons.get(selected).getImageResId() != R.drawable.chatbot_know_selector) {
            LOGGER.info("chatbot_business_button_clicked");
            RxBus.get().post(new StatEvent
                    ("chatbot_business_button_clicked", new String[]{"bubble", "NemoReqDetail"}));
        }
        if ("UNLOCK_MESSAGE".equals(notification.getType()) && buttons.get(selected).isOnClickEvent()
                && buttons.get(selected).getImageResId() != R.drawable.chatbot_know_selector) {
            LOGGER.info("chatbot_business_button_clicked");
            RxBus.get().post(new StatEvent
                    ("chatbot_business_button_clicked",
                            new String[]{"bubble", "ChildProtectedUnLock"}));
        }
        if ("ACTIVITY_MESSAGE".equals(notification.getType()) && buttons.get(selected).isOnClickEvent()
                && buttons.get(selected).getImageResId() != R.drawable.chatbot_know_selector) {
            LOGGER.info("chatbot_business_button_clicked");
            RxBus.get().post(new StatEvent
                    ("chatbot_business_button_clicked",
                            new String[]{"bubble", "SystemNoticeDetail"}));
        }
        if ("MISS_CALL_MESSAGE".equals(notification.getType()) && buttons.get(selected).isOnClickEvent()
                && buttons.get(selected).getImageResId() != R.drawable.chatbot_know_selector) {
            LOGGER.info("chatbot_business_button_clicked");
            RxBus.get().post(new StatEvent("chatbot_business_button_clicked", new String[]{"bubble", "MissCall  "}));
        }
    }


    // Characters from index on are painted fully transparent, so only the prefix is visible.
    private void setMessageText(String str, int type) {
        // Null becomes empty, and the index is taken on the transformed string and clamped to its
        // length: "Hello" with type 2 shows "He", and any type of 5 or more shows it all.
        str = str == null ? "" : str;
        str = TransformationUtils.getString(str);
        int index = type > str.length() ? str.length() : type;
        SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
        // Transparent text still takes up layout space, so the bubble keeps its final size while
        // characters appear.
        ForegroundColorSpan span = new ForegroundColorSpan(0x00000000);
        spanStr.setSpan(span, index, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTV.setText(spanStr);
    }

    @NonNull
    private ImageView buildIconImage() {
        ImageView iconRT = new ImageView(getContext());
        imageLoader.displayImageWithCallback(notification.getPicture()
                , iconRT, 0, new ChatboxImageLoadCallback(this));
        return iconRT;
    }

    /**
     * Schedules one runnable per character at delays 0, d, 2d and so on: "abc" with 100 runs at 0,
     * 100 and 200 ms; the animDuration parameter shadows the static field.
     */
    private void typeCharacters(TextView chatBoxImageText, String text, Animation animation, int animDuration) {
        // Reset even for null or empty input, before the early return.
        animatingText = "";
        if (text == null || text.isEmpty()) {
            return;
        }
        char[] chars = text.toCharArray();
        int dealy = 0;
        for (final char c : chars) {
            new Handler().postDelayed(new ChatboxTypeWriterRunnable(this, c, chatBoxImageText, animation), dealy);
            dealy += animDuration;
        }
    }

    public void setDevice(UserDevice device) {
        this.device = device;
    }

    /**
     * Hides the message parts and shows the mask before the 0 to 1 animator runs; the listener
     * gets the animator itself to read its progress.
     */
    public void showDialog() {
        LOGGER.info("showDialogStep1");
        dialogShowing = true;
        messageLayout.setVisibility(INVISIBLE);
        messageLl.setVisibility(GONE);
        messageTV.setVisibility(INVISIBLE);
        dialogMask.setVisibility(VISIBLE);

        ValueAnimator translationAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        translationAnimator.setDuration(animDuration);
        translationAnimator.addUpdateListener(new ChatboxExpandAnimatorListener(this, translationAnimator));
        translationAnimator.start();
    }

    public void hideDialog() {
        // Only the width scales, from 30% to full; with no pivot given it grows from the left
        // edge.
        ScaleAnimation amin = new ScaleAnimation(0.3f, 1.0f, 1.0f, 1.0f);
        int duration = (int) (animDuration * 0.7);
        amin.setDuration(duration);
        amin.setAnimationListener(new ChatboxFadeInListener(this));
        messageLayout.startAnimation(amin);
    }

    /**
     * Set by showIconAnimation; while true, showNextNotification skips the receive animation.
     */
    boolean iconAnimating = false;

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setNemoCircleName(String nemoCircleName) {
        this.nemoCircleName = nemoCircleName;
    }

    public void showNextNotification() {
        List<Notification> notifications = null;
        LOGGER.info("showNewNotice");
        // Clearing the previous content with an immediate dismiss is required because every
        // builder below appends to the containers.
        if (isPlaying) {
            LOGGER.info("isPlay == true");
            return;
        } else {
            dismiss(false);
        }
        // Fetches the list for the current deviceId; a RemoteException is printed and leaves the
        // list null, which the next check turns into an early return.
        if (StaticValueHolder.getValue() == null) {
            LOGGER.info("service is null");
            return;
        }
        try {
            notificationService = StaticValueHolder.getValue();
            if (notificationService != null)
                notifications = notificationService.getNotificationsFor(deviceId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (notifications == null || notifications.size() == 0) {
            LOGGER.info("list == null or size == 0");
            return;
        }
        // Only the head of the list is shown per call.
        notification = notifications.get(0);

        LOGGER.info("mCurrentNotification status has update");
        notification.setReadStatus(1);
        reportRead(notification);
        // The receive animation sets isPlaying, so further calls are ignored until something
        // clears it.
        if (!iconAnimating) startReceiveAnimation();



        LOGGER.info("mCurrentNotification : " + notification);
        if (notification.getButtons() != null && notification.getButtons().size() > 0) {
            buildButtons();
        }
        // Starts with only the first character of the title visible.
        setMessageText(notification.getTitle(), 1);

        if (notification.getPhotoes() != null && notification.getPhotoes().length() > 0) {
            buildPhotos();
        }

        // Must run before the header check below, since a faceId or picture may create headers
        // here.
        prepareHeaders();

        if (notification.getHeaders() != null && notification.getHeaders().length() > 0) {
            buildHeaderAvatars();
        }

        // The picture icon is used only when headers are still null after preparation, so the
        // friend, member and nemo request types never reach it.
        if (notification.getHeaders() == null && notification.getPicture() != null && notification.getPicture().length() > 0) {
            ImageView iconRT = buildIconImage();
            if (notification.getUrl() != null) bindIconClick(iconRT);
            messageLl.addView(iconRT);
        }
        // Opens the dialog only after all content has been added.
        showDialog();
        RxBus.get().post(new StatIncrease("chatbot_show_chatbot_view"));
    }

    public void setUnreadCount(int unreadCount) {
        // 0 hides the badge, 1 to 9 show the number, anything above shows "9+", and a negative
        // count is shown as is, for example "-2".
        if (unreadCount == 0) {
            unreadCountTV.setVisibility(GONE);
        } else {
            if (unreadCount > 9) {
                unreadCountTV.setVisibility(VISIBLE);
                unreadCountTV.setText("9+");
            } else {
                unreadCountTV.setVisibility(VISIBLE);
                unreadCountTV.setText(String.valueOf(unreadCount));
            }
        }
    }

    /**
     * Marks a dismissal as user-initiated so the animated dismiss skips the auto-dismiss counter;
     * dismiss(true) resets it.
     */
    boolean isClicked = false;

    public void openNotificationList() {
        // Set before dismiss(true), which reads and then clears it.
        isClicked = true;
        dismiss(true);
        RxBus.get().post(new StatIncrease("app_entrance_chat_count"));
        Intent intent = new Intent(context, NotificationActivity.class);
        // Passes the icon position to the list screen: X as is, Y moved 62 dp below the icon's top
        // edge.
        int chatBoxY = (int) (avatarImg.getY() + DensityUtils.dpToPx(context, 62));
        LOGGER.info("====chatBoxX====>" + avatarImg.getX() + "====chatBoxY==>" + (chatBoxY));
        intent.putExtra("locationX", (int) avatarImg.getX());
        intent.putExtra("locationY", chatBoxY);
        intent.putExtra("nemoCircleName", nemoCircleName);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("args_nemo_device", (Serializable) device);
        context.startActivity(intent);
    }

    /**
     * Animated: sets isPlaying and runs a 1 to 0 collapse. Immediate: removes built buttons and
     * content, hides the dialog and restarts the idle animation, which clears isPlaying.
     */
    public void dismiss(boolean animate) {

        if (animate) {
            isPlaying = true;
            ValueAnimator translationAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            translationAnimator.setDuration(animDuration);
            translationAnimator.addUpdateListener(new ChatboxCollapseAnimatorListener(this, translationAnimator));
            translationAnimator.start();

            if(!isClicked){
                LOGGER.info("chatbot_has_know_button_auto_dismiss isClick:"+isClicked);
                RxBus.get().post(new StatIncrease("chatbot_has_know_button_auto_dismiss"));
            }
            isClicked=false;

        } else {
            btnLayout.removeAllViews();
            messageLl.removeAllViews();
            messageTV.setVisibility(GONE);
            messageLayout.setVisibility(GONE);
            dialogMask.setVisibility(View.GONE);
            startIdleAnimation();
        }
        // notification is not cleared here, so every later dismissal, including the one at the
        // start of showNextNotification, posts the same id again.
        if (notification != null) {
            RxBus.get().post("CHATBOX_MESSAGE_READ", notification.getId());
        }
    }

    /**
     * Zero duration with fillAfter holds the icon at 30% about its center, the start size
     * showIconAnimation grows from.
     */
    public void shrinkIcon() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(0);
        scaleAnimation.setFillAfter(true);
        avatarImg.startAnimation(scaleAnimation);
    }

    public void showIconAnimation() {
        iconAnimating = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setAnimationListener(new ChatboxAnimationEndListener(this));
        avatarImg.startAnimation(scaleAnimation);
    }

    public void setIconGrey(boolean isChecked) {
        if (avatarImg != null) avatarImg.setImageResource(R.drawable.icon_chatbot_ball_grey);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(new ChatboxInitRunnable(this));
    }

    /**
     * Returns null when no service is held or the remote call throws a RemoteException.
     */
    public UserProfile getUserProfile() {
        try {
            if (StaticValueHolder.getValue() != null) {
                return StaticValueHolder.getValue().getCurrentProfile();
            } else {
                return null;
            }
        } catch (RemoteException e) {
            return null;
        }
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getNemoCircleName() {
        return nemoCircleName;
    }

    public void startIdleAnimation() {
        // Clearing first stops the receive or shrink animation so the set starts from the icon's
        // natural state.
        avatarImg.clearAnimation();
        // false lets each animation keep its own interpolator: a linear 12 s counter-clockwise
        // turn and a 2 s pulse to 106% that reverses, both repeating without end.
        AnimationSet animationSet = new AnimationSet(false);
        RotateAnimation rotate = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(12000);
        rotate.setRepeatCount(Animation.INFINITE);
        ScaleAnimation scale = new ScaleAnimation(1f, 1.06f, 1f, 1.06f);
        scale.setDuration(2000);
        scale.setRepeatCount(ValueAnimator.INFINITE);
        scale.setRepeatMode(ValueAnimator.REVERSE);
        rotate.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(scale);
        animationSet.addAnimation(rotate);
        avatarImg.startAnimation(animationSet);
        // Clearing here is what reopens showNextNotification after an immediate dismiss.
        isPlaying = false;
    }

    public void startReceiveAnimation() {
        avatarImg.clearAnimation();
        AnimationSet animationSet = new AnimationSet(false);
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.chatbot_receive);
        Animation rotate2 = AnimationUtils.loadAnimation(context, R.anim.chatbot_receive2);
        // The second animation starts one second after the first inside the same set.
        rotate2.setStartOffset(1000);
        animationSet.addAnimation(rotate);
        animationSet.addAnimation(rotate2);
        avatarImg.startAnimation(animationSet);
        isPlaying = true;
    }

    /**
     * Lets other classes open or close the gate checked by showNextNotification.
     */
    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
