/*
 * Shows the detail screen for one member of a circle, which is either a person (UserProfile) or a
 * device, and lets the viewer call, message, add or invite that member or change the member's
 * privacy permission. onCreate reads the intent extras and wires the views, but the screen is only
 * filled in onViewAndServiceReady. That method loads the login user, the viewer's device list and
 * the circle detail through the AIDL service, takes the member's current privacy flag from the
 * circle, and then calls updateUI, whose switch on mShowType decides which rows and buttons are
 * visible. Privacy edits come back from PermissionManagerActivity in onActivityResult and are
 * pushed to the service, and the service's replies arrive later in onMessage. RxBus subscriptions
 * are registered in onCreate and dropped in onDestroy, and they keep mPrivacy and the permission
 * row in step with changes made elsewhere.
 */
package com.valvirex.vulture.activity.business;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.utils.BlurTask;
import android.utils.StringUtil;
import android.utils.image.OnImageLoadedListener;
import android.utils.image.ImageLoader;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.aidl.INemoCallService;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.dialog.CustomInputDialog;
import com.valvirex.android.dialog.CustomInputDialogListener;
import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.model.NemoCircleMemberUpatePrivateModel;
import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.NemoCircleOptRestData;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.message.MessageActivity;
import com.valvirex.vulture.activity.business.personaldeatail.PermissionManagerActivity;
import com.valvirex.vulture.activity.call.CallActivity;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.fragment.FragmentState;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.obvovik.cdr.CallRecordReport;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

/**
 * 图钉管理
 */
public class OperationDetailActivity extends BaseActivity {

    /**
     * Extra key for the serialized UserProfile of the person shown. It is read into mUser, which
     * is dereferenced without a null check by every show type outside mFish.
     */
    public static final String M_USER = "m_user";

    /**
     * Extra key for the serialized UserDevice of the device shown. It is read into mDevice, the
     * call, message and privacy target for device views.
     */
    public static final String M_NEMO = "m_nemo";

    public static final int REQUEST_TYPE_OPT_USER_AUTH = 5;


    /**
     * Extra key for the int display mode, one of the show-type constants below. When it is absent
     * the value is -1, which matches no case in updateUI, so the layout stays as inflated.
     */
    public static final String TYPE_SHOW = "type_show";

    /**
     * Extra key read into mRequestType, which is -1 when the extra is absent.
     */
    public static final String M_REQUEST_TYPE = "m_requestType";

    /**
     * Extra key for the viewer's own device (mMyDevice). Its id is the acting device in the
     * privacy, add-device and invite requests, and it is the only id that can enter mNemoIds.
     */
    public static final String M_REQUEST_NEMO = "m_requestNemo";

    /**
     * Extra key for a parcelable SimpleNemoInfo. It is the fallback source of number, circle name,
     * admin and avatar when mDevice is absent.
     */
    public static final String M_NEMO_INFO = "m_nemoInfo";

    public static final String M_PRIVACY = "m_privacy";

    /**
     * Extra key for a parcelable DeviceNemoCircle. It supplies the admin name and device number
     * fallbacks, and its circle's manager decides which stat events are posted.
     */
    public static final String M_DEVICE_NEMO_CIRCLE = "m_deviceNemoCircle";

    public static final String M_IS_VIEWANDCALL = "m_is_view_call";

    public static final String M_MODE_READ = "m_mode_read_only";

    public static final int REQUEST_TYPE_OPT_NEMO_AUTH = 6;

    /**
     * Extra key for the circle id, read into mCircleId with -1 when absent and passed unchanged to
     * getCircleDetail.
     */
    public static final String M_CIRCLE_ID = "m_circleId";

    /**
     * Optional boolean extra. When present, it decides the permission row's visibility instead of
     * the circle's privacy flag for the SEARCH_OTHER_FISH, SEARCH_CIRCLE_CONNECT_FISH and
     * SEARCH_IS_ADMIN_WATCH_CONNECT_FISH types.
     */
    public static final String M_ENABLE_PERMISSION = "m_permission";

    public static final String M_IS_ADMIN = "m_is_admin";

    public static final String M_IS_SELF = "m_is_self";

    public static final String M_NOTIFICATION = "m_notification";

    //观察鱼圈的图钉 管理员查看
    public static final int IS_ADMIN_WATCH_CIRCLE_FISH = 0;

    //观察鱼连接鱼管理员查看
    public static final int IS_ADMIN_WATCH_CONNECT_FISH = 1;

    //管理员查看自己
    public static final int IS_ADMIN_WATCH_USER_SELF = 2;

    //管理员查看他人图钉
    public static final int IS_ADMIN_WATCH_USER_OTHER = 3;

    //非管理员查看鱼圈图钉 有图钉设置
    public static final int NO_ADMIN_WATCH_CIRCLE_FISH_HAS_PRIVATE = 4;

    //非管理员查看鱼圈图钉 无图钉设置
    public static final int NO_ADMIN_WATCH_CIRCLE_FISH_NO_PRIVATE = 5;

    //非管理员查看自己 有图钉设置
    public static final int NO_ADMIN_WATCH_USER_SELF_HAS_PRIVATE = 6;

    //非管理员查看他人图钉 有图钉设置
    public static final int NO_ADMIN_WATCH_USER_OTHER_HAS_PRIVATE = 7;

    //非管理员查看自己 无图钉设置
    public static final int NO_ADMIN_WATCH_USER_SELF_NO_PRIVATE = 8;

    //非管理员查看他人图钉 无图钉设置
    public static final int NO_ADMIN_WATCH_USER_OTHER_NO_PRIVATE = 9;

    //非管理员查看鱼连接鱼
    public static final int NO_ADMIN_WATCH_CONNECT_SELF_FISH = 10;

    //好友关系 查看自己
    public static final int SEARCH_USER_SELF = 11;

    //搜索到的鱼圈图钉的管理员查看
    public static final int SEARCH_IS_ADMIN_WATCH_CIRCLE_FISH= 12;

    //管理员查看搜索到的他人图钉
    public static final int SEARCH_IS_ADMIN_WATCH_USER_OTHER = 13;

    //搜索到的鱼圈图钉的非管理员查看他人
    public static final int SEARCH_NO_ADMIN_WATCH_USER_OTHER = 14;

    /**
     * Searched person who is not in this circle. The operation button reads "send invite" and
     * starts a friend request that carries the current PRIVACY rule.
     */
    public static final int SEARCH_CIRCLE_NOT_EXIST_USER = 15;

    /**
     * Handled on exactly the same paths as SEARCH_CIRCLE_NOT_EXIST_USER, both in updateUI and in
     * onOperationButtonPressed.
     */
    public static final int SEARCH_CIRCLE_NOT_EXIST_USER_BUT_OTHER_CIRCLE_IS_FRIEND = 16;

    /**
     * Searched device from another circle. The operation button reads "add", and a press runs
     * addNemo with the current PRIVACY rule.
     */
    public static final int SEARCH_OTHER_FISH = 17;

    /**
     * Listed in mFish. It shows the permission row and, when the operation button is pressed,
     * sends a "nemo" privacy update for mDevice.
     */
    public static final int SEARCH_CIRCLE_CONNECT_FISH = 18;

    public static final int SEARCH_IS_ADMIN_WATCH_CONNECT_FISH = 19;

    public static final int SEARCH_NO_ADMIN_WATCH_CONNECT_FISH = 20;

    /**
     * Searched person who is offered an add button. A press calls sendMessageTo with the person's
     * name and the phone part after '-', and no privacy rule is sent.
     */
    public static final int SEARCH_CIRCLE_NOT_EXIST_USER_BUT_ADD = 21;

    //添加图钉
    public static final int REQUEST_TYPE_ADD_NEMO_CIRCLE = 1;

    //鱼圈图钉申请好友
    public static final int REQUEST_TYPE_REQUEST_FRIEND_IN_NEMO_CIRCLE = 3;

    //鱼圈图钉连接鱼
    public static final int REQUEST_TYPE_REQUEST_NEMO_IN_NEMO_CIRCLE = 4;

    /**
     * Selects the target of the call and message buttons wired by setCall: USER acts on mUser and
     * NEMO acts on mDevice.
     */
    private enum Type{
        USER,
        NEMO
    }

    /**
     * The person whose details are shown. Needed by every show type outside mFish, by user calls
     * and messages, and by the invite and friend flows.
     */
    private UserProfile mUser;

    /**
     * The signed-in profile, fetched in onViewAndServiceReady. It is null until then, so the click
     * handler and authorityChange check it before comparing ids with the circle manager.
     */
    private UserProfile mLoginUser;

    /**
     * The device whose details are shown. Null in person views, and it can be null in device views
     * that rely on mNemoInfo instead.
     */
    private UserDevice mDevice;

    private DeviceAvatarView mAvatarView;

    private TextView mUserNameText;

    private TextView mUserPhoneText;

    private TextView mNemoManager;

    private TextView mOperationButton;

    /**
     * Number shown in the header for device views. An empty or null device number falls back to
     * deviceNemoCircle, then to mNemoInfo.
     */
    private String mNemoNumber;

    /**
     * The login user's devices, loaded in onViewAndServiceReady. addNemo scans them to detect a
     * searched device that the viewer already owns.
     */
    private List<UserDevice> mUserDevices;

    /**
     * The viewer's device that acts in requests. The privacy, add and invite paths call getId on
     * it without a null check.
     */
    private UserDevice mMyDevice;

    private Type mType;

    private View mCallLayout;

    private TextView tvBirthday;

    /**
     * Result of splitting the person's phone on '-', kept from onViewAndServiceReady. The
     * BS_ADD_CIRCLE_MEMBER_RESULT branch returns its second part to the caller.
     */
    private String[] mSpiltPhoneArray;

    public ImageLoader imageLoader;

    private ImageView mPictureBg;

    private NemoCircle nemoCircle;

    /**
     * Current display mode from TYPE_SHOW. It selects the header source, the privacy lookup, the
     * updateUI case and the operation-button action.
     */
    public int mShowType = -1;

    /**
     * Row that opens PermissionManagerActivity. Its visibility comes from updateUI, initPrivacy,
     * the circle's privacy flag or the M_ENABLE_PERMISSION extra.
     */
    private View mAnthorityOperationArea;

    private int mRequestType;

    /**
     * The member's privacy permission, sent as the value of the PRIVACY rule. It is boxed and
     * unboxed in conditions, so any assignment must stay non-null. It is set from the circle
     * detail, from the permission screen result and from the AUTHORITY_SET and CHANGE_PRIVACY bus
     * events.
     */
    private Boolean mPrivacy = false;

    /**
     * Privacy map built by onOperationButtonPressed just before showAddFriendInputDialog, which
     * passes it on to requestAddFriend.
     */
    private NemoPrivacy mRule;

    /**
     * Circle id from the intent, -1 when absent. onViewAndServiceReady uses it to fetch
     * nemoCircle.
     */
    private long mCircleId;

    private TextView mPermissionView;

    private TextView ivBackView;

    private SimpleNemoInfo mNemoInfo;

    /**
     * Holds the viewer's device id when M_REQUEST_NEMO was given and is empty otherwise.
     * getNemosId turns it into the array sent with friend requests.
     */
    private List<Long> mNemoIds = new ArrayList<Long>();

    /**
     * Set by addNemo when the searched device number belongs to one of the login user's own
     * devices. It makes addNemoSent show the same-owner alert instead of the request-sent alert.
     */
    private boolean isMyNemo = false;

    /**
     * Today's date, stored when the birthday row is clicked, and used as the date picker's initial
     * selection. The month is zero-based, as in Calendar.
     */
    private int year;
    private int month;
    private int day;
    private View mBirthdayLineShort;
    private RelativeLayout rlBirthday;
    private DeviceNemoCircle deviceNemoCircle;
    /**
     * Local preferences holding the save-net mode and the one-time prompt flag that
     * alert34gSaveNetModeOnce reads and clears.
     */
    private LocalConfigPreferences localConfigPreference;
    private String from;
    private Logger LOGGER=Logger.getLogger("OperationDetailActivity");
    /**
     * Show types treated as device views. onViewAndServiceReady fills the header from the device
     * and looks the privacy flag up among the circle's devices for these types.
     */
    private List<Integer> mFish = new ArrayList<>();
    /**
     * Show types treated as person views whose privacy flag is looked up among the circle's users.
     * onOperationButtonPressed sends a "user" privacy update for them.
     */
    private List<Integer> mOptUser = new ArrayList<>();

    /**
     * Reads the extras, finds the views and wires the back, operation and permission clicks.
     * Content that needs the service is left to onViewAndServiceReady.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity's @Subscribe handlers first, so bus events can arrive as soon as
        // the screen exists. The matching unregister call is in onDestroy.
        RxBus.get().register(this);
        setContentView(R.layout.activity_operation_detail);
        // Both lists must be filled before onViewAndServiceReady and onOperationButtonPressed test
        // mShowType against them.
        mFish.add(IS_ADMIN_WATCH_CIRCLE_FISH);
        mFish.add(IS_ADMIN_WATCH_CONNECT_FISH);
        mFish.add(NO_ADMIN_WATCH_CIRCLE_FISH_HAS_PRIVATE);
        mFish.add(NO_ADMIN_WATCH_CIRCLE_FISH_NO_PRIVATE);
        mFish.add(NO_ADMIN_WATCH_USER_SELF_HAS_PRIVATE);
        mFish.add(NO_ADMIN_WATCH_CONNECT_SELF_FISH);
        mFish.add(SEARCH_IS_ADMIN_WATCH_CIRCLE_FISH);
        mFish.add(SEARCH_CIRCLE_CONNECT_FISH);
        mFish.add(SEARCH_OTHER_FISH);
        mFish.add(SEARCH_IS_ADMIN_WATCH_CONNECT_FISH);
        mFish.add(SEARCH_NO_ADMIN_WATCH_CONNECT_FISH);
        mOptUser.add(IS_ADMIN_WATCH_USER_SELF);
        mOptUser.add(IS_ADMIN_WATCH_USER_OTHER);
        mOptUser.add(NO_ADMIN_WATCH_USER_SELF_HAS_PRIVATE);
        mOptUser.add(NO_ADMIN_WATCH_USER_OTHER_HAS_PRIVATE);
        mOptUser.add(NO_ADMIN_WATCH_USER_SELF_NO_PRIVATE);
        mOptUser.add(NO_ADMIN_WATCH_USER_OTHER_NO_PRIVATE);
        mOptUser.add(SEARCH_IS_ADMIN_WATCH_USER_OTHER);

        imageLoader = ImageLoader.getInstance();
        mUser = (UserProfile)getIntent().getSerializableExtra(M_USER);
        mDevice = (UserDevice)getIntent().getSerializableExtra(M_NEMO);
        mMyDevice = (UserDevice)getIntent().getSerializableExtra(M_REQUEST_NEMO);
        mShowType = getIntent().getIntExtra(TYPE_SHOW,-1);
        mNemoInfo = (SimpleNemoInfo)(getIntent().getParcelableExtra(M_NEMO_INFO));
        deviceNemoCircle = (DeviceNemoCircle) getIntent().getParcelableExtra(M_DEVICE_NEMO_CIRCLE);
        mRequestType = getIntent().getIntExtra(M_REQUEST_TYPE,-1);
        mCircleId = getIntent().getLongExtra(M_CIRCLE_ID,-1);
        from =  getIntent().getStringExtra("from");
        // With no request device given, mNemoIds stays empty and getNemosId returns a zero-length
        // array.
        if (mMyDevice!=null){
            mNemoIds.add(mMyDevice.getId());
        }

        // The info and action views are looked up inside their containing layouts rather than from
        // the activity root.
        View info_layout = findViewById(R.id.info_layout);
        mUserNameText = (TextView) info_layout.findViewById(R.id.contact_name);
        mUserPhoneText = (TextView) info_layout.findViewById(R.id.contact_phone);
        mNemoManager = (TextView) info_layout.findViewById(R.id.manager_view);
        mAvatarView = (DeviceAvatarView) info_layout.findViewById(R.id.nemo_capture);
        mPictureBg = (ImageView) info_layout.findViewById(R.id.bg_Operation_background);
        rlBirthday = (RelativeLayout) info_layout.findViewById(R.id.birthday_rl);
        tvBirthday = (TextView) info_layout.findViewById(R.id.contact_birthday);
        ivBackView = (TextView) info_layout.findViewById(R.id.back_view);
        mBirthdayLineShort = info_layout.findViewById(R.id.birthday_line_short);
        mPermissionView = (TextView) info_layout.findViewById(R.id.permission_view);
        mAnthorityOperationArea = info_layout.findViewById(R.id.anthority_operation);
        View action_layout = findViewById(R.id.action_layout);
        mOperationButton = (TextView)action_layout.findViewById(R.id.operation_button);
        mCallLayout = action_layout.findViewById(R.id.call_layout);
        localConfigPreference = new LocalConfigPreferences(getApplicationContext());
        ivBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Posts the stat events first and then runs the mode-specific action. The manager/privacy
        // stat events are posted only once the login user and the circle are known.
        mOperationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.get().post(new StatIncrease("family_member_join_invite"));
                if (mLoginUser != null && deviceNemoCircle != null && deviceNemoCircle.getCircle() != null) {
                    UserProfile manager = deviceNemoCircle.getCircle().getManager();
                    // Compares user ids, so the viewer counts as the manager only when the
                    // circle's manager id equals the login user's id.
                    if (manager!=null && mLoginUser.getId() == manager.getId()){//管理员加入
                        RxBus.get().post(new StatEvent("11327"));
                    } else if (mPrivacy) {//非管理员加入并需要隐私权限
                        RxBus.get().post(new StatEvent("11329"));
                    }
                }
                onOperationButtonPressed();
            }
        });
        // Initial label while mPrivacy is still false. onViewAndServiceReady and onActivityResult
        // refresh it once the real flag is known.
        mPermissionView.setText(mPrivacy ? R.string.allowd : R.string.closed);

        // Passes the current flag to the permission screen. The edited flag comes back in
        // onActivityResult under request code 10000.
        mAnthorityOperationArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(OperationDetailActivity.this, PermissionManagerActivity.class);
                it.putExtra("has_private",mPrivacy);
                startActivityForResult(it, 10000);
            }
        });
    }

    /**
     * Handles the permission screen's result only when it returns result code 200 and the circle
     * detail is already loaded. It stores the new flag, updates the label and sends the update
     * when the member already exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //鱼圈隐私权限设置回传
        if (requestCode == 10000 && resultCode == 200 && nemoCircle != null) {
            mPrivacy = data.getBooleanExtra("has_private",false);
            mPermissionView.setText(mPrivacy ? R.string.allowd : R.string.closed);
            // In these search modes the member has not been added yet, so the flag is only stored
            // locally. The operation button is what later sends it, for the modes whose action
            // reads mPrivacy.
            if(mShowType == SEARCH_CIRCLE_NOT_EXIST_USER || mShowType == SEARCH_CIRCLE_NOT_EXIST_USER_BUT_OTHER_CIRCLE_IS_FRIEND
                    || mShowType == SEARCH_OTHER_FISH || mShowType == SEARCH_CIRCLE_NOT_EXIST_USER_BUT_ADD ){
                return;
            }

           // The server update always carries exactly one rule, named PRIVACY, with the new flag
           // as its value.
           CommunityRules[] rules = {new CommunityRules()};
            rules[0].setAuthName("PRIVACY");
            rules[0].setAuthValue(mPrivacy);
            // Device modes update the rules for mDevice with target type "nemo". All other modes
            // treat the member as a person and use mUser with target type "user".
            if(mShowType == IS_ADMIN_WATCH_CONNECT_FISH
                    || mShowType == SEARCH_CIRCLE_CONNECT_FISH
                    || mShowType == SEARCH_IS_ADMIN_WATCH_CONNECT_FISH
                    || mShowType == SEARCH_NO_ADMIN_WATCH_CONNECT_FISH
                    || mShowType == SEARCH_IS_ADMIN_WATCH_CIRCLE_FISH){//鱼
                // mMyDevice and mDevice must both be non-null here, because both are dereferenced
                // directly.
                requestOptPrivacy(mMyDevice.getId(),"nemo", mDevice.getId(),rules);
                NemoCircleMemberUpatePrivateModel nemoCircleMemberUpatePrivateModel  =new NemoCircleMemberUpatePrivateModel();
                nemoCircleMemberUpatePrivateModel.setId(mDevice.getId());
                nemoCircleMemberUpatePrivateModel.setType(NemoCircleCollModel.Type.NEMO);
                nemoCircleMemberUpatePrivateModel.setOpen(mPrivacy);
                //Rxbus 发送事件
                RxBus.get().post("circle_update_private", nemoCircleMemberUpatePrivateModel);
            } else {//人
                requestOptPrivacy(mMyDevice.getId(),"user",mUser.getId(), rules);
                NemoCircleMemberUpatePrivateModel nemoCircleMemberUpatePrivateModel  =new NemoCircleMemberUpatePrivateModel();
                nemoCircleMemberUpatePrivateModel.setId(mUser.getId());
                nemoCircleMemberUpatePrivateModel.setType(NemoCircleCollModel.Type.USER);
                nemoCircleMemberUpatePrivateModel.setOpen(mPrivacy);
                //Rxbus 发送事件
                RxBus.get().post("circle_update_private", nemoCircleMemberUpatePrivateModel);
            }
        }
    }

    /**
     * Unregisters from the bus so that no handler runs on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Main-thread handler for AUTHORITY_RULES_CHANGE, and it acts only for the circle manager.
     * Each rule sets the permission row's visibility in turn, so the last rule in the list
     * decides. Outside SEARCH_OTHER_FISH, a rule applies only when the changed member differs from
     * mUser.
     */
    @Subscribe(tags = {@Tag("AUTHORITY_RULES_CHANGE")},thread = EventThread.MAIN_THREAD)
    public void authorityChange(NotificationContent contentObject){
        // Returns until onViewAndServiceReady has set the login user and the circle, and the
        // requesting device is known.
        if(contentObject==null || mLoginUser==null || mMyDevice==null || nemoCircle==null){
            return;
        }
        // Assumes the circle has a manager, and compares its id with the login user's id.
        boolean isManager = mLoginUser.getId()==(nemoCircle.getManager().getId())?true:false;
        List<CommunityRules> authorityRules = contentObject.getAuthorityRules();
        if(isManager){
            for(CommunityRules rule: authorityRules){
                LOGGER.info("authorityChange>rule.getAuthValue()="+rule.getAuthValue()+">>>isManager="+isManager+">>contentObject.getMemberId() ="+contentObject.getMemberId()+">>mUser.getId()="+mLoginUser.getId());
                if(SEARCH_OTHER_FISH == mShowType){
                    initPrivacy(rule.getAuthValue());
                }else{
                    if (mUser != null) {
                        if(contentObject.getMemberId()!=mUser.getId()){
                            initPrivacy(rule.getAuthValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the permission row when privacy is true and removes it from the layout when false. It
     * does not change mPrivacy or the label.
     */
    private void initPrivacy(boolean privacy) {
        if (privacy) {
            mAnthorityOperationArea.setVisibility(View.VISIBLE);
        } else {
            mAnthorityOperationArea.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the PRIVACY value from a posted rules array into mPrivacy. With several rules the
     * last one wins, and a null object or null array leaves the flag unchanged. The label is not
     * refreshed here.
     */
    @Subscribe(tags = { @Tag("AUTHORITY_SET") })
    public void authoritySet(NemoCircleOptRestData nemoCircleOptRestData){
        if(nemoCircleOptRestData != null){
            CommunityRules[] rules = nemoCircleOptRestData.getRules();
            if(rules != null){
                int length = rules.length;
                for(int i=0; i<length; i++){
                    mPrivacy = rules[i].getAuthValue();
                }
            }
        }
    }

    /**
     * Replaces the flag with the posted value without touching the label. A posted value must be
     * non-null, because mPrivacy is unboxed later.
     */
    @Subscribe(tags = { @Tag("CHANGE_PRIVACY") })
    public void changePrivacy(Boolean privacy){
        this.mPrivacy = privacy;
    }

    /**
     * Wires the video, message and voice buttons for the given target type. Both call buttons
     * first ask the service whether the network is active, then record the call scene and trigger
     * time for call reporting, and then start a user call or a device call.
     */
    private void setCall(final Type type){
        mCallLayout.findViewById(R.id.video_lyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("family_detail_call","btn_click-视频: "+System.currentTimeMillis());
                try {
                    // An inactive network shows a toast and stops here. If the remote call itself
                    // throws, the exception is logged and the call still goes ahead.
                    if(!getAIDLService().getNetworkState().isActive()) {//没有网络拦截
                        AlertUtil.showNoNetworkToast();
                        return;
                    }
                } catch (RemoteException e) {
                    LOGGER.info(e.toString());
                }
                // The scene and trigger time are set before the call activity starts.
                CallRecordReport.CALL_PROPERTY.scene = "detail";
                CallRecordReport.CALL_PROPERTY.trigger = System.currentTimeMillis();
                if(type.equals(Type.USER)){
                    setUserCall(CallMode.CallMode_AudioVideo);
                }else{
                    setNemoButtonClickEvent(CallMode.CallMode_AudioVideo);
                }
                RxBus.get().post(new StatIncrease("circle_click_detail_to_call"));
            }
        });
        // For a device whose type code is 3, the message button is hidden, though its listener
        // below is still attached.
        if (mDevice!=null) {
            if (mDevice.getDeviceType() == 3) {
                mCallLayout.findViewById(R.id.message_lyt).setVisibility(View.GONE);
            } 
        }
        mCallLayout.findViewById(R.id.message_lyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(type);
                RxBus.get().post(new StatIncrease("11853"));
            }
        });
        mCallLayout.findViewById(R.id.audio_lyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("family_detail_call","btn_click-语音: "+System.currentTimeMillis());
                try {
                    if(!getAIDLService().getNetworkState().isActive()) {//没有网络拦截
                        AlertUtil.showNoNetworkToast();
                        return;
                    }
                } catch (RemoteException e) {
                    LOGGER.info(e.toString());
                }
                CallRecordReport.CALL_PROPERTY.scene = "detail";
                CallRecordReport.CALL_PROPERTY.trigger = System.currentTimeMillis();
                if(type.equals(Type.USER)){
                    setUserCall(CallMode.CallMode_AudioOnly);
                }else{
                    setNemoButtonClickEvent(CallMode.CallMode_AudioOnly);
                }
                RxBus.get().post(new StatIncrease("11852"));
            }
        });
    }

    /**
     * Opens a one-to-one chat with the member. A person gets endpoint type 1 and device type 0; a
     * device gets endpoint type 2 and its own device type. device_id carries the circle id only
     * when the circle is loaded. In device mode a null mDevice means nothing opens.
     */
    private void sendMessage(Type type){
        if(type.equals(Type.USER)){
            Intent intent = new Intent(this, MessageActivity.class);//自己跟用户单聊
            intent.putExtra("to_ep_id",mUser.getId());
            intent.putExtra("to_ep_type",1);
            intent.putExtra("to_name", mUser.getDisplayName());
            intent.putExtra("to_picture", mUser.getProfilePicture());
            intent.putExtra("device_type",0);
            intent.putExtra("to_collmodel",(Serializable)new NemoCircleCollModel(NemoCircleCollModel.Type.USER,mUser, false));
            if(nemoCircle != null){
                intent.putExtra("device_id", nemoCircle.getId());
            }
            startActivity(intent);
        }else{//查看图钉，单聊
            RxBus.get().post(new StatIncrease("makecall_from_member_detail"));
            if (mDevice!=null) {
                Intent intent = new Intent(this, MessageActivity.class);//自己跟图钉单聊
                intent.putExtra("to_ep_id",mDevice.getId());
                intent.putExtra("to_ep_type",2);
                intent.putExtra("to_name", mDevice.getDisplayName());
                intent.putExtra("to_picture", mDevice.getAvatar());
                intent.putExtra("device_type",mDevice.getDeviceType());
                intent.putExtra("to_collmodel",(Serializable)new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO,mDevice, false));
                if(nemoCircle != null){
                    intent.putExtra("device_id", nemoCircle.getId());
                }
                startActivity(intent);
            }
        }

    }

    /**
     * Posts the call stat event and starts a call to mUser.
     */
    private void setUserCall(CallMode mode){
        RxBus.get().post(new StatIncrease("makecall_from_member_detail"));
        onCallButtonPressed(mode);
    }

    //显示birthday 并可以设置
    private void showBirthday(){
        rlBirthday.setVisibility(View.VISIBLE);
        mBirthdayLineShort.setVisibility(View.GONE);
        mBirthdayLineShort.setVisibility(View.VISIBLE);
        rlBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(OperationDetailActivity.this, 3, new DatePickerDialog.OnDateSetListener() {

                    // Guards against onDateSet firing more than once for one dialog, so that a
                    // single date choice sends only one request.
                    Boolean mFired = false;
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // A date chosen before the circle detail has loaded is ignored, and the
                        // listener is not marked as fired.
                        if(!mFired && nemoCircle != null){
                            // The picker's month is zero-based, so a picker month of 0 is written
                            // as 1. The dash-separated text is the format getTime parses with
                            // yyyy-MM-dd.
                            String birthday = String.format("%d-%d-%d",year, month+1, day);
                            try {
                                getAIDLService().setRange(nemoCircle.getId(),getTime(birthday));
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            popupDialog(R.string.loading);
                            mFired = true;
                        }
                    }
                }, year, month, day
                ).show();
            }
        });
    }

    /**
     * Sets the avatar from the profile picture and loads the same image as the header background.
     * On API levels above 17 the background is blurred with radius 20 before it is shown; on older
     * levels the bitmap is shown unchanged.
     */
    private void setUserPicture(){
        mAvatarView.setAvatar(mUser.getProfilePicture(),0);
        imageLoader.loadImage(DeviceUtils.getAvatarUrl(mUser.getProfilePicture()), mPictureBg, R.drawable.bg_nemo_member,
                new OnImageLoadedListener<ImageView>(){

                    @Override
                    public void onLoaded(String imageUrl, final ImageView view,
                                         Bitmap bitmap) {
                        // The blur runs asynchronously in BlurTask, and onPostExecute sets the
                        // result on the view the loader passed in.
                        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR1){
                            new BlurTask(getApplicationContext(), 20) {
                                @Override protected void onPostExecute(Bitmap blurredBitmap) {
                                    view.setImageBitmap(blurredBitmap);
                                }
                            }.execute(bitmap);
                        }else{
                            view.setImageBitmap(bitmap);
                        }

                    }
                });
    }

    /**
     * Starts an outgoing call to mDevice, addressed by its id as a HARD remote URI. The save-net
     * prompt may appear first, but it does not delay the call.
     */
    private void setNemoButtonClickEvent(CallMode mode){
        RxBus.get().post(new StatIncrease("makecall_from_member_detail"));
        UserDevice ud = mDevice;
        if(ud != null){
            alert34gSaveNetModeOnce();

            Config c = ud.getConfig();
            // The ring reminder is the inverse of the device config's disable flag. A device with
            // no config gets the reminder.
            boolean rg = c == null?false:c.isDisableReminderIncall();
            // Pauses the shared fragment state before leaving for the call screen.
            getStateManager().setPaused(true);
            boolean reminder = !rg;
            L.e("NEMO_UI", "Going to CallActivity from DeviceListFragment.");
            Intent intent = new Intent(this,CallActivity.class);
            CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", null, ud,
                    PeerType.PeerType_Peer, mode,
                    new RemoteUri(String.valueOf(ud.getId()), DeviceType.HARD),
                    "", "app_contact");
            intent.putExtra("key_ring_reminder", reminder);
            startActivity(intent);
        }
    }

    /**
     * Sets the visibility of the call bar, operation button, manager line and permission row for
     * the current mShowType, and fills the avatar and background through nemoSetting or
     * userSetting. A show type with no case, such as the -1 default, leaves the layout unchanged.
     */
    private void updateUI(){
        LOGGER.info("updateUi:"+String.valueOf(mShowType));
        switch (mShowType){
            // Manager viewing a circle device: call and message are offered, the manager line is
            // shown, and the permission row is hidden.
            case IS_ADMIN_WATCH_CIRCLE_FISH://管理员查看鱼
            case SEARCH_IS_ADMIN_WATCH_CIRCLE_FISH://管理员查看搜到的鱼
                nemoSetting();
                mOperationButton.setVisibility(View.GONE);
                mCallLayout.setVisibility(View.VISIBLE);
                mNemoManager.setVisibility(View.VISIBLE);
                mAnthorityOperationArea.setVisibility(View.GONE);//不显示图钉权限
                setCall(Type.NEMO);
                break;
            // Linked device seen by the manager: the permission row follows the circle's privacy
            // flag, and there are no call or operation buttons.
            case IS_ADMIN_WATCH_CONNECT_FISH://管理员查看连接鱼
                nemoSetting();
                if (nemoCircle != null && nemoCircle.getPrivacy()) {
                    mAnthorityOperationArea.setVisibility(View.VISIBLE);
                } else {
                    mAnthorityOperationArea.setVisibility(View.GONE);
                }
                mOperationButton.setVisibility(View.GONE);
                mCallLayout.setVisibility(View.GONE);
                break;
            // Viewing one's own profile: the birthday becomes editable, and calls, the operation
            // button and the permission row are hidden.
            case IS_ADMIN_WATCH_USER_SELF:
                userSetting();
                showBirthday();
                mAnthorityOperationArea.setVisibility(View.GONE);
                mCallLayout.setVisibility(View.GONE);
                mOperationButton.setVisibility(View.GONE);
                break;
            // The manager viewing another person can call or message them. The permission row
            // appears only when the circle has privacy enabled.
            case IS_ADMIN_WATCH_USER_OTHER://管理员查看他人图钉、搜到的人图钉
            case SEARCH_IS_ADMIN_WATCH_USER_OTHER:
                userSetting();
                if (nemoCircle != null && nemoCircle.getPrivacy()) {
                    mAnthorityOperationArea.setVisibility(View.VISIBLE);
                } else {
                    mAnthorityOperationArea.setVisibility(View.GONE);
                }
                mCallLayout.setVisibility(View.VISIBLE);
                mOperationButton.setVisibility(View.GONE);
                setCall(Type.USER);
                break;
            // The M_ENABLE_PERMISSION extra, when present, overrides the circle flag. The
            // operation button becomes the add-device action.
            case SEARCH_OTHER_FISH://搜到的别的鱼圈的鱼
                if (getIntent().hasExtra(M_ENABLE_PERMISSION)) {
                    boolean permission = getIntent().getBooleanExtra(M_ENABLE_PERMISSION, false);
                    mAnthorityOperationArea.setVisibility(permission?View.VISIBLE:View.GONE);//显示图钉权限
                } else {
                    if (nemoCircle != null && nemoCircle.getPrivacy()) {
                        mAnthorityOperationArea.setVisibility(View.VISIBLE);
                    } else {
                        mAnthorityOperationArea.setVisibility(View.GONE);
                    }
                }
                nemoSetting();
                mCallLayout.setVisibility(View.GONE);
                mOperationButton.setVisibility(View.VISIBLE);
                mOperationButton.setText(R.string.add_nemo);
                mPermissionView.setText(mPrivacy ? R.string.allowd : R.string.closed);
                break;
            // Non-manager device views only offer call and message, with the manager line shown.
            case NO_ADMIN_WATCH_CIRCLE_FISH_HAS_PRIVATE://非管理员查看鱼圈图钉 有图钉设置
                mAnthorityOperationArea.setVisibility(View.GONE);
                nemoSetting();
                mCallLayout.setVisibility(View.VISIBLE);
                mOperationButton.setVisibility(View.GONE);
                setCall(Type.NEMO);
                mNemoManager.setVisibility(View.VISIBLE);
                break;
            case NO_ADMIN_WATCH_CIRCLE_FISH_NO_PRIVATE://非管理员查看鱼圈图钉 无图钉设置
                mAnthorityOperationArea.setVisibility(View.GONE);
                mCallLayout.setVisibility(View.VISIBLE);
                mOperationButton.setVisibility(View.GONE);
                nemoSetting();
                setCall(Type.NEMO);
                mNemoManager.setVisibility(View.VISIBLE);
                break;
            case NO_ADMIN_WATCH_USER_SELF_HAS_PRIVATE://非管理员查看自己 有图钉设置
                mAnthorityOperationArea.setVisibility(View.GONE);
                mCallLayout.setVisibility(View.GONE);
                mOperationButton.setVisibility(View.GONE);
                userSetting();
                showBirthday();
                break;
            // Non-manager views of another person offer call and message only.
            case NO_ADMIN_WATCH_USER_OTHER_HAS_PRIVATE://非管理员查看他人图钉 有图钉设置
            case SEARCH_NO_ADMIN_WATCH_USER_OTHER://非管理员查看搜到的他人图钉
                mAnthorityOperationArea.setVisibility(View.GONE);
                mCallLayout.setVisibility(View.VISIBLE);
                mOperationButton.setVisibility(View.GONE);
                userSetting();
                setCall(Type.USER);
                break;
            case NO_ADMIN_WATCH_USER_SELF_NO_PRIVATE://非管理员查看自己 无图钉设置
                mAnthorityOperationArea.setVisibility(View.GONE);
                mCallLayout.setVisibility(View.GONE);
                mOperationButton.setVisibility(View.GONE);
                userSetting();
                showBirthday();
                break;
            case NO_ADMIN_WATCH_USER_OTHER_NO_PRIVATE://非管理员查看Ta图钉 无图钉设置
                mAnthorityOperationArea.setVisibility(View.GONE);
                mCallLayout.setVisibility(View.VISIBLE);
                mOperationButton.setVisibility(View.GONE);
                userSetting();
                setCall(Type.USER);
                break;
            case NO_ADMIN_WATCH_CONNECT_SELF_FISH://非管理员查看鱼连接鱼
            case SEARCH_NO_ADMIN_WATCH_CONNECT_FISH://非管理员查看-搜到的鱼圈连接鱼
                mAnthorityOperationArea.setVisibility(View.GONE);
                nemoSetting();
                mCallLayout.setVisibility(View.GONE);
                mOperationButton.setVisibility(View.GONE);
                break;
            // Self view reached from search: same layout as the other self views, with the
            // birthday editable.
            case SEARCH_USER_SELF:
                mAnthorityOperationArea.setVisibility(View.GONE);
                userSetting();
                mCallLayout.setVisibility(View.GONE);
                mOperationButton.setVisibility(View.GONE);
                showBirthday();
                break;
            // Invite flow for a person outside this circle. The permission row follows the
            // circle's privacy flag, and its label shows the flag that will be sent with the
            // request.
            case SEARCH_CIRCLE_NOT_EXIST_USER: // 本鱼圈搜到的用户，鱼圈内没有，其他鱼圈有显示有好友申请
            case SEARCH_CIRCLE_NOT_EXIST_USER_BUT_OTHER_CIRCLE_IS_FRIEND://搜索到的不属本圈，但其他鱼圈有该用户，并建立好友关系
                userSetting();
                mCallLayout.setVisibility(View.GONE);
                mOperationButton.setVisibility(View.VISIBLE);
                mOperationButton.setText(R.string.send_invite);
                mPermissionView.setText(mPrivacy ? R.string.allowd : R.string.closed);
                if (nemoCircle != null && nemoCircle.getPrivacy()) {
                    mAnthorityOperationArea.setVisibility(View.VISIBLE);
                } else {
                    mAnthorityOperationArea.setVisibility(View.GONE);
                }
                break;
            // Without the M_ENABLE_PERMISSION extra the permission row is always shown here,
            // whatever the circle's flag.
            case SEARCH_CIRCLE_CONNECT_FISH://鱼圈连接鱼
                nemoSetting();
                if (getIntent().hasExtra(M_ENABLE_PERMISSION)) {
                    boolean permission = getIntent().getBooleanExtra(M_ENABLE_PERMISSION, false);
                    mAnthorityOperationArea.setVisibility(permission?View.VISIBLE:View.GONE);//显示图钉权限
                } else {
                    mAnthorityOperationArea.setVisibility(View.VISIBLE);//显示图钉权限
                }
                mCallLayout.setVisibility(View.GONE);
                mOperationButton.setVisibility(View.GONE);
                break;
            case SEARCH_IS_ADMIN_WATCH_CONNECT_FISH://管理员查看-搜到的鱼圈连接鱼
                nemoSetting();
                mCallLayout.setVisibility(View.GONE);
                if (getIntent().hasExtra(M_ENABLE_PERMISSION)) {
                    boolean eanble = getIntent().getBooleanExtra(M_ENABLE_PERMISSION, false);
                    mAnthorityOperationArea.setVisibility(eanble?View.VISIBLE:View.GONE);//显示图钉权限
                } else {
                    mAnthorityOperationArea.setVisibility(View.VISIBLE);//显示图钉权限
                }
                mOperationButton.setVisibility(View.GONE);
                break;
            // Add flow that sends no privacy rule, so the permission label and row are both
            // hidden.
            case SEARCH_CIRCLE_NOT_EXIST_USER_BUT_ADD:  //本家庭圈与之不建立好友关系 ,但显示添加按钮
                userSetting();
                mCallLayout.setVisibility(View.GONE);
                mOperationButton.setVisibility(View.VISIBLE);
                mOperationButton.setText(R.string.nemo_member_add);
                mPermissionView.setVisibility(View.GONE);
                mAnthorityOperationArea.setVisibility(View.GONE);//不显示图钉权限
                break;
        }

    }

    /**
     * Loads the avatar and background only when the person has a profile picture. mUser must be
     * non-null.
     */
    private void userSetting(){
        if(mUser.getProfilePicture()!=null){
            setUserPicture();
        }
    }

    /**
     * Device views never show the birthday row, and they take their picture from setNemoAvatar.
     */
    private void nemoSetting(){
        rlBirthday.setVisibility(View.GONE);
        setNemoAvatar();
    }

    /**
     * Parses a yyyy-MM-dd date in the default time zone and returns epoch seconds by dividing
     * milliseconds by 1000; for example, 86,400,000 ms gives 86,400. Any parse failure is printed
     * and 0 is returned.
     */
    public static long getTime(String user_time) {
        long l= 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d;
        try {
            d = sdf.parse(user_time);
            l = d.getTime();
            l = l / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    private void saveOrUpdateCallRecord(CallRecord callRecord){
    }

    /**
     * Builds a call record for mUser with its name, picture, id, a SOFT remote URI and the cell
     * phone, and passes it to saveOrUpdateCallRecord. It then starts CallActivity for an outgoing
     * audio-video or audio-only call to the person.
     */
    private void onCallButtonPressed(CallMode mode){
        CallRecord callRecord = new CallRecord();
        callRecord.setCallType(2);
        callRecord.setDisplayName(mUser.getDisplayName());
        callRecord.setStartTime(System.currentTimeMillis());
        callRecord.setUserPictureUrl(mUser.getProfilePicture());
        callRecord.setDeviceId(mUser.getId());
        callRecord.setCallStatus(1);
        callRecord.setRemoteUrl(RemoteUri.generateUri(String.valueOf(mUser.getId()), DeviceType.SOFT));
        callRecord.setDailNumber(mUser.getCellPhone());
        saveOrUpdateCallRecord(callRecord);
        Intent callIntent = new Intent(this, CallActivity.class);
        CallIntent.putExtra(callIntent, "com.eldeza.xiaodu.intent.action.call.out_call", mUser,
                null, PeerType.PeerType_Peer, mode,
                new RemoteUri(String.valueOf(mUser.getId()), DeviceType.SOFT),
                mUser.getCellPhone(), "app_contact");
        startActivity(callIntent);
    }

    /**
     * Runs once the view and the call service are available. It fills the header, loads the
     * devices, the login user and the circle, copies the member's privacy flag from the circle,
     * shows the birthday in self views, and ends with updateUI on both branches.
     */
    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        // Device views take their header from mDevice when it is present and from mNemoInfo
        // otherwise. All other types use mUser.
        if(mFish.contains(mShowType)){
            if (mDevice!=null) {
                mNemoNumber = mDevice.getNemoNumber();
                String nemoCircleName = mDevice.getDisplayName();
                UserProfile manager = null;
                try {
                    // The manager is looked up by the device owner's profile id. A RemoteException
                    // leaves it null, so the admin name from deviceNemoCircle is used instead.
                    manager = getAIDLService().getUserProfile(mDevice.getUserProfileID());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                setTitle(mDevice.getDisplayName());
                if (manager != null) {
                    mNemoManager.setText(getText(R.string.prompt_nemo_manager) + "：" + manager.getDisplayName());
                } else {
                    if (deviceNemoCircle!=null) {
                        mNemoManager.setText(getText(R.string.prompt_nemo_manager) + "：" +deviceNemoCircle.getAdminDisplayName());
                    }
                }
                mUserNameText.setText(nemoCircleName);
                // An empty or null device number falls back to the number in deviceNemoCircle.
                if (TextUtils.isEmpty(mNemoNumber) && deviceNemoCircle != null) {
                    mNemoNumber = deviceNemoCircle.getNemoNumber();
                }
                // If no number was found from the device or the circle entry, the number from
                // mNemoInfo is shown, when mNemoInfo exists.
                if (mNemoNumber != null) {
                    mUserPhoneText.setText(getText(R.string.prompt_nemo_number_old) + "：" + mNemoNumber);
                } else {
                    if (mNemoInfo != null) {
                        mUserPhoneText.setText(getText(R.string.prompt_nemo_number_old) + "：" + mNemoInfo.getNemoNumber());
                    }
                }
            } else if (mNemoInfo != null){
                String nemoNumber = mNemoInfo.getNemoNumber();
                String nemoCircleName = mNemoInfo.getCircleName();
                String manager = mNemoInfo.getAdmin();
                setTitle(mNemoInfo.getCircleName());
                if (mNemoInfo.getAdminPicture() != null) {

                }
                mNemoManager.setText(getText(R.string.prompt_nemo_manager) + "：" + manager);
                mUserNameText.setText(nemoCircleName);
                mUserPhoneText.setText(getText(R.string.prompt_nemo_number_old) + "：" + nemoNumber);
            }
        }else{
            mUserNameText.setText(mUser.getDisplayName());
            setTitle(mUser.getDisplayName());
            String cellPhone = mUser.getCellPhone();
            if (cellPhone != null) {
                // Shows only the part after the first '-' when there is one. For example, "a-b"
                // shows "b". "ab" has no '-' and shows in full, and so does "ab-", because split
                // drops trailing empty strings and leaves a single element.
                mSpiltPhoneArray = cellPhone.split("-");//以-的电话需要分割
                if (mSpiltPhoneArray.length >= 2) {
                    if (mSpiltPhoneArray[1] != null) {//另一种电话
                        mUserPhoneText.setText(mSpiltPhoneArray[1]);
                    }
                } else {
                    mUserPhoneText.setText(cellPhone);
                }
            } else {
                mUserPhoneText.setText("");
            }
        }
        // Each of the three service calls swallows RemoteException, so the device list, the login
        // user or the circle can stay null. Later code checks for that.
        try {
            mUserDevices = getAIDLService().getUserDevices();
        }catch (RemoteException e){
        }
        try {
            mLoginUser = getAIDLService().getCurrentProfile();
        }catch (RemoteException e){
        }
        try {
            nemoCircle = getAIDLService().getCircleDetail(mCircleId);
            if(nemoCircle != null){
                LOGGER.severe("nemoCircle.getPrivacy="+nemoCircle.getPrivacy()+">>mCircleId="+mCircleId);
            }
        }catch (RemoteException e){
        }

        // Without circle detail, the layout is built with no privacy lookup, so mPrivacy keeps its
        // current value.
        if(nemoCircle == null){
            updateUI();
        }else{
            // Person views take the privacy flag from the circle user whose id equals mUser's id.
            // Entries without a user are logged and skipped.
            if(mOptUser.contains(mShowType)){
                for(UserNemoCircle up:nemoCircle.getUsers()){
                    if(up.getUser()==null) {
                        L.e("up.getUser() is null !, up:"+up);
                        continue;
                    }
                    if(up.getUser().getId()==mUser.getId()){
                        mPrivacy = up.getPrivacy();
                        LOGGER.severe("contains#mPrivacy="+mPrivacy);
                        mPermissionView.setText(mPrivacy ? R.string.allowd : R.string.closed);
                    }
                }
            }else if(mFish.contains(mShowType)){
                // Device views take the privacy flag from the circle device entry whose device id
                // equals mDevice's. Entries without a device are skipped, and nothing matches when
                // mDevice is null.
                for(DeviceNemoCircle ud:nemoCircle.getNemos()){
                    if(ud.getDevice() == null) {
                        L.e("ud.getDevice() is null !, ud:"+ud);
                        continue;
                    }

                    if(ud.getDevice()!=null && null!=mDevice && ud.getDevice().getId()==mDevice.getId()){
                        mPrivacy = ud.getPrivacy();
                        mPermissionView.setText(mPrivacy ? R.string.allowd : R.string.closed);
                    }

                }
            }
            // Self views show the login user's stored birthday. The stored value is in seconds and
            // is multiplied by 1000 for Date; for example, 86,400 becomes 86,400,000 ms. A value
            // of 0 or a missing user shows an empty field.
            if(mShowType == IS_ADMIN_WATCH_USER_SELF 
                    || mShowType == NO_ADMIN_WATCH_USER_SELF_HAS_PRIVATE
                    || mShowType == NO_ADMIN_WATCH_USER_SELF_NO_PRIVATE
                    ||  mShowType == SEARCH_USER_SELF){
                if(mLoginUser == null || mLoginUser.getBirthday() == 0L){
                    tvBirthday.setText("");
                }else{
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date(mLoginUser.getBirthday() * 1000L);
                    tvBirthday.setText(simpleDateFormat.format(date));
                }
            }
            updateUI();
        }
    }

    /**
     * Unboxes mNemoIds into a primitive array of the same order and length, which is empty when no
     * request device was given.
     */
    public long[] getNemosId(){
        long[] nemosId = new long[mNemoIds.size()];
        for(int i=0; i<mNemoIds.size(); i++){
            nemosId[i] = mNemoIds.get(i).longValue();
        }
        return nemosId;
    }

    /**
     * Sends the friend request together with the verification text, the acting device ids and the
     * privacy map. The loading dialog appears only if the remote call did not throw, and it is
     * hidden by the BS_ADD_FREND_RESPONSE branch of onMessage.
     */
    private void requestAddFriend(long userId, String verifyInfo, long[] nemoIds, NemoPrivacy rules){
        try {
            getAIDLService().updatePrivacy(userId,verifyInfo,nemoIds,rules);
            popupDialog(R.string.loading);
        } catch (RemoteException e) {
        }
    }

    /**
     * Asks the service to join the device identified by its number, using the DEVICEID request
     * type and the given rules. The loading dialog appears only if the call did not throw, and
     * BS_ADD_NEMO_BY_NUMBER hides it.
     */
    private void requestAddNemo(long nemoId, String verifyInfo, String nemoSN, CommunityRules[] rules){
        try {
            getAIDLService().createCommunity(nemoId,verifyInfo,nemoSN,Notification.NemoRequestType.DEVICEID.getType(),rules);
            popupDialog(R.string.loading);
        } catch (RemoteException e) {
        }
    }

    /**
     * Asks for a verification message and, unless the dialog is cancelled, sends the friend
     * request with mRule. onOperationButtonPressed must build mRule before calling this.
     */
    private void showAddFriendInputDialog(){
        new CustomInputDialog(this)
                .setTitle(getString(R.string.prompt_apply_for_verification_title))
                .setContent(getString(R.string.prompt_apply_for_verification_content_mgr))
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setListener(new CustomInputDialogListener() {
                    @Override
                    public void customAlertDialogOnClick(CustomInputDialog customDialog,boolean isCancelEvent, String result) {
                        if (!isCancelEvent) {
                            requestAddFriend(mUser.getId(), result, getNemosId(),mRule);
                        }
                    }
                })
                .setDefaultButtonTexts()
                .show();
    }

    /**
     * Asks for a verification message and, unless the dialog is cancelled, requests to join the
     * searched device. The device number is taken from mNemoInfo first and from mDevice second,
     * and it may be null.
     */
    private void showAddNemoInputDialog(final CommunityRules[] rules){
        new CustomInputDialog(this)
                .setTitle(getString(R.string.prompt_apply_for_verification_title))
                .setContent(getString(R.string.prompt_apply_nemo_for_verification_content))
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setListener(new CustomInputDialogListener() {
                    @Override
                    public void customAlertDialogOnClick(CustomInputDialog customDialog,boolean isCancelEvent, String result) {
                        if (!isCancelEvent) {
                            String gid = null;
                            if (mNemoInfo != null) {
                                gid = mNemoInfo.getNemoNumber();
                            } else if (mDevice != null) {
                                gid = mDevice.getNemoNumber();
                            }
                            requestAddNemo(mMyDevice.getId(), result,gid,rules);
                        }
                    }
                })
                .setDefaultButtonTexts()
                .show();
    }

    /**
     * Sends a rule update for a member of the acting device's circle. The type string is "user" or
     * "nemo". No dialog is shown, and a failed remote call is ignored.
     */
    private void requestOptPrivacy(long deviceId,String type, long targetId, CommunityRules[] rules) {
        try {
            getAIDLService().updateCommunityRules(deviceId,type, targetId,rules);
        } catch (RemoteException e) {
        }
    }

    private void addMember(CommunityRules[] rules){
        popupDialog(R.string.loading);
        long targetId;
        String targetType;
        if(mType == Type.NEMO){
            targetId = mDevice.getId();
            targetType = "nemo";
        }else{
            targetId = mUser.getId();
            targetType = "user";
        }

        try {
            getAIDLService().updateCommunity(mMyDevice.getId(),targetId,targetType,rules);
        } catch (RemoteException e) {
        }
    }

    /**
     * Resolves the searched device number and checks whether one of the login user's own devices
     * has it. If one does, the request is sent with no message and isMyNemo is set; if none does,
     * the user is asked for a verification message first.
     */
    private void addNemo(CommunityRules[] rules) {
        String gid = null;
        if (mNemoInfo != null) {
            gid = mNemoInfo.getNemoNumber();
        } else if (mDevice != null){
            gid = mDevice.getNemoNumber();
        }

        // A device list that failed to load is treated as empty, so the flow falls through to the
        // message dialog.
        for (UserDevice device : mUserDevices != null ? mUserDevices : new ArrayList<UserDevice>()) {

            // Compares numbers without regard to case. A null gid matches no device, because
            // equalsIgnoreCase returns false for null.
            if (device.getNemoNumber().equalsIgnoreCase(gid)) {
                if(device.getUserProfileID() == mLoginUser.getId()){
                    requestAddNemo(mMyDevice.getId(), "", gid,rules);
                    isMyNemo = true;
                    break;
                }
            }
        }
        if (!isMyNemo) {
            showAddNemoInputDialog(rules);
        }
    }

    /**
     * Runs the action for the current show type. Types not named below do nothing beyond the stat
     * events already posted by the click handler.
     */
    private void onOperationButtonPressed() {
        // Invite path: shows the loading dialog, then asks the service to send the person's name
        // and phone on behalf of the viewer's device. Any exception hides the dialog again.
        if(mShowType == SEARCH_CIRCLE_NOT_EXIST_USER_BUT_ADD) {
            popupDialog(R.string.loading);
            try {
                // Applies the same '-' rule as the header, so "a-b" is sent as "b" and a phone
                // without '-' is sent whole.
                String userCellPhone = mUser.getCellPhone();
                if (userCellPhone != null) {
                    String[] spiltPhoneArray = userCellPhone.split("-");//以-的电话需要分割
                    if (spiltPhoneArray.length >= 2) {
                        if (spiltPhoneArray[1] != null) {//另一种电话
                            userCellPhone = spiltPhoneArray[1];
                        }
                    }
                }
                getAIDLService().sendMessageTo(mUser.getDisplayName(), userCellPhone, mMyDevice.getId());
            } catch (Exception e) {
                hideDialog();
                e.printStackTrace();
            }

        } else if (mShowType == SEARCH_CIRCLE_NOT_EXIST_USER || mShowType == SEARCH_CIRCLE_NOT_EXIST_USER_BUT_OTHER_CIRCLE_IS_FRIEND) {
            CommunityRules rule = new CommunityRules();
            rule.setAuthName("PRIVACY");
            rule.setAuthValue(mPrivacy.booleanValue());
            List<CommunityRules> ruleList = new ArrayList<CommunityRules>();
            ruleList.add(rule);
            mRule = new NemoPrivacy();
            mRule.put(mMyDevice.getId(),ruleList);
            showAddFriendInputDialog();
        } else  if(mOptUser.contains(mShowType)) {
            CommunityRules[] rules = {new CommunityRules()};
            rules[0].setAuthName("PRIVACY");
            rules[0].setAuthValue(mPrivacy);
            requestOptPrivacy(mMyDevice.getId(), "user", mUser.getId(), rules);
        } else if (mShowType == SEARCH_OTHER_FISH) {
            CommunityRules[] rules = {new CommunityRules()};
            rules[0].setAuthName("PRIVACY");
            rules[0].setAuthValue(mPrivacy);
            addNemo(rules);
        } else if (mShowType == SEARCH_CIRCLE_CONNECT_FISH || mShowType == SEARCH_IS_ADMIN_WATCH_CIRCLE_FISH) {
            CommunityRules[] rules = {new CommunityRules()};
            rules[0].setAuthName("PRIVACY");
            rules[0].setAuthValue(mPrivacy);
            requestOptPrivacy(mMyDevice.getId(),"nemo", mDevice.getId(),rules);
        }
    }

    /**
     * Confirms the sent friend request, finishes every activity listed in
     * NemoMemberActivity.listActvity and clears that list, then closes this screen as well.
     */
    private void addFriendSent(){
        AlertUtil.showAlert(R.string.prompt_add_friend_request_sent);
        if (NemoMemberActivity.listActvity != null) {
            for (int i = 0; i < NemoMemberActivity.listActvity.size(); i++) {
                Activity o = NemoMemberActivity.listActvity.get(i);
                if (o != null) {
                    o.finish();
                }
            }
            NemoMemberActivity.listActvity.clear();
        }
        finish();
    }

    private void optMemeberAuthSuccess(){

    }

    /**
     * Shows the same-owner alert when addNemo found the device among the viewer's own, and the
     * request-sent alert otherwise, in both cases only when a request device exists. It then
     * closes the listed member activities and this screen, as addFriendSent does.
     */
    private void addNemoSent(){
        if(isMyNemo){
            if (mMyDevice != null) {
                AlertUtil.showAlert(R.string.prompt_add_nemo_same_owner);
            }
        }else{
            if (mMyDevice != null) {
                AlertUtil.showAlert(R.string.prompt_connect_nemo_request_sent);
            }
        }
        if (NemoMemberActivity.listActvity != null) {
            for (int i = 0; i < NemoMemberActivity.listActvity.size(); i++) {
                Activity o = NemoMemberActivity.listActvity.get(i);
                if (o != null) {
                    o.finish();
                }
            }
            NemoMemberActivity.listActvity.clear();
        }
        finish();
    }

    /**
     * Chooses the device type and picture from mDevice first and mNemoInfo second. The type
     * defaults to 1 and the picture to an empty string when neither source has one. A picture URL
     * is loaded and blurred like a user picture; without one, a local background is used.
     */
    private void setNemoAvatar() {
        String pictureUrl = "";
        int deviceType = 1;
        
        if(mDevice != null) {
            deviceType = mDevice.getDeviceType();
        } else if(mNemoInfo != null) {
            deviceType = UserDevice.getDeviceType(mNemoInfo.getDeviceModel());
        }
        
        if (mDevice != null && !StringUtil.isEmpty(mDevice.getAvatar())) {
            pictureUrl = mDevice.getAvatar();
        } else if(mNemoInfo != null && !StringUtil.isEmpty(mNemoInfo.getNemoAvatar())) {
            pictureUrl = mNemoInfo.getNemoAvatar();
        }
        
        mAvatarView.setAvatar(pictureUrl,deviceType);
        if(!StringUtil.isEmpty(pictureUrl)){
            imageLoader.loadImage(pictureUrl, mPictureBg, R.drawable.bg_nemo_member,
                    new OnImageLoadedListener<ImageView>(){

                        @Override
                        public void onLoaded(String imageUrl, final ImageView view,
                                             Bitmap bitmap) {
                            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR1){
                                new BlurTask(getApplicationContext(), 20) {
                                    @Override protected void onPostExecute(Bitmap blurredBitmap) {
                                        view.setImageBitmap(blurredBitmap);
                                    }
                                }.execute(bitmap);
                            }else{
                                view.setImageBitmap(bitmap);
                            }

                        }
                    });
        }else{
            // Without a picture, device type 2 gets a blurred default image through Glide. Other
            // types get the member background decoded with inSampleSize 8, which is 1/8 of each
            // side and 1/64 of the pixels.
            if(deviceType == 2){
                GlideHelper.setBlurImageResource(mPictureBg, R.drawable.def_puffer_image, 20);
            }
			else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                Bitmap pinBg = BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_nemo_member, options);
			mPictureBg.setImageBitmap(pinBg);
		}
		}
    }

    /**
     * Dispatches the service's replies by msg.what. Most branches treat arg1 equal to HTTP_OK as
     * success, a RestMessage in obj as a server error carrying a code, and an Exception in obj as
     * a logged failure. Error code 5001 always leads to goMainActivity.
     */
    @Override
    public void onMessage(Message msg){
        if(Msg.Business.BS_ADD_FREND_RESPONSE == msg.what){
            hideDialog();
            // For the friend response, success is signalled by a null obj rather than by arg1. The
            // manager/privacy stat events are posted only after the screens have been closed.
            if(msg.obj == null){
                addFriendSent();
                if (mLoginUser != null && deviceNemoCircle != null && deviceNemoCircle.getCircle() != null) {
                    UserProfile manager = deviceNemoCircle.getCircle().getManager();
                    if (manager != null && mLoginUser.getId() == manager.getId()){//管理员加入
                        RxBus.get().post(new StatIncrease("11338"));
                    } else if (mPrivacy) {//非管理员加入并需要隐私权限
                        RxBus.get().post(new StatIncrease("11339"));
                    }
                }
            }else if(msg.obj instanceof RestMessage){
                RxBus.get().post(new StatIncrease("10269"));
                // Known error codes get their own message or dialog. Any other code shows the
                // generic add-friend failure.
                switch (((RestMessage)msg.obj).getErrorCode())
                {
                    case 3060: {
                        AlertUtil.showMessage("Already be friends");
                        break;
                    }
                    case 3061: {
                        AlertUtil.showMessage("Invalid user id");
                        break;
                    }
                    case 5001: {
                        goMainActivity();
                        break;
                    }
                    case 7003: {
                        new CustomAlertDialog(this)
                                .setMessage(getString(R.string.error_7003))
                                .setLeftText(getString(R.string.sure))
                                .show();
                        break;
                    }
                    default:{
                        AlertUtil.showMessage("add friend fail");
                    }
                }
            }else if(msg.obj instanceof Exception){
                RxBus.get().post(new StatIncrease("10269"));
                L.e("failure with exception, unknown.", (Exception)msg.obj);
            }
        }else if(Msg.Business.BS_OPT_CIRCLE_MEMBER_AUTH == msg.what){
            // Privacy update replies do not hide a dialog here, because requestOptPrivacy shows
            // none.
            if(msg.arg1 == HttpURLConnection.HTTP_OK){
                optMemeberAuthSuccess();
            }else if(msg.obj instanceof  RestMessage){
                switch (((RestMessage)msg.obj).getErrorCode()){
                    case 5001:{
                        goMainActivity();
                        break;
                    }
                    default:{
                        AlertUtil.showMessage("Opt failed");
                    }
                }
            }else if(msg.obj instanceof Exception){
                L.e("failure with exception, unknown.", (Exception)msg.obj);
            }
        }else if (Msg.Business.BS_ADD_NEMO_BY_NUMBER == msg.what) {
            hideDialog();
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                addNemoSent();
            } else if (msg.obj instanceof RestMessage) {
                switch (((RestMessage)msg.obj).getErrorCode()) {
                    case 4108:{
                        AlertUtil.showAlert(R.string.error_4108);
                        break;
                    }
                    case 5001: {
                        goMainActivity();
                        break;
                    }
                    default:{
                        AlertUtil.showMessage("add nemo failed");
                    }
                }
            } else if (msg.obj instanceof Exception) {
                L.e("failure with exception, unknown.", (Exception)msg.obj);
            }
        }else if (Msg.Business.BS_ADD_CIRCLE_MEMBER_RESULT == msg.what) {
            hideDialog();
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                Intent data = new Intent();
                // On success, the phone part after '-' and the picture are returned with result
                // code 1. Only a phone without '-' finishes with no result set.
                if (mSpiltPhoneArray != null
                        && mSpiltPhoneArray.length >= 2
                        && mUser != null) {
                    data.putExtra("ALREADY_ADD_PHONE", mSpiltPhoneArray[1]);//另一种电话
                    data.putExtra("ICON_URL", mUser.getProfilePicture());
                    setResult(1, data);
                    finish();
                } else {
                    LOGGER.info("data error ");
                    finish();
                }
            } else if (msg.obj instanceof RestMessage) {
                switch (((RestMessage)msg.obj).getErrorCode()) {
                    case 5001: {
                        goMainActivity();
                        break;
                    }
                    case 7003: {
                        AlertUtil.showAlert(R.string.error_7003);
                        break;
                    }
                    default:{
                        AlertUtil.showMessage("add nemo failed");
                    }
                }
            } else if (msg.obj instanceof Exception) {
                L.e("failure with exception, unknown.", (Exception)msg.obj);
            }
        }else if(msg.what == Msg.Business.BS_UPDATE_BIRTHDAY_RESPONSE){
            hideDialog();
            if(msg.arg1 == HttpURLConnection.HTTP_OK){
                // The birthday comes back in seconds inside the message bundle and is shown as
                // yyyy-MM-dd after it is converted to milliseconds.
                long time =  msg.getData().getLong("birthday");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(time*1000);
                String birthday = simpleDateFormat.format(date);
                tvBirthday.setText(birthday);
            } else if(msg.obj instanceof  Exception){
                L.e("failure with exception, unknown.", (Exception)msg.obj);
            }
        }else if(msg.what == Msg.Business.BS_APP_ADD_ADDRESS_LIST){
            hideDialog();
            // On success, the person's full cell phone is returned to the caller with result code
            // 10501, and the screen closes.
            if(msg.arg1 == HttpURLConnection.HTTP_OK){
                Intent data = new Intent();
                data.putExtra("add_new_member_phone", mUser.getCellPhone());
                setResult(10501, data);
                finish();
            } else if(msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST){
                // A 400 reply is expected to carry a RestMessage. Only codes 7005 and 7002 show a
                // dialog, and other codes show nothing.
                RestMessage restMessage = (RestMessage) msg.obj;
                int errorcode = restMessage.getErrorCode();

                if(errorcode == 7005){
                    new CustomAlertDialog(this).setTitleText(getString(R.string.add_failed)).setMessage(getString(R.string.nemo_new_menber_add_fail)).show();
                }else if(errorcode == 7002){
                    new CustomAlertDialog(this).setTitleText(getString(R.string.add_failed)).setMessage(getString(R.string.nemo_new_mcircle_enber_add_fail)).show();
                }

            }
        }
    }

    /**
     * Offers save-net mode once, on a mobile network, when the mode is off and the prompt flag is
     * still set. The flag is cleared before the dialog opens, so a dismissed prompt is not shown
     * again. Confirming enables the mode.
     */
    private void alert34gSaveNetModeOnce(){
        if(isMobileNetType() && !localConfigPreference.isSaveNetMode() && localConfigPreference.isSaveNetModeNotify()){
            localConfigPreference.setSaveNetModeNotify(false);//执行过一次设置后，不再提示
            final CustomAlertDialog customAlertDialog  = new CustomAlertDialog(this);
            customAlertDialog.setMessage(getString(R.string.save_net_diglog_prompt))
                    .setLeftText(getString(R.string.save_net_cancel))
                    .setRightText(getString(R.string.save_net_sure))
                    .setCallback(new AlertDialogCallback() {

                        @Override
                        public void customAlertDialogOnClick(
                                CustomAlertDialog customDialog, boolean isCancelEvent) {
                            if (!isCancelEvent) {
                                updateLocalConfig(true, false);
                                AlertUtil.showAlert(R.string.save_net_promot);
                            }
                        }

                    }).show();
        }
    }

    /**
     * Returns true only when the service reports a MOBILE network type. A missing service, a
     * RemoteException or a null state all give false.
     */
    private boolean isMobileNetType(){
        boolean isMobile = false;
        if(getAIDLService() == null){
            return isMobile;
        }
        NetworkState networkInfor = null;
        try {
            networkInfor = getAIDLService().getNetworkState();
        } catch (RemoteException e) {
        }
        if(networkInfor !=null && networkInfor.getType() == NetworkState.NetworkType.MOBILE){
            isMobile =true;
        }
        return isMobile;
    }

    /**
     * Stores the save-net flag locally and passes the same value to the service's
     * setNotificationsEnabled. A remote failure is only logged.
     */
    private void updateLocalConfig(boolean showCb, boolean disLiabilityClause){
        localConfigPreference.setSaveNetMode(showCb);
        try {
            getAIDLService().setNotificationsEnabled(showCb);
        } catch (RemoteException e) {
            L.e("aidl error");
        }
    }

    /**
     * Returns the shared FragmentState singleton that setNemoButtonClickEvent pauses before a
     * device call.
     */
    private FragmentState getStateManager(){
        return FragmentState.getInstance();
    }

}
