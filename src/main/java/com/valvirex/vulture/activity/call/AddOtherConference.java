/*
 * An incoming-call style panel shown during a call. restoreArguments copies call details from a
 * Bundle. reload then inflates the layout and fills the name and avatar from the contact, else the
 * device, else the caller name. It also wires the answer and end buttons to listener objects that
 * hold this panel. When only a caller name is known, it passes the URI value and a SIP flag to
 * StaticValueHolder.getValue().setMessageFlagsWithReason. While attached to a window, the panel
 * listens on RxBus for replies and updates the avatar when a reply's id matches the URI.
 * setShowing fades the panel in or out, and notifyListener forwards user actions to the
 * CallControlListener.
 */
package com.valvirex.vulture.activity.call;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.eldeza.xiaodu.R;

import android.utils.image.ImageLoader;
import com.valvirex.shared.Msg;

public class AddOtherConference extends RelativeLayout {

    /**
     * Fade lengths in milliseconds: fading out takes twice as long as fading in.
     */
    public static final int FADE_OUT_DURATION = 300;
    public static final int FADE_IN_DURATION = 150;

    private DeviceAvatarView avatarView;
    private TextView answerButton;
    private TextView endCallButton;

    private Animation rotateAnimation;

    boolean shown = false;

    /**
     * Built once in the constructor and reused on every show or hide.
     */
    private AlphaAnimation fadeIn = null;
    private AlphaAnimation fadeOut = null;
    private volatile boolean ready;

    CallControlListener listener;

    private UserProfile contact;

    private UserDevice device;

    private String callerName;

    private TextView dialFromText;
    private Context context;
    public ImageLoader callUtils;
    int callIndex;

    CallMode callMode;

    RemoteUri remoteUri;

    PeerType peerType;

    public AddOtherConference(Context context) {
        super(context);
        initAnimations();
        this.context = context;
        this.callUtils = ImageLoader.getInstance();
    }

    public AddOtherConference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
        this.context = context;
        this.callUtils = ImageLoader.getInstance();
    }


    private void initAnimations() {
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(FADE_IN_DURATION);
        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(FADE_OUT_DURATION);
        // Fill-after keeps the panel at zero alpha once the fade-out ends; the listener receives
        // the fade-out's events.
        fadeOut.setFillEnabled(true);
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new AddOtherConferenceAnimationListener(this));
    }

    private void initViews() {
        // Reads contact, device, callerName and remoteUri, so restoreArguments must come first.
        // The first non-null of contact and device wins. With neither, a non-null callerName is
        // shown and callRemote runs, which needs a non-null remoteUri. With all three null, the
        // name text is empty.
        final View view = inflate(getContext(), R.layout.conversation_addother_conference, this);
        answerButton = (TextView) view.findViewById(R.id.conn_mt_answer_btn);
        endCallButton = (TextView) view.findViewById(R.id.conn_mt_endcall_btn);
        avatarView = (DeviceAvatarView) view.findViewById(R.id.head_pic);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        dialFromText = (TextView) view.findViewById(R.id.conn_mt_dial_from_text);
        String displayText = "";
        if (contact != null) {
            displayText = contact.getDisplayName();
            // Profile pictures are passed with device type 0.
            avatarView.setAvatar(contact.getProfilePicture(), 0);
        } else if (device != null) {
            displayText = device.getDisplayName();
            avatarView.setAvatar(device.getAvatar(), device.getDeviceType());
        } else {
            if (callerName != null) {
                displayText = callerName;
                // isSip is true only when the remote type is DeviceType.SOFT.
                boolean isSip = false;
                if (DeviceType.SOFT == remoteUri.getRemoteType()) {
                    isSip = true;
                }
                callRemote(isSip);
            }
        }
        dialFromText.setText(displayText);
        answerButton.setOnClickListener(new AddOtherConferenceClickListener(this));
        endCallButton.setOnClickListener(new AddConferenceClickListener(this));
    }

    final synchronized void notifyListener(int what, Bundle extras) {
        // synchronized so that actions from different threads reach the listener one at a time;
        // setListener must have been called first.
        listener.onUserAction(what, extras);
    }

    public void hide() {
        setShowing(false);
    }

    public boolean isShowing() {
        return shown;
    }

    public void setListener(CallControlListener listener) {
        this.listener = listener;
    }

    public void restoreArguments(Bundle savedInstanceState) {
        // Keys must match those used when the Bundle was written; a missing call index becomes -1.
        callIndex = savedInstanceState.getInt("key_callIdex", -1);
        callMode = savedInstanceState.getParcelable("key_callmode");
        remoteUri = savedInstanceState.getParcelable("key_remote_uri");
        peerType = savedInstanceState.getParcelable("key_peer_type");
        contact = (UserProfile) savedInstanceState.get("key_contact");
        device = (UserDevice) savedInstanceState.get("key_device");
        callerName = (String) savedInstanceState.get("key_caller_name");
    }

    public void callRemote(boolean isSip) {
        // An empty or null URI value skips the call; a RemoteException is printed and otherwise
        // ignored.
        if (TextUtils.isEmpty(remoteUri.getUriValue())) {
            return;
        }
        try {
            StaticValueHolder.getValue().setMessageFlagsWithReason(remoteUri.getUriValue(), isSip,
                    true, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }


    }

    public void setShowing(boolean showing) {
        // Repeating the current state does nothing. Visibility is set before fading in so the fade
        // is seen. On hide the view stays VISIBLE, and the fade-out's fill leaves it transparent.
        if (this.shown == showing) {
            return;
        }
        this.shown = showing;

        if (this.shown) {
            this.setVisibility(View.VISIBLE);
        }
        this.startAnimation(showing ? fadeIn : fadeOut);


    }

    public void reload() {
        // Rebuilds the children from the current arguments, so it belongs after restoreArguments.
        removeAllViews();
        initViews();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration follows window attachment, so the RxBus subscriber below only gets events
        // while the panel is attached; unregistering on detach drops RxBus's reference to this
        // view.
        super.onAttachedToWindow();
        RxBus.get().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.get().unregister(this);
    }

    @Subscribe(
            tags = {
                    @Tag("BS_GET_REMOTE_URI_INFO_RESPONSE")
            }
    )
    public void setRemoteUriPicNessage(Message message) {
        // Replies are ignored until reload has made the avatar view, and while there is no URI
        // value to compare against.
        if (avatarView == null || remoteUri == null || TextUtils.isEmpty(remoteUri.getUriValue())) {
            return;
        }
        if (message == null || message.obj == null) {
            return;
        }
        // Only replies with this arg1 are used, and only when the reply's id equals the URI value
        // parsed as a long. A non-numeric URI value makes the reply ignored.
        if (message.arg1 == Msg.Business.BS_RESTAPI_RESPONSE_SUCCESS) {
            try {
                if (message.obj instanceof UserProfile) {
                    UserProfile profile = (UserProfile) message.obj;
                    // Example: a URI value of "1024" and a profile id of 1024 set the picture; a
                    // profile with another id leaves the avatar unchanged.
                    if (Long.valueOf(remoteUri.getUriValue()) == profile.getId()) {
                        avatarView.setAvatar(profile.getProfilePicture(), 0);
                    }
                }

                if (message.obj instanceof UserDevice) {
                    UserDevice userDevice = (UserDevice) message.obj;
                    if (Long.valueOf(remoteUri.getUriValue()) == userDevice.getId()) {
                        avatarView.setAvatar(userDevice.getAvatar(), userDevice.getDeviceType());
                    }
                }
            } catch (NumberFormatException e) {
                return;
            }
        }
    }


}
