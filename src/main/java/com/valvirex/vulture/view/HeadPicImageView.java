/*
 * Shows either a person's round photo or a device picture stacked between a background layer and a
 * foreground layer, inside a layout inflated from head_pic_image. Pictures come from http URLs
 * through ImageLoader or from local file paths decoded directly. showUri records a uri id and
 * calls setMessageFlags on StaticValueHolder's value. While attached, the view listens on RxBus,
 * and a success reply whose profile or device id equals that uri id is shown through
 * showUserProfile or showNemoDevice. avatarUrl remembers the last picture shown, so a repeated
 * showUri for the same id redraws it without another call.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.utils.image.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.view.RoundedImageView;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.util.logging.Logger;

public class HeadPicImageView extends RelativeLayout {
    /**
     * Fractions that place the device picture inside its frame. updateLayoutSize applies
     * RATIO_HEIGHT to the view height, while layoutChildren applies every ratio to the width.
     */
    private static final float RATIO_HEIGHT = (float) 0.4875;
    private static final float RATIO_WIDTH = (float) 0.7825;
    private static final float RATIO_MARGIN_LEFT = (float) 0.1075;
    private static final float RATIO_MARGIN_TOP = (float) 0.175;

    private Logger log = Logger.getLogger(HeadPicImageView.class.getSimpleName());
    private RelativeLayout nemoContainer;
    private RoundedImageView userImage;
    private RelativeLayout parentContainer;

    private ImageView nemoImage;
    private ImageView nemoBackground;
    private ImageView nemoBefore;

    private Context context;

    private AvatarType avatarType = AvatarType.USER;


    /**
     * Id last recorded by showUri. A reply payload is shown only if its id equals this value
     * parsed as a long.
     */
    private String uriId;
    public ImageLoader imageLoader;
    /**
     * Picture path or URL last shown. It is cleared when showUri switches to a new id, so the old
     * picture is not reused for that id.
     */
    private String avatarUrl;
    private int viewWidth;
    private int viewHeight;
    public HeadPicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        log.info("==yy========>2222");
        this.context = context;
        // Inflated without a parent and then added to this layout, so child lookups go through the
        // inflated view.
        View view = LayoutInflater.from(context).inflate(R.layout.head_pic_image, null);
        addView(view);
        nemoImage = view.findViewById(R.id.head_nemo_pic);
        userImage = view.findViewById(R.id.head_user_pic);
        nemoContainer = view.findViewById(R.id.rel_nemo_pic);
        parentContainer = view.findViewById(R.id.parent_nemo_pic);
        nemoBackground = view.findViewById(R.id.head_nemo_bg);
        nemoBefore = view.findViewById(R.id.head_nemo_before);
        imageLoader= ImageLoader.getInstance();

    }

    private Bitmap decodeFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    private void setNemoAvatar(UserDevice userDevice) {
        // BitmapFactory.decodeFile yields null for an unreadable path. The device image is then
        // cleared rather than left showing an earlier picture.
        Bitmap bm = decodeFile(userDevice.getAvatar());
        if (bm != null) {
            nemoImage.setImageBitmap(bm);
        } else {
            nemoImage.setImageResource(0);
        }
    }


    private void updateLayoutSize() {
        log.info("=11=yy====getWidth==getHeight=====>" + getWidth() + "====" + getHeight());
        // Skipped until the view has a nonzero width. The height follows the view height, but the
        // top margin follows the view width: a 200x200 view gives a 97-high, 156-wide image at
        // margins (21, 35).
        if (getWidth() > 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();

            RelativeLayout.LayoutParams layoutParams = (LayoutParams) nemoImage.getLayoutParams();
            layoutParams.height = (int) (viewHeight * RATIO_HEIGHT);
            layoutParams.width = (int) (viewWidth * RATIO_WIDTH);
            int left=(int) (viewWidth * RATIO_MARGIN_LEFT);
            int top=(int) (viewWidth * RATIO_MARGIN_TOP);
            layoutParams.setMargins(left,top,0,0);
            nemoImage.setLayoutParams(layoutParams);
            log.info("==yy===========>" + layoutParams.height + "====" + layoutParams.width+"==="+left+"=="+top);
        }
    }

    private void setUserAvatar(UserProfile userProfile) {
        Bitmap bm = decodeFile(userProfile.getProfilePicture());
        // On a failed decode the placeholder user picture is shown instead.
        if (bm != null) {
            userImage.setImageBitmap(bm);
        } else {
            userImage.setImageResource(R.drawable.ic_contact_detail_user_capture);
        }
    }

    public AvatarType getAvatarType() {
        return avatarType;
    }

    public void showNemoAvatar(String device) {
        UserDevice userDevice = new UserDevice();
        userDevice.setAvatar(device);
        showNemoDevice(userDevice);
    }

    public void showNemoDevice(UserDevice userDevice) {
        nemoContainer.setVisibility(View.VISIBLE);
        userImage.setVisibility(View.GONE);
        avatarType = AvatarType.NEMO;

        // A null device or empty avatar clears the image. Otherwise the value is kept in avatarUrl
        // and loaded as a URL if it starts with http (which also matches https), or decoded as a
        // local file path.
        if (userDevice == null || TextUtils.isEmpty(userDevice.getAvatar())) {
            nemoImage.setImageResource(0);
        } else {
            avatarUrl=userDevice.getAvatar();
            if(userDevice.getAvatar().startsWith("http")){
                imageLoader.loadImage(userDevice.getAvatar(), nemoImage, 0);
            } else {
                setNemoAvatar(userDevice);
            }
        }
    }

    public void layoutChildren(int l, int t, int r, int b) {
        log.info("==yy======setOnLayout=====>" + l + "====" + t + "====" + r + "====" + b);

        // Every layer is placed in a square whose side is r - l, whatever the height, and each
        // ratio is applied to that side. A side of 200 puts the device image at (21, 35, 178,
        // 132).
        int viewWidth = r - l;

        parentContainer.layout(0, 0, viewWidth, viewWidth);

        if (getAvatarType() == AvatarType.USER) {
            userImage.layout(0, 0, viewWidth, viewWidth);
        } else {
            //nemo
            nemoContainer.layout(0, 0, viewWidth, viewWidth);
            nemoBackground.layout(0, 0, viewWidth, viewWidth);
            nemoImage.layout((int) (viewWidth * RATIO_MARGIN_LEFT), (int) (viewWidth * RATIO_MARGIN_TOP), (int) (viewWidth * RATIO_MARGIN_LEFT + viewWidth * RATIO_WIDTH)
                    , (int) (viewWidth * RATIO_MARGIN_TOP + viewWidth * RATIO_HEIGHT));
            nemoBefore.layout(0, 0, viewWidth, viewWidth);

        }
    }

    public void showUri(String uri, boolean isMe) {
        // Visibility and type switch first. A changed id, no id yet, or no picture yet stores the
        // uri, clears avatarUrl and calls setMessageFlags. An empty uri returns after the switch
        // and keeps the old id. Only the same id with a known picture redraws that picture
        // directly.
        userImage.setVisibility(isMe ? View.VISIBLE : View.GONE);
        nemoContainer.setVisibility(isMe ? View.GONE : View.VISIBLE);
        avatarType = isMe ? AvatarType.USER : AvatarType.NEMO;
        if(TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(uriId) || !uriId.equals(uri)){
            if(TextUtils.isEmpty(uri)){
                return;
            }
            uriId=uri;
            avatarUrl=null;
            try {
                StaticValueHolder.getValue().setMessageFlags(uriId,isMe,true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            if(isMe){
                showUserAvatar(avatarUrl);
            } else {
                showNemoAvatar(avatarUrl);
            }
        }
    }



    public void showUserAvatar(String avatar) {
        UserProfile userProfile = new UserProfile();
        userProfile.setProfilePicture(avatar);
        showUserProfile(userProfile);
    }

    public void showUserProfile(UserProfile userProfile) {
        userImage.setVisibility(View.VISIBLE);
        nemoContainer.setVisibility(View.GONE);
        avatarType = AvatarType.USER;
        if (userProfile == null || TextUtils.isEmpty(userProfile.getProfilePicture())) {
            userImage.setImageResource(R.drawable.ic_contact_detail_user_capture);
        } else {
            avatarUrl=userProfile.getProfilePicture();
            if(userProfile.getProfilePicture().startsWith("http")){
                imageLoader.loadImage(userProfile.getProfilePicture(), userImage, R.drawable.ic_contact_detail_user_capture);
            } else {
                setUserAvatar(userProfile);
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach limit RxBus delivery to
        // setRemoteUriPicNessage to the time the view is in a window.
        RxBus.get().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The ratios are reapplied after each measure and again on focus changes, so the device
        // image follows size changes.
        updateLayoutSize();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        updateLayoutSize();
    }

    @Subscribe(
            tags = {
                    @Tag("BS_GET_REMOTE_URI_INFO_RESPONSE")
            }
    )
    public void setRemoteUriPicNessage(Message res) {
        log.info("==yy======message===>" + res);
        // Acts only when an id is pending, the message carries an object, and arg1 equals the REST
        // success code. Long.valueOf throws NumberFormatException if uriId is not numeric. A
        // payload for another id is ignored, so a late reply for an earlier uri cannot replace the
        // current picture.
        if (!TextUtils.isEmpty(uriId) && res != null && res.obj != null && res.arg1 == Msg.Business.BS_RESTAPI_RESPONSE_SUCCESS) {
            if (res.obj instanceof UserProfile) {
                UserProfile userProfile = (UserProfile) res.obj;
                long id = Long.valueOf(uriId);
                log.info("==yy======uriId===>" + id);
                if (id == userProfile.getId()) {
                    //数据相同
                    showUserProfile(userProfile);
                }
            }
            if (res.obj instanceof UserDevice) {
                UserDevice userDevice = (UserDevice) res.obj;
                long id = Long.valueOf(uriId);
                log.info("==yy======uriId===>" + id);
                if (id == userDevice.getId()) {
                    //数据相同
                    showNemoDevice(userDevice);
                }
            }
        }
    }
}
