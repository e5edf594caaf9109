/*
 * Lets the user add a family member or a device to a circle. The user can type a phone or device
 * number, or tap a row in the phone contact list, which has an index bar. Searches and adds are
 * sent through the AIDL service, and the replies arrive later in onMessage as business messages.
 * Each reply picks an OperationDetailActivity mode (extra "type_show"), a SearchNotFoundActivity
 * screen, a dialog or a further request. Most handlers read the circle (nemoCircle), the login
 * user and the user's own devices, which onViewAndServiceReady loads. Contacts are read off the
 * main thread, cloned into mDatas, marked against the circle and the added list, and then given to
 * the adapter and the index decoration.
 */
package com.valvirex.vulture.activity.business;

import java.io.Serializable;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import android.aidl.INemoCallService;
import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.rest.model.AddAddressBookData;
import com.valvirex.android.rest.model.CheckNumberModel;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.RestoreNemoActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.business.dialog.ScanCodeDialog;
import com.valvirex.vulture.activity.business.personaldeatail.SearchNotFoundActivity;
import com.valvirex.vulture.adapter.OnItemClickListener;
import com.valvirex.vulture.adapter.PhoneContactAdapter;
import com.valvirex.vulture.business.po.UserPhoneContactModel;
import com.valvirex.vulture.business.utils.PhoneContactUtil;
import com.valvirex.vulture.rest.model.resp.FriendResp;
import com.valvirex.vulture.utils.AndroidPermissionUtils;
import com.valvirex.vulture.view.indexbar.IndexBar;
import com.valvirex.vulture.view.indexbar.IndexBarDecoration;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 家人搜索页面
 */
public class NemoSearchActivity extends BaseActivity {

    /**
     * Intent extra keys. M_NEMO_DEVICE carries the device whose circle is being added to, and
     * M_CIRCLE_ID carries that circle's id. M_REQUEST_TYPE is forwarded to OperationDetailActivity
     * as an int.
     */
    public static final String M_REQUEST_TYPE = "m_requestType";
    public static final String M_NEMO_DEVICE = "m_nemoDevice";
    public static final String M_CIRCLE_ID = "m_circleId";

    private PhoneContactAdapter mAdapter;
    /**
     * Working contact list. cloneData refills it with model.clone() of each entry of the shared
     * PhoneContactUtil list. The adapter and the index decoration are given this same list object,
     * so the added flags and icon URLs set here are made on these clones.
     */
    private List<UserPhoneContactModel> mDatas = new ArrayList<>();
    private IndexBar mIndexBar;
    private IndexBarDecoration mDecoration;
    private RecyclerView mPhoneConnectRv;
    private View mEmptyView;
    private TextView tvHasNoConnector;
    private UserPhoneContactModel touchedModel;

    private Logger LOGGER = Logger.getLogger("AddPhoneContactActivity");
    private LayoutInflater mLayoutInflater;
    private View mScanCode;
    private View mAddOtherNemoNumberBtn;


    /**
     * 标来自哪个页面
     */
    private String from;

    /**
     * is enabled change privacy settings.
     */
    public static final String M_ENABLE_PERMISSION = "m_permission";

    /**
     * Phone from extra ALREADY_ADD_PHONE of the request-1 result. Every row with exactly this
     * phone gets the returned icon URL.
     */
    private String mPhone;

    /**
     * Request code used for OperationDetailActivity in mode 21 and for SearchNotFoundActivity
     * after error 2070. A result of REQUEST_CODE_ADD_NEW_MEMBR_OK with extra ADD_NEW_MEMBR_PHONE
     * marks the matching contacts as added in onActivityResult.
     */
    public static final int REQUEST_CODE_ADD_NEW_MEMBR = 10500;
    public static final int REQUEST_CODE_ADD_NEW_MEMBR_OK = 10501;
    public static final int REQUEST_CODE_ADD_NEW_MEMBR_FAIL = 10502;
    public static final String ADD_NEW_MEMBR_PHONE = "add_new_member_phone";
    /**
     * Contacts that were already added, taken from the BS_APP_GET_ADDED_ADDRESS_LIST reply. It
     * stays null until that reply succeeds. exitsInAddedList treats null as an empty list.
     */
    private List<AddAddressBookData.AddressBookData> mAddedList;
    /**
     * Starts true. search() returns at once while this flag is false, so only one typed search is
     * in flight at a time.
     */
    private boolean mCanSearch = true;

    //输入电话或者nemo编号
    private AutoCompleteTextView textPhoneNumber;
    /**
     * Number behind the current request. It is the typed text with spaces removed, or a contact's
     * phone after a row tap. The not-found screens, the nemo matching helpers, createShare and the
     * binding flow all read it.
     */
    private String searchPhoneNumber;

    /**
     * Label showing mNemoDevice's number. initData fills it when a device extra was given.
     */
    private TextView mTvNemoNumber;

    //要添加家人到的nemo
    private UserDevice mNemoDevice;
    /**
     * Circle of mNemoDevice. onViewAndServiceReady fetches it by device id. onResume fetches it by
     * mCircleId only if it is still null. canShowPermissionTip, the go*Operation methods and
     * isInterconnection read its manager, nemo and device entries.
     */
    private NemoCircle nemoCircle;
    private UserProfile mLoginUser;
    /**
     * Nemos of every circle the login user manages. isCurrentUserNemo searches this list when no
     * circle id is known.
     */
    private List<UserDevice> nemosOfLoginUser;
    /**
     * Contact last tapped at position 0. The BS_APP_ADD_ADDRESS_LIST reply marks every row with
     * the same phone as added.
     */
    private UserPhoneContactModel addModel;


    /**
     * Asks ActivityManager for the most recent task and compares its top activity's class name
     * with this class. onMessage uses the result to skip replies while another screen is in front,
     * such as an OperationDetailActivity started from here.
     */
    private boolean isNemoSearchActivityTop() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        String className = topActivity.getClassName();
        if (className.equals(NemoSearchActivity.class.getName())) {
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables search on every return to this screen, for example after an
        // OperationDetailActivity opened by a search closes. It also clears the gate when a reply
        // was skipped because this screen was not on top.
        mCanSearch = true;
        try {
            // Before the service is bound, nothing is fetched and the circle stays as it is.
            if (getAIDLService() == null) {
                return;
            }
            // The circle is fetched here only if nothing has loaded it, so later resumes keep the
            // copy already held.
            if (nemoCircle == null) {
                nemoCircle = getAIDLService().getCircleDetail(mCircleId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private long mCircleId;
    private String mRequestType;


    /**
     * Display names that isPstnNumber matches exactly. Contact rows with one of these names are
     * refused both for adding and for searching.
     */
    String[] pstnNames = new String[]{"設備呼叫轉移", "设备呼叫转移", "小鱼呼叫转接", "小魚呼叫轉接", "Xiaoyu Call Transfer",
            "小度在家转接", "小度在家轉接", "Duer Call transfer",
            "小鱼呼叫转移", "小魚呼叫轉移", "小度在家转移", "小度在家轉移"};

    /**
     * Hides the keyboard from the window of the view that has focus. If no view has focus, or the
     * manager is unavailable, nothing happens.
     */
    public void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if ((inputMethodManager != null) && (getCurrentFocus() != null)) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10000 with result 10001 repeats the add, using the device id stored by the last
        // addNemo call in recoverDevId.
        if (requestCode == 10000 && resultCode == 10001) {
            addNemo(recoverDevId, false);
        }

        // A REQUEST_CONNECTNEMO result carries the chosen device id in extra "key_nemo_device_id".
        // A missing extra reads as 0. The id is stored in recoverDevId and then passed to
        // createShare as a non-virtual add.
        if (requestCode == REQUEST_CONNECTNEMO && resultCode == REQUEST_CONNECTNEMO_OUT && data != null) {
            recoverDevId = data.getLongExtra("key_nemo_device_id", 0);
            addNemo(recoverDevId, false);
        }

        // Request 1 with result 1 comes back after a contact was added elsewhere. Rows with an
        // equal phone take the returned icon URL and the added flag, and the adapter is redrawn.
        if (requestCode == 1 && resultCode == 1) {
            mPhone = data.getStringExtra("ALREADY_ADD_PHONE");
            String iconUrl = data.getStringExtra("ICON_URL");
            //添加成功后，返回这个activity。更新这个item。
            for (UserPhoneContactModel model : mDatas) {
                if (model.getPhone().equals(mPhone)) {
                    model.setIconUrl(iconUrl);
                    model.setNemoAdd(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        //添加家人
        if (requestCode == REQUEST_CODE_ADD_NEW_MEMBR && resultCode == REQUEST_CODE_ADD_NEW_MEMBR_OK) {
            // The "+86-" prefix is removed before matching. Any row whose phone contains the rest
            // is marked, e.g. "+86-13812345678" becomes "13812345678" and marks a row holding that
            // number. updateContact then redraws each marked row.
            String pho = data.getStringExtra(ADD_NEW_MEMBR_PHONE);
            pho = pho.replace("+86-", "");
            for (UserPhoneContactModel model : mDatas) {
                if (model.getPhone().contains(pho)) {
                    model.setNemoAdd(true);
                    mAdapter.updateContact(model);
                }
            }
        }
    }

    private long recoverDevId;

    private static final int REQUEST_CONNECTNEMO = 100000;
    private static final int REQUEST_CONNECTNEMO_OUT = 100001;


    /**
     * Wires the two header buttons. After opening its dialog or screen, each button posts a click
     * statistic through RxBus. The scan dialog reads the circle manager's display name and phone,
     * so nemoCircle has to be loaded before that button is tapped.
     */
    private void initButtonEvent() {
        mScanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanCodeDialog scanCodeDialog = new ScanCodeDialog();
                scanCodeDialog.show(getFragmentManager(), "");
                scanCodeDialog.setScanNemoNum(mNemoDevice, nemoCircle.getManager().getDisplayName(),
                        nemoCircle.getManager().getCellPhone());
                RxBus.get().post(new StatIncrease("family_search_add_click_qrcode"));
            }
        });

        mAddOtherNemoNumberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add-other-number screen gets mNemoDevice as a Parcelable under
                // "mnemo_device", so it works on the same device as this screen.
                Intent intent = new Intent(NemoSearchActivity.this, AddOtherNemoNumberActivity.class);
                intent.putExtra("mnemo_device", (Parcelable) mNemoDevice);
                startActivity(intent);
                RxBus.get().post(new StatIncrease("family_search_add_othernemo"));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Besides the set-up below, a text watcher on the input box refilters the adapter with the
        // whole current text on every edit, so the contact list narrows while the user types.
        super.onCreate(savedInstanceState);
        mLayoutInflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_search);
        mScanCode = findViewById(R.id.img_show_scan_code);
        textPhoneNumber = (AutoCompleteTextView) findViewById(R.id.text_search_phone);
        mAddOtherNemoNumberBtn = findViewById(R.id.add_other_nemo_number);

        mTvNemoNumber = (TextView) findViewById(R.id.search_nemo_number);

        //添加事件监听
        textPhoneNumber.setOnKeyListener(new View.OnKeyListener() {
            // Enter on key down starts a typed search and consumes the event. Every other key or
            // action is passed on.
            @Override
            public boolean onKey(View view, int code, KeyEvent keyEvent) {

                if (code == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                    return true;
                }
                return false;
            }

        });
        // A missing circle id reads as 0. onViewAndServiceReady then copies the id of the device's
        // circle into mCircleId. isInterconnection, isCurrentUserNemo, canAddNemo and
        // isExistInLocalNemoCircle branch on mCircleId > 0.
        mCircleId = getIntent().getLongExtra(M_CIRCLE_ID, 0);
        mNemoDevice = getIntent().getParcelableExtra(M_NEMO_DEVICE);
        // Any non-empty "from" extra makes each OperationDetailActivity launch from here, except
        // goUserOperation, send "from" = "nemoMember". A null or empty value sends no "from".
        from = getIntent().getStringExtra("from");

        //重要：添加连续输入文字事件监听
        textPhoneNumber.addTextChangedListener(new TextWatcher() {
            //文字改变前
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文字改变中
            @Override
            public void onTextChanged(CharSequence search, int start, int before, int count) {

                //通过Filter过滤来模糊查询
                mAdapter.getFilter().filter(search);
            }

            //文字改变后
            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The go*Operation methods turn mRequestType into an int with Integer.valueOf, so it has
        // to hold digits. "0" is used when nothing has set it.
        if (mRequestType == null) {
            mRequestType = "0";
        }

        mEmptyView = findViewById(R.id.has_no_connector);
        tvHasNoConnector = (TextView) findViewById(R.id.tv_has_no_connector);

        mPhoneConnectRv = (RecyclerView) findViewById(R.id.phone_connect_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mPhoneConnectRv.setLayoutManager(layoutManager);
        // The adapter and, below, the index decoration both start with mDatas while it is still
        // empty. The contact loaders fill mDatas later and hand it over again through setContacts
        // and setDatas.
        mAdapter = new PhoneContactAdapter(this, mDatas);

        mNemoDevice = getIntent().getParcelableExtra(M_NEMO_DEVICE);
        mPhoneConnectRv.setAdapter(mAdapter);
        // Runs after the adapter exists, because it registers the row click listener on mAdapter.
        setItemClick();
        mDecoration = new IndexBarDecoration(this, mDatas);
        mPhoneConnectRv.addItemDecoration(mDecoration);


        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        // The tip view is a plain TextView. The bar scrolls the list through the shared
        // layoutManager, and the contact loaders set its items later.
        mIndexBar.setTipView(new TextView(this)).setUseCustomIndexes(true).setLayoutManager(layoutManager);

        // Registered here and unregistered in onDestroy. initData then shows the loading dialog
        // before any reply can arrive.
        RxBus.get().register(this);
        initData();
        initButtonEvent();
    }

    private void initData() {
        // The loading dialog stays until contacts finish loading or message
        // BS_APP_GET_ADDED_ADDRESS_LIST reports a failure.
        popupDialog(R.string.loading);

        // Without a device extra, the number label keeps its layout text.
        if (mNemoDevice != null) {
            mTvNemoNumber.setText(mNemoDevice.getNemoNumber());
        }
    }


    /**
     * True only when the login user manages the circle and the circle's privacy flag is set. The
     * value travels as M_ENABLE_PERMISSION, and both nemoCircle and mLoginUser have to be loaded
     * first.
     */
    private boolean canShowPermissionTip() {
        if (nemoCircle.getManager().getId() == mLoginUser.getId()) {
            return nemoCircle.getPrivacy();
        } else {
            return false;
        }
    }

    /**
     * Compares phones with contains. A user phone "+86-13812345678" matches an added entry
     * "13812345678". A null or empty added list gives false.
     */
    private boolean exitsInAddedList(UserProfile user) {

        if (mAddedList == null || mAddedList.size() == 0) {
            return false;
        }
        for (AddAddressBookData.AddressBookData data : mAddedList) {
            if (user.getCellPhone().contains(data.getCellPhone())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The circle's manager counts as a member. Any other user has to match a member entry by user
     * id. Entries without a user are skipped. Without a loaded circle the result is false.
     */
    private boolean exitsInCurrentCircle(UserProfile user) {
        if (nemoCircle == null) {
            return false;
        }
        if (nemoCircle.getManager().getId() == user.getId()) {
            return true;
        }
        boolean excute = false;
        for (UserNemoCircle upCircle : nemoCircle.getUsers()) {
            LOGGER.info("up user id :" + upCircle.getId() + "my id :" + user.getId());
            if (upCircle.getUser() != null && upCircle.getUser().getId() == user.getId()) {
                LOGGER.info("cycle exist");
                excute = true;
                break;
            }
        }
        LOGGER.info("cycle not exist");
        return excute;
    }

    /**
     * Opens OperationDetailActivity for a user found by phone, with mode as "type_show". When
     * NemoMemberActivity.listActvity exists, this activity is added to it once. Only mode 21 is
     * started for a result, and onActivityResult uses that result to mark the contact as added.
     */
    private void goContactOperation(UserProfile user, int mode) {
        if (NemoMemberActivity.listActvity != null && !NemoMemberActivity.listActvity.contains(this)) {
            NemoMemberActivity.listActvity.add(this);
        }
        Intent intent = new Intent(NemoSearchActivity.this, OperationDetailActivity.class);
        intent.putExtra("m_user", (Serializable) user);
        // Integer.valueOf throws NumberFormatException if mRequestType does not parse as an int. A
        // null mRequestType sends 0.
        int requestType = mRequestType != null ? Integer.valueOf(mRequestType).intValue() : 0;
        intent.putExtra(M_REQUEST_TYPE, requestType);
        intent.putExtra("m_requestNemo", (Serializable) mNemoDevice);
        intent.putExtra(M_CIRCLE_ID, mCircleId);
        intent.putExtra("type_show", mode);
        intent.putExtra(M_ENABLE_PERMISSION, canShowPermissionTip());
        if (from != null && !from.isEmpty()) {
            intent.putExtra("from", "nemoMember");
        }
        if (mode == 21) {
            startActivityForResult(intent, REQUEST_CODE_ADD_NEW_MEMBR);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Opens OperationDetailActivity for a device that is already in one of the user's circles.
     * Unlike goContactOperation, the requesting nemo sent here is the loaded circle's nemo, not
     * mNemoDevice.
     */
    private void goNemoOperation(UserDevice device, int mode) {
        if (NemoMemberActivity.listActvity != null && !NemoMemberActivity.listActvity.contains(this)) {
            NemoMemberActivity.listActvity.add(this);
        }
        Intent intent = new Intent(this, OperationDetailActivity.class);
        intent.putExtra("m_nemo", (Serializable) device);
        int requestType = mRequestType != null ? Integer.valueOf(mRequestType).intValue() : 0;
        intent.putExtra(M_REQUEST_TYPE, requestType);
        intent.putExtra("m_requestNemo", (Serializable) nemoCircle.getNemo());
        intent.putExtra(M_CIRCLE_ID, mCircleId);
        intent.putExtra("type_show", mode);
        intent.putExtra(M_ENABLE_PERMISSION, canShowPermissionTip());
        if (from != null && !from.isEmpty()) {
            intent.putExtra("from", "nemoMember");
        }
        startActivity(intent);
    }

    /**
     * Variant for the user's own device, used in mode 12. It sets "m_is_admin" and takes the
     * circle id from the loaded circle. It sends no request type or permission flag.
     */
    private void goNemoOperationa(UserDevice device, int mode) {
        if (NemoMemberActivity.listActvity != null && !NemoMemberActivity.listActvity.contains(this)) {
            NemoMemberActivity.listActvity.add(this);
        }
        Intent intent = new Intent(NemoSearchActivity.this, OperationDetailActivity.class);
        intent.putExtra("m_nemo", (Serializable) device);
        intent.putExtra("m_is_admin", true);
        intent.putExtra("m_requestNemo", (Serializable) nemoCircle.getNemo());
        intent.putExtra("m_circleId", nemoCircle.getId());
        intent.putExtra("type_show", mode);
        if (from != null && !from.isEmpty()) {
            intent.putExtra("from", "nemoMember");
        }

        DeviceNemoCircle deviceNemoCircle = null;
        // Finds the first circle entry whose device id equals the given device's id. If no entry
        // matches, "m_deviceNemoCircle" is left out.
        for (DeviceNemoCircle nemoCircle2 : nemoCircle.getNemos()) {
            if (device.getId() == nemoCircle2.getDevice().getId()) {
                deviceNemoCircle = nemoCircle2;
                break;
            }
        }
        if (deviceNemoCircle != null) {
            intent.putExtra("m_deviceNemoCircle", (Parcelable) deviceNemoCircle);
        }

        startActivity(intent);
    }

    /**
     * Mode 17 is for a device found by number that is not in the user's circles, is not the user's
     * own and is not linked to this circle.
     */
    private void goOperationDetail(SimpleNemoInfo newNemoInfo) {
        if (NemoMemberActivity.listActvity != null && !NemoMemberActivity.listActvity.contains(this)) {
            NemoMemberActivity.listActvity.add(this);
        }
        Intent intent = new Intent(NemoSearchActivity.this, OperationDetailActivity.class);
        intent.putExtra("m_nemoInfo", (Parcelable) newNemoInfo);
        intent.putExtra("m_requestNemo", (Serializable) mNemoDevice);
        intent.putExtra("type_show", 17);
        intent.putExtra(M_CIRCLE_ID, mCircleId);
        intent.putExtra(M_ENABLE_PERMISSION, canShowPermissionTip());
        if (from != null && !from.isEmpty()) {
            intent.putExtra("from", "nemoMember");
        }
        startActivity(intent);

    }

    /**
     * Mode 18 is for a device linked to this circle, found by isInterconnection. The full
     * UserDevice is fetched from the service by device id. If that call fails, the screen opens
     * without "m_nemo". This path does not register in NemoMemberActivity.listActvity.
     */
    private void goOperationDetailConnectNemo(SimpleNemoInfo newNemoInfo, int type) {
        Intent intent = new Intent(NemoSearchActivity.this, OperationDetailActivity.class);
        intent.putExtra("m_nemoInfo", (Parcelable) newNemoInfo);
        intent.putExtra("type_show", type);
        intent.putExtra("m_requestNemo", (Serializable) nemoCircle.getNemo());
        intent.putExtra(M_CIRCLE_ID, nemoCircle.getId());
        intent.putExtra(M_ENABLE_PERMISSION, canShowPermissionTip());
        if (from != null && !from.isEmpty()) {
            intent.putExtra("from", "nemoMember");
        }
        try {
            UserDevice userDevice = getAIDLService().getUserDevice(newNemoInfo.getDeviceId());
            intent.putExtra("m_nemo", (Parcelable) userDevice);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    /**
     * Used for users who are already circle members, in modes 11, 13 and 14. It carries no request
     * type, permission flag or "from".
     */
    private void goUserOperation(UserProfile user, int mode) {
        if (NemoMemberActivity.listActvity != null && !NemoMemberActivity.listActvity.contains(this)) {
            NemoMemberActivity.listActvity.add(this);
        }
        Intent intent = new Intent(NemoSearchActivity.this, OperationDetailActivity.class);
        intent.putExtra("m_user", (Serializable) user);
        intent.putExtra("type_show", mode);
        intent.putExtra("m_requestNemo", (Serializable) nemoCircle.getNemo());
        intent.putExtra(M_CIRCLE_ID, nemoCircle.getId());
        startActivity(intent);
    }


    /**
     * 判断名称是否为呼叫转移类的联系人
     */
    private boolean isPstnNumber(String name) {
        // Exact, case-sensitive lookup in pstnNames. A null name gives false, because the array
        // holds no null.
        List<String> list = Arrays.asList(pstnNames);
        return list.contains(name);
    }


    /**
     * Uses the second "-"-separated part of the user's phone, so "+86-13812345678" gives
     * "13812345678". A phone with no "-" is used whole. Returns the first contact whose phone
     * contains that part, or null if none does.
     */
    private UserPhoneContactModel whoExistInContractsList(UserProfile up) {

        String targetPhone = up.getCellPhone();

        if (targetPhone != null && targetPhone.split("-") != null && targetPhone.split("-").length >= 2) {
            targetPhone = targetPhone.split("-")[1] != null ? targetPhone.split("-")[1] : targetPhone;
        }
        for (UserPhoneContactModel model : mDatas) {
            if (model.getPhone().contains(targetPhone)) {
                return model;
            }
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }


    /**
     * Dispatches the service's replies by msg.what. A reply that arrives while another activity is
     * on top is dropped without any reset, so mCanSearch stays false until onResume sets it again.
     */
    @Override
    public void onMessage(Message msg) {

        if (!isNemoSearchActivityTop()) {
            return;
        }

        // Reply to a user lookup. msg.obj is a FriendResp for a found user, a RestMessage for
        // not-found errors, or an Exception. Each case reopens search first.
        if (Msg.Business.BS_QUERY_USER_RESPONSE == msg.what) {
            //用户解禁查询
            mCanSearch = true;
            if (msg.obj instanceof FriendResp) {
                FriendResp friendResp = (FriendResp) msg.obj;
                UserProfile user = friendResp.userProfile;
                // isFriend is recomputed from the loaded circle and replaces the value that came
                // with the reply.
                friendResp.isFriend = exitsInCurrentCircle(user);
                // For a non-member, or a user in state 8, the mode comes from the contact list. A
                // matching contact already added gives 15, and one not yet added gives 21. With no
                // matching contact, 16 is used when the user is on the added list and 21
                // otherwise.
                if (!friendResp.isFriend || user.getState() == 8) {
                    if (this.mDatas != null) {
                        UserPhoneContactModel phone = whoExistInContractsList(user);
                        if (phone != null) {
                            if (phone.isNemoAdd()) {
                                goContactOperation(user, 15);
                            } else {
                                goContactOperation(user, 21);
                            }
                        } else {
                            if (exitsInAddedList(user)) {
                                goContactOperation(user, 16);
                            } else {
                                goContactOperation(user, 21);
                            }

                        }
                    } else {
                        goContactOperation(user, 15);
                    }
                    hideDialog();
                    return;
                } else if (user.getState() == 4 || friendResp.isFriend) {
                    hideDialog();
                    if (exitsInCurrentCircle(user)) {
                        if (user.getId() == mLoginUser.getId()) {
                            goUserOperation(user, 11);
                            return;
                        }
                        //家人列表是否是default管理员
                        if (nemoCircle.getManager().getId() == mLoginUser.getId()) {
                            goUserOperation(user, 13);
                        } else {
                            goUserOperation(user, 14);
                        }

                    } else {
                        goContactOperation(user, 16);
                    }
                    return;
                }
            } else if (msg.obj instanceof RestMessage) {

                RestMessage restMessage = (RestMessage) msg.obj;
                // Error 2070 opens SearchNotFoundActivity with the searched number. If a contact
                // has exactly that phone, its name is added, and "from" tells whether it is
                // already added. It is started for REQUEST_CODE_ADD_NEW_MEMBR, so an add made
                // there marks the row when it returns.
                if (restMessage != null && restMessage.getErrorCode() == 2070) {
                    Intent intent = new Intent(this, SearchNotFoundActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("m_device", (Parcelable) mNemoDevice);
                    intent.putExtra(M_ENABLE_PERMISSION, canShowPermissionTip());
                    intent.putExtra("m_phone", searchPhoneNumber);
                    intent.putExtra("from", "is_not_added");
                    if (mDatas != null) {
                        for (UserPhoneContactModel model : mDatas) {
                            if (model.getPhone().equals(searchPhoneNumber)) {
                                String name = model.getName();
                                intent.putExtra("m_name", name);
                                if (model.isNemoAdd()) {
                                    intent.putExtra("from", "is_added");
                                } else {
                                    intent.putExtra("from", "is_not_added");
                                }
                                break;
                            }
                        }
                    }
                    startActivityForResult(intent, REQUEST_CODE_ADD_NEW_MEMBR);
                } else if (restMessage != null && msg.arg1 == HttpURLConnection.HTTP_NOT_FOUND && restMessage.getErrorCode() == 2039) {
                    Intent intent = new Intent(this, SearchNotFoundActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("m_phone", searchPhoneNumber);
                    intent.putExtra("from", "is_not_added");
                    intent.putExtra("m_in_diffent_world", true);
                    intent.putExtra("m_device", (Parcelable) mNemoDevice);
                    intent.putExtra(M_ENABLE_PERMISSION, canShowPermissionTip());
                    startActivity(intent);
                }

                hideDialog();

            } else if (msg.obj instanceof Exception) {
                L.e("failure with exception, unknown.", (Exception) msg.obj);

            }
            // Reached by the RestMessage and Exception cases. The FriendResp branches have already
            // hidden the dialog and returned.
            hideDialog();

        } else if (Msg.Business.BS_CHECK_NUMBER == msg.what) {
            // Reply to a number check. A number reported as a video number goes on to
            // attemptAddNemo. Any other number is looked up as a user with sendFeedback2. A null
            // model or a non-OK status reopens search and shows an error.
            LOGGER.info("CHECK_NUMBER => done");
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                CheckNumberModel checkNumberModel = (CheckNumberModel) msg.obj;
                LOGGER.info("CHECK_NUMBER => checkNumberModel:" + checkNumberModel);
                if (checkNumberModel != null) {
                    if (checkNumberModel.isVideoNumber()) {
                        attemptAddNemo();
                    } else {
                        try {
                            getAIDLService().sendFeedback2(searchPhoneNumber);
                        } catch (RemoteException e) {
                        }
                    }
                } else {
                    LOGGER.severe("CHECK_NUMBER => checkNumberModel is " + checkNumberModel);
                    mCanSearch = true;
                    AlertUtil.showMessage("访问失败:" + msg.arg1);
                }
            } else {
                LOGGER.info("CHECK_NUMBER => error:");
                mCanSearch = true;
                AlertUtil.showAlert(R.string.no_network_toast);
            }

        } else if (Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE == msg.what) {

            // Reply to createShare, sent by addNemo. Search is reopened and the dialog closed
            // before the payload is examined.
            mCanSearch = true;
            hideDialog();

            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                // With HTTP 200 the payload type chooses the path. An Integer means the bind
                // succeeded and the main screen opens. A SimpleNemoInfo means a device was found.
                // Anything else is read as a device list.
                if (msg.obj instanceof Integer) {
                    AlertUtil.showAlert(R.string.bind_nemo_succeed);
                    goMainActivity();

                } else if (msg.obj instanceof SimpleNemoInfo) {
                    SimpleNemoInfo simpleNemoInfo = (SimpleNemoInfo) msg.obj;
                    // canAddNemo returns false when the found device is already in one of the
                    // login user's circles. The flag is stored on the info before it is passed on.
                    boolean isExistInMyList = !canAddNemo(simpleNemoInfo);
                    simpleNemoInfo.setExistInMyNemoCircle(isExistInMyList);

                    boolean isCurrentUserNemo = isCurrentUserNemo(simpleNemoInfo);
                    boolean isInterconnection = isInterconnection(simpleNemoInfo);

                    // The checks run in a fixed order. First, a device already in the user's
                    // circles gives 12 when it is the user's own, otherwise 19 when the login user
                    // owns mNemoDevice and 20 when not. Next, the user's own device gives 12, a
                    // device linked to this circle gives 18, and any other device gives 17.
                    if (isExistInMyList) {
                        if (isCurrentUserNemo) {
                            goNemoOperationa(mNemoDevice, 12);
                            return;
                        } else {
                            UserDevice userDevice = null;
                            // With a circle id, the device is taken from that circle's entries by
                            // device id. Without one, it is taken from the user's device list by
                            // nemo number. Either lookup can return null.
                            if (mCircleId > 0) {
                                userDevice = queryNemoByDeviceIdFromLoacl(simpleNemoInfo);
                            } else {
                                userDevice = queryNemoByNemoNumberFromLoacl(simpleNemoInfo.getNemoNumber());
                            }
                            if (mLoginUser.getId() == mNemoDevice.getUserProfileID()) {
                                goNemoOperation(userDevice, 19);
                            } else {
                                goNemoOperation(userDevice, 20);
                            }

                        }
                    } else if (isCurrentUserNemo) {
                        goNemoOperationa(mNemoDevice, 12);

                    } else if (isInterconnection) {
                        //关联设备
                        goOperationDetailConnectNemo(simpleNemoInfo, 18);
                    } else {
                        goOperationDetail(simpleNemoInfo);
                    }

                } else {
                    // Any other OK payload is cast to a device list. An empty or missing list adds
                    // a new nemo at once. Otherwise the user chooses: the left button adds a new
                    // one, and the right opens RestoreNemoActivity with the list.
                    final ArrayList<UserDevice> devList = (ArrayList<UserDevice>) msg.obj;
                    if (devList != null && devList.size() > 0) {
                        UserDevice device = devList.get(0);
                        AlertDialogCallback callback = new AlertDialogCallback() {
                            @Override
                            public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean sure) {
                                if (sure) {
                                    RxBus.get().post(new StatIncrease("11846"));
                                    addNemo(0, false);
                                } else {
                                    RestoreNemoActivity.start(NemoSearchActivity.this, devList);
                                    RxBus.get().post(new StatIncrease("11844"));
                                }
                            }
                        };
                        new CustomAlertDialog(this)
                                .setMessage(getString(R.string.prompt_device_virtualnemo_exist))
                                .setLeftText(getString(R.string.btn_restore_no))
                                .setRightText(getString(R.string.btn_restore_yes))
                                .setCallback(callback)
                                .show();
                    } else {
                        addNemo(0, false);
                    }

                }

            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                // HTTP 400 carries a RestMessage. Each known error code shows its own message.
                // 4105 and 4108 use a one-button dialog, and 4109 starts the account binding flow
                // below.
                RestMessage restMessage = (RestMessage) msg.obj;
                int ec = restMessage.getErrorCode();

                switch (ec) {
                    case 2037:
                        popupAlert(R.string.bind_nemo_error_2037);
                        break;

                    case 2038:
                        popupAlert(R.string.bind_nemo_error_2038);
                        break;

                    case 4105:
                        CustomAlertDialog alertDialog = new CustomAlertDialog(this)
                                .setMessage(getString(R.string.bind_nemo_error_4105))
                                .setLeftText(getString(R.string.sure));
                        alertDialog.show();
                        break;

                    case 8001:
                        popupAlert(R.string.query_nemo_by_number_error_8001);
                        break;

                    case 8002:
                        popupAlert(R.string.query_nemo_by_number_error_8002);
                        break;

                    case 4108:
                        CustomAlertDialog homeConnectOADialog = new CustomAlertDialog(this)
                                .setMessage(getString(R.string.homenemo_connect_officenemo_forbidden))
                                .setLeftText(getString(R.string.sure));
                        homeConnectOADialog.show();
                        break;
                    case 4109:

                        DuerOauthOper(this);
                        break;

                    default:
                        // A generic error is shown only when the shared network state is missing
                        // or reports active. An inactive network therefore shows nothing from
                        // here. The network getter can throw RemoteException.
                        try {
                            if (StaticValueHolder.getValue() == null
                                    || StaticValueHolder.getValue().getNetworkState() == null
                                    || StaticValueHolder.getValue().getNetworkState().isActive()) {
                                //user network ok, server or app error.
                                popupAlert(R.string.query_nemo_by_number_error_unknown);
                            }
                        } catch (RemoteException remote) {
                            remote.printStackTrace();
                        }
                        break;
                }
            } else {
                // Any status other than 200 and 400 gets the same network-dependent generic error.
                try {
                    if (StaticValueHolder.getValue() == null
                            || StaticValueHolder.getValue().getNetworkState() == null
                            || StaticValueHolder.getValue().getNetworkState().isActive()) {
                        //user network ok, server or app error.
                        popupAlert(R.string.query_nemo_by_number_error_unknown);
                    }
                } catch (RemoteException remote) {
                    remote.printStackTrace();
                }
            }

        } else if (Msg.Business.BS_QUERY_VIRTUAL_NEMO_BY_USERID_RESPONSE == msg.what) {
            // Search is reopened for this reply. A non-empty device list offers to restore one of
            // those devices. An empty or missing list adds a new one at once.
            mCanSearch = true;
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                final ArrayList<UserDevice> devList = (ArrayList<UserDevice>) msg.obj;
                if (devList != null && devList.size() > 0) {
                    AlertDialogCallback callback = new AlertDialogCallback() {
                        @Override
                        public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean sure) {
                            // As for message BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE, the left button
                            // posts the statistic and adds a new nemo. Any non-OK reply falls
                            // through to addNemo(0, false).
                            if (!sure) {
                                RxBus.get().post(new StatIncrease("11844"));
                                RestoreNemoActivity.start(NemoSearchActivity.this, devList);
                            } else {
                                RxBus.get().post(new StatIncrease("11846"));
                                addNemo(0, false);
                            }
                        }
                    };
                    new CustomAlertDialog(this)
                            .setMessage(getString(R.string.prompt_device_virtualnemo_exist))
                            .setLeftText(getString(R.string.btn_restore_no))
                            .setRightText(getString(R.string.btn_restore_yes))
                            .setCallback(callback)
                            .show();
                } else {
                    addNemo(0, false);
                }
            } else {

                addNemo(0, false);
            }

        } else if (Msg.Business.BS_APP_ADD_ADDRESS_LIST == msg.what) {
            // Reply to addMember. On success, every row whose phone equals addModel's phone is
            // marked added and redrawn. Errors 7005 and 7002 each show their own failure dialog,
            // and other 400 errors show nothing.
            hideDialog();
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                if (addModel != null) {
                    String smsNum = addModel.getPhone();
                    for (UserPhoneContactModel model : mDatas) {
                        if (model != null && model.getPhone() != null &&
                                model.getPhone().equals(smsNum)) {
                            model.setNemoAdd(true);
                            mAdapter.updateContact(model);
                        }
                    }
                }

            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                RestMessage restMessage = (RestMessage) msg.obj;
                final int resultCode = restMessage.getErrorCode();
                if (resultCode == 7005) {
                    CustomAlertDialog addFailDialog = new CustomAlertDialog(this)
                            .setTitleText(getString(R.string.add_failed))
                            .setMessage(getString(R.string.nemo_new_menber_add_fail));
                    addFailDialog.show();
                } else if (resultCode == 7002) {
                    CustomAlertDialog addFailed = new CustomAlertDialog(this).setTitleText(getString(R.string.add_failed))
                            .setMessage(getString(R.string.nemo_new_mcircle_enber_add_fail));
                    addFailed.show();
                }
            }
        } else if (msg.what == Msg.Business.BS_APP_GET_ADDED_ADDRESS_LIST) {
            // Contacts are loaded only if the contacts permission is already held. Without it, the
            // permission result for request 6 loads them later. On failure, the load error is
            // shown and the dialog is hidden.
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                AddAddressBookData addressBookData = (AddAddressBookData) msg.obj;
                if (addressBookData != null) {
                    mAddedList = addressBookData.getContacts();
                    if (AndroidPermissionUtils.checkPermissionContacts(this)) {
                        setContactsData();
                    }
                }
            } else {
                AlertUtil.showAlert(R.string.voice_history_load_failed);
                hideDialog();
            }
        }
    }

    /**
     * Starts the account binding activity for a result with the login user's id, recoverDevId and
     * the searched number. Any failure, including a missing service or profile, is only logged.
     */
    private void DuerOauthOper(Activity activity) {
        try {
            BindDuerAccountActivity.startActivityForResult(activity, getAIDLService().getCurrentProfile().getId(),
                    recoverDevId, null, searchPhoneNumber, null);
        } catch (Exception e) {
            LOGGER.warning("DuerOauthOper:" + e);
        }
    }

    /**
     * 添加Nemo，分虚拟和非虚拟设备
     */
    private void checkVirtualNemo() {
        // Always asks with device id 0 and the virtual flag set. The reply then chooses between
        // offering a restore and adding a fresh device.
        addNemo(0, true);
    }

    //添加nemo device
    private void addNemo(long id, boolean isVirtual) {
        // recoverDevId keeps the id for the request-10000 retry and for the binding flow.
        // showProgress(true) only hides the keyboard. The share is created for searchPhoneNumber
        // with this device's MAC address.
        recoverDevId = id;
        showProgress(true);
        String macAddr = DeviceUtils.getMacAddress(this);
        try {
            getAIDLService().createShare(searchPhoneNumber, id, macAddr, isVirtual);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the found device is already in the current circle. The match is by device
     * id when a circle id is known, and by nemo number otherwise. It also returns false when the
     * local circle found for the device is the current one and its nemo has the searched number.
     * No local match, a missing current circle, or a service failure gives true.
     */
    private boolean canAddNemo(SimpleNemoInfo simpleNemoInfo) {
        NemoCircle localCircle = isExistInLocalNemoCircle(simpleNemoInfo);
        if (localCircle != null) {
            try {
                NemoCircle currentCircle = getAIDLService().getCircleDetail(mCircleId);
                if (currentCircle == null) {
                    return true;
                }
                boolean isExist = false;
                for (DeviceNemoCircle member : currentCircle.getNemos()) {
                    if (mCircleId > 0) {
                        if (simpleNemoInfo.getDeviceId() == member.getDevice().getId()) {
                            isExist = true;
                            break;
                        }
                    } else {
                        if (member.getDevice().getNemoNumber().equals(searchPhoneNumber)) {
                            isExist = true;
                            break;
                        }
                    }
                }

                if (isExist) {
                    return false;
                }
                return !localCircle.getNemo().getNemoNumber().equals(searchPhoneNumber)
                        || currentCircle.getId() != localCircle.getId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return true;

    }

    /**
     * Only with a known circle id: true when any device entry of the loaded circle has the found
     * nemo number. The loop variable hides the nemoCircle field.
     */
    private boolean isInterconnection(SimpleNemoInfo simpleNemoInfo) {
        if (mCircleId > 0) {
            for (DeviceNemoCircle nemoCircle : nemoCircle.getNemos()) {
                if (nemoCircle.getNemoNumber().equals(simpleNemoInfo.getNemoNumber())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the user's circles in order. It returns the first circle whose own nemo has the
     * searched number or, when a circle id is known, that lists the found device id. An entry
     * without a device stops the scan of that circle. Returns null when nothing matches or the
     * service fails.
     */
    private NemoCircle isExistInLocalNemoCircle(SimpleNemoInfo simpleNemoInfo) {
        try {
            List<NemoCircle> nemoCircles = getAIDLService().getCircleList();
            NemoCircle nemoCircle = null;
            for (NemoCircle nemoCircle2 : nemoCircles) {
                if (nemoCircle2.getNemo().getNemoNumber().equals(searchPhoneNumber)) {
                    nemoCircle = nemoCircle2;
                    break;
                }
                if (mCircleId > 0) {
                    boolean isExist = false;
                    for (DeviceNemoCircle deviceNemoCircle : nemoCircle2.getNemos()) {
                        if (deviceNemoCircle.getDevice() == null) {
                            break;
                        }
                        if (simpleNemoInfo.getDeviceId() == deviceNemoCircle.getDevice().getId()) {
                            isExist = true;
                            break;
                        }
                    }
                    if (isExist) {
                        nemoCircle = nemoCircle2;
                        break;
                    }
                }
            }
            return nemoCircle;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the input box again rather than using the number already searched, removing all
     * spaces. An empty result focuses the box and shows an alert. Any other result starts the
     * virtual-device check.
     */
    private void attemptAddNemo() {
        // Store values at the time of the search attempt.
        searchPhoneNumber = textPhoneNumber.getText().toString().replace(" ", "");
        boolean cancel = false;
        View focusView = null;
        int errorMessage = 0;

        if (TextUtils.isEmpty(searchPhoneNumber)) {
            focusView = textPhoneNumber;
            cancel = true;
            errorMessage = R.string.error_invalid_nemo_id;

        }

        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
            popupAlert(errorMessage);
        } else {
            checkVirtualNemo();
        }

    }


    /**
     * pos 0 adds the contact and any other value looks it up. Both paths refuse names in
     * pstnNames. An add keeps the model in addModel for its reply. A lookup sends the contact's
     * phone through sendFeedback2, not selectByName, and leaves mCanSearch untouched.
     */
    private void setItemClick() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, UserPhoneContactModel model, int pos) {
                if (pos == 0) {
                    //添加
                    if (isPstnNumber(model.getName())) {
                        AlertUtil.showAlert(R.string.add_failed);
                        return;
                    }
                    addModel = model;
                    addMember(model);
                } else {
                    if (isPstnNumber(model.getName())) {
                        AlertUtil.showAlert(R.string.unknown_user);
                        return;
                    }
                    searchPhoneNumber = model.getPhone();
                    search(searchPhoneNumber);
                }

            }
        });
    }

    /**
     * Typed search. The number goes to selectByName, and its reply is handled in onMessage.
     */
    private void search() {
        LOGGER.info("CHECK_NUMBER ==============> search");
        if (!mCanSearch) {
            return;
        }
        // Blocks repeated searches until a reply handler for message BS_QUERY_USER_RESPONSE,
        // BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE or BS_QUERY_VIRTUAL_NEMO_BY_USERID_RESPONSE, a
        // failed number check, or onResume, sets the flag back. All spaces are removed, so
        // "138 1234 5678" is searched as "13812345678".
        mCanSearch = false;
        searchPhoneNumber = textPhoneNumber.getText().toString();
        searchPhoneNumber = searchPhoneNumber.replace(" ", "");
        // Input made only of spaces counts as empty here. Search is reopened so the user can try
        // again.
        if (searchPhoneNumber.length() == 0) {
            mCanSearch = true;
            popupAlert(R.string.prompt_input_phone_or_nemo);
            return;
        }
        RxBus.get().post(new StatIncrease("family_search_add_edit_search"));
        try {
            LOGGER.info("CHECK_NUMBER ==============> start");
            getAIDLService().selectByName(searchPhoneNumber);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the loading dialog, which the reply handlers in onMessage hide.
     */
    private void search(String name) {
        popupDialog(R.string.loading);
        try {
            getAIDLService().sendFeedback2(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the contact's name and phone with mNemoDevice's id, so mNemoDevice has to be set. The
     * reply is message BS_APP_ADD_ADDRESS_LIST.
     */
    private void addMember(UserPhoneContactModel model) {
        popupDialog(R.string.loading);
        try {
            getAIDLService().sendMessageTo(model.getName(), model.getPhone(), mNemoDevice.getId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reuses the shared contact list that PhoneContactUtil already holds. The map step runs on an
     * io thread and also sets the index bar items there. onNext runs on the main thread and
     * clones, marks and publishes the list. onCompleted hides the dialog and toggles the empty
     * view. An error only hides the dialog.
     */
    private void setData() {
        Observable.just(1).map(new Func1<Integer, List<UserPhoneContactModel>>() {
            @Override
            public List<UserPhoneContactModel> call(Integer integer) {
                mIndexBar.setItems(PhoneContactUtil.userPhoneContact);
                return PhoneContactUtil.userPhoneContact;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<UserPhoneContactModel>>() {
                    @Override
                    public void onCompleted() {
                        phoneContactHandleComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOGGER.info("setData Error");
                        hideDialog();
                    }

                    @Override
                    public void onNext(List<UserPhoneContactModel> list) {
                        cloneData(list);
                        checkHasAddNumber(mDatas);
                        mAdapter.setContacts(mDatas);
                        mAdapter.notifyDataSetChanged();//不能少，否则没有数据
                        mDecoration.setDatas(mDatas); //悬浮索引
                    }
                });
    }

    /**
     * An empty list shows the empty view. Its text says there are no contacts when the contacts
     * provider returns rows, and shows the permission hint otherwise.
     */
    private void phoneContactHandleComplete() {
        hideDialog();
        mIndexBar.requestLayout();
        mIndexBar.invalidate();
        if (mDatas.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            if (canReadConnacts(this)) {
                tvHasNoConnector.setText(R.string.has_no_connector);
            } else {
                tvHasNoConnector.setText(R.string.has_no_connector_permission);
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

    }

    /**
     * True only if a query of all contacts returns at least one row. A denied permission or a null
     * cursor throws inside the try, and the catch returns false.
     */
    private boolean canReadConnacts(Context context) {
        boolean canReadConnacts = false;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, null);
            canReadConnacts = cursor.getCount() > 0;
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return canReadConnacts;
    }


    /**
     * Reads every contact on an io thread and puts the result in the shared PhoneContactUtil list,
     * so the next setContactsData call takes the setData path. The main-thread steps are the same
     * as in setData.
     */
    private void readContactAndSetData() {
        Observable.just(1).map(new Func1<Integer, List<UserPhoneContactModel>>() {

            @Override
            public List<UserPhoneContactModel> call(Integer integer) {
                PhoneContactUtil.userPhoneContact.clear();
                PhoneContactUtil.userPhoneContact = PhoneContactUtil.readAllContacts(getApplicationContext());
                mIndexBar.setItems(PhoneContactUtil.userPhoneContact);
                return PhoneContactUtil.userPhoneContact;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<UserPhoneContactModel>>() {
                    @Override
                    public void onCompleted() {
                        phoneContactHandleComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOGGER.info("readContactAndSetData Error");
                        hideDialog();
                    }

                    @Override
                    public void onNext(List<UserPhoneContactModel> stringList) {
                        cloneData(stringList);
                        checkHasAddNumber(mDatas);
                        mAdapter.setContacts(mDatas);
                        mAdapter.notifyDataSetChanged();//不能少，否则没有数据
                        mDecoration.setDatas(mDatas); //悬浮索引
                    }
                });
    }

    /**
     * Marks each contact already in the circle or on the added list, copying its icon URL. Phones
     * from the circle and the added list lose a "+86-" prefix and must then equal the contact phone
     * exactly, e.g. "+86-13812345678" matches a contact stored as "13812345678". Reads mAddedList,
     * so message BS_APP_GET_ADDED_ADDRESS_LIST assigns that list before calling setContactsData. A
     * null nemoCircle leaves every contact unmarked.
     */
    private synchronized void checkHasAddNumber(List<UserPhoneContactModel> list) {
        LOGGER.info("Has do check number start");
        for (UserPhoneContactModel model : list) {
            if (nemoCircle == null) {
                break;
            }
            if (nemoCircle.getManager().getCellPhone().replace("+86-", "").equals(model.getPhone())) {
                model.setNemoAdd(true);
                model.setIconUrl(nemoCircle.getManager().getProfilePicture());
            } else {
                for (UserNemoCircle upCircle : nemoCircle.getUsers()) {
                    // A null member, a member without a user, or a member without a phone ends the
                    // member scan for this contact, not just that entry. The added-list loop below
                    // stops the same way on a null entry or phone.
                    if (upCircle == null || upCircle.getUser() == null) {
                        break;
                    }
                    if (upCircle.getUser().getCellPhone() == null) {
                        LOGGER.info("error : cellPhone is null!!!");
                        break;
                    }
                    String circlecell = upCircle.getUser().getCellPhone().replace("+86-", "");

                    LOGGER.info("user:" + upCircle.getUser().getDisplayName() + "---cellphone:" + upCircle.getUser().getCellPhone());

                    if (circlecell.equals(model.getPhone())) {
                        model.setNemoAdd(true);
                        model.setIconUrl(upCircle.getUser().getProfilePicture());
                    }
                }
                for (AddAddressBookData.AddressBookData data : mAddedList) {
                    if (data == null || data.getCellPhone() == null) {
                        break;
                    }
                    String circlecell = data.getCellPhone().replace("+86-", "");
                    if (circlecell.equals(model.getPhone())) {
                        model.setNemoAdd(true);
                        model.setIconUrl(data.getProfilePicture());
                    }
                }
            }


        }
        LOGGER.info("Has do check number end");
    }

    /**
     * A null list leaves mDatas unchanged. Otherwise mDatas is cleared and refilled in place, so
     * the adapter and the decoration keep holding the same list object.
     */
    private void cloneData(List<UserPhoneContactModel> stringList) {
        if (stringList != null) {
            mDatas.clear();
            for (UserPhoneContactModel model : stringList) {
                mDatas.add(model.clone());
            }
        }
    }

    /**
     * Message dialog whose single left button is labelled for re-entering the number.
     */
    private void popupAlert(int res) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(NemoSearchActivity.this).setMessage(getString(res))
                .setLeftText(getString(R.string.button_text_reenter));

        alertDialog.show();
    }

    /**
     * With true it only hides the soft keyboard. With false it does nothing.
     */
    private void showProgress(final boolean show) {
        if (show) {
            hideSoftKeyboard();
        }

    }


    /**
     * Runs once the service is ready. It loads the login user, then the device's circle, then the
     * list of circles. Each step catches its own RemoteException, so a failed step leaves its
     * value null and the later steps still run. mNemoDevice has to be set, because its id is used
     * directly.
     */
    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        try {
            mLoginUser = getAIDLService().getCurrentProfile();
        } catch (RemoteException e) {
            L.e("aidl getLoginUser error");
        }

        try {
            nemoCircle = getAIDLService().getCircle(mNemoDevice.getId());
            getAIDLService().cancelCall(mNemoDevice.getId());
            // When the intent gave no circle id, the id of the device's circle is used from here
            // on.
            if (mCircleId == 0) {
                mCircleId = nemoCircle.getId();
            }
        } catch (RemoteException e) {
            L.e("aidl queryNemoCircleById error,mCircleId is " + mCircleId);
        }

        List<NemoCircle> mList = null;
        try {
            mList = getAIDLService().getCircleList();
        } catch (RemoteException e) {
            L.e("aidl queryNemoCircle error");
        }

        // Created even when loading fails, so isCurrentUserNemo then finds an empty list. Only
        // nemos of circles whose manager id equals the login user's id are added.
        nemosOfLoginUser = new ArrayList<UserDevice>();
        if (mLoginUser != null && mList != null && mList.size() > 0) {
            for (NemoCircle item : mList) {
                if (item.getManager().getId() == mLoginUser.getId()) {
                    nemosOfLoginUser.add(item.getNemo());
                }
            }
        }

    }

    /**
     * With a circle id, the found number is compared only with the loaded circle's nemo. Without
     * one, it is compared with every device in nemosOfLoginUser.
     */
    private boolean isCurrentUserNemo(SimpleNemoInfo simpleNemoInfo) {
        if (mCircleId > 0) {
            if (nemoCircle.getNemo().getNemoNumber().equals(simpleNemoInfo.getNemoNumber())) {
                return true;
            }
        } else if (nemosOfLoginUser != null) {
            for (UserDevice nemo : nemosOfLoginUser) {
                if (nemo.getNemoNumber().equals(simpleNemoInfo.getNemoNumber())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first device in the service's device list with an equal nemo number. Returns
     * null when none matches or the call fails.
     */
    private UserDevice queryNemoByNemoNumberFromLoacl(String nemoNumber) {
        UserDevice userDevice = null;
        try {
            List<UserDevice> devices = getAIDLService().getUserDevices();
            for (UserDevice device : devices) {
                if (device.getNemoNumber().equals(nemoNumber)) {
                    userDevice = device;
                    break;
                }
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return userDevice;
    }

    /**
     * Returns the circle entry's device whose id equals the found device id, after setting its
     * nemo number to the found one. Returns null if no entry matches.
     */
    private UserDevice queryNemoByDeviceIdFromLoacl(SimpleNemoInfo simpleNemoInfo) {
        UserDevice userDevice = null;
        try {
            NemoCircle nemo = getAIDLService().getCircleDetail(mCircleId);
            for (DeviceNemoCircle nemoCircle : nemo.getNemos()) {
                if (simpleNemoInfo.getDeviceId() == nemoCircle.getDevice().getId()) {
                    userDevice = nemoCircle.getDevice();
                    userDevice.setNemoNumber(simpleNemoInfo.getNemoNumber());
                    return userDevice;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return userDevice;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request 6 is the contacts permission. A denial shows a prompt. Contact loading runs
        // either way, so the empty view and its permission text can still appear.
        switch (requestCode) {
            case 6: {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PromptDialogFragment.showPromptDialog(this.getFragmentManager(),
                            getString(R.string.contacts_permission),
                            R.string.dialog_alert_Known);
                }
                setContactsData();
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Reuses the shared contact list when it already holds entries. Otherwise the contacts are
     * read from the device first.
     */
    private void setContactsData() {
        if (PhoneContactUtil.userPhoneContact != null && !PhoneContactUtil.userPhoneContact.isEmpty()) {
            setData();
        } else {
            readContactAndSetData();
        }

    }

}
