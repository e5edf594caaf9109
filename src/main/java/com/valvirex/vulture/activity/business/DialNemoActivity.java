/*
 * Runs a dial pad screen where on-screen keys feed synthetic key events into a digits field, and a
 * list of past call records is filtered on every text change. A tap on a record or on the dial
 * button hands the number to the call service through setStatusCode and, for most paths, opens
 * CallActivity right away in a waiting state. onMessage then reacts to the number lookup response
 * by choosing a call path from the returned number type. Password-protected numbers go through
 * checkNumberPwd and the password check response. These steps share the fields dialnumber,
 * dialPwd, destNemo, isFromHistory and errorTimes, so their order of updates matters.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valvirex.android.stat.record.CallRecordStat;
import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.dialog.EnterRoomPwdDialog;
import com.valvirex.android.dialog.PasswordCallback;
import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DigitsEditText;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallState;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.call.CallActivity;
import com.valvirex.vulture.adapter.CallRecordAdapter;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.search.CallRecordSearchModel;
import com.valvirex.vulture.search.RecordSearcher;
import com.hwangjr.rxbus.RxBus;
import com.obvovik.cdr.CallRecordReport;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import vulture.module.call.sdk.stat.RtcStatSdk;

/**
 * Dial num activity.
 *
 */
public class DialNemoActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Backs the list view. updateListView gives it each filtered list together with
     * number2AvatarsMap.
     */
    private CallRecordAdapter callRecordAdapter;

    /**
     * Full, unfiltered record list in the order fillAdapter produced. Every text change filters
     * this list, never the adapter's current contents.
     */
    private ArrayList<CallRecordSearchModel> callRecordList;

    private static final String DIAL_NEMO_SEPERATE = "\\*\\*";

    private static final Logger LOGGER = Logger.getLogger("DialNemoActivity");

    /**
     * Fade durations in milliseconds for showing and hiding the dial pad; setDialPadVisible picks
     * one of them.
     */
    public static final int ANIMATION_DURATION_SHOW = 150;
    public static final int ANIMATION_DURATION_HIDE = 300;


    private TextView textViewPrompt;
    private ListView listView;

    /**
     * Target visibility of the dial pad. setDialPadVisible returns early when it already matches,
     * and the hide animation's end handler reads it to decide whether to set GONE.
     */
    private boolean mDailPadVisible = true;

    private  TableLayout mDialPadLayout;
    /**
     * Target built while handling a lookup response. It is kept so that a later successful
     * password check can place the call to the same device.
     */
    private UserDevice destNemo;
    private AlphaAnimation mAlphShowaAnimation = null;
    private AlphaAnimation mAlphHideAnimation = null;
    private ImageButton mDailButton;

    /**
     * Position and time of the last accepted list click, used to drop a repeated tap on the same
     * row within 1000 ms.
     */
    private int mLastPosition = -1;
    private long mClickTime = -1;
    /**
     * Filled from the service's getCircleMap in fillAdapter and handed to the adapter with every
     * non-empty update.
     */
    private Map<String, String> number2AvatarsMap = new HashMap<String, String>();

    private DigitsEditText m_etDigits;

    /**
     * Number returned by the last lookup response. makeCallDevice, makecallNemoNo and the password
     * dialog callback read this field rather than taking the number as a parameter.
     */
    private String dialnumber = null;
    /**
     * Room or device password for the pending call. It is cleared when a dial starts and after
     * each call screen is built, so a password is used for at most one call. makeCallDevice
     * appends it after "**" in a conference URI.
     */
    private String dialPwd = null;

    /**
     * Set when a history row is tapped. Each call launch and each typed password clear it, and a
     * failed password check reads it to choose between reopening the entry dialog and showing an
     * error prompt.
     */
    private boolean isFromHistory = false;

    /**
     * Number of failed password checks since the last dial, row tap or successful check; the third
     * failure shows the limit prompt instead of another retry.
     */
    private int errorTimes = 0;


    public DialNemoActivity() {
    }

    /**
     * Binds views and listeners only. Records are loaded later by fillAdapter from onResume and
     * onViewAndServiceReady, because the call service may not be ready yet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_pad);
        setTitle(R.string.setting_dail);

        initAnimations();
        textViewPrompt = (TextView)findViewById(R.id.no_callrecord_prompt);
        listView = (ListView)findViewById(R.id.select_mem_list);

        callRecordList = new ArrayList<CallRecordSearchModel>();
        // The adapter starts with an empty list; updateListView supplies data once records arrive.
        callRecordAdapter = new CallRecordAdapter(this, Collections.<CallRecordSearchModel>emptyList());

        listView.setAdapter(callRecordAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // wheelIndex is the tapped row. The stat event is sent before the index and double-tap
            // checks, so ignored taps are counted too.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int wheelIndex, long id) {
                RtcStatSdk.start();
                RtcStatSdk.statWithEvent("CallStartFromRecord", 0);
                Log.i("phone_dial_contacts", "btn_click: "+System.currentTimeMillis());
                if (wheelIndex < 0) {
                    return;
                }

                // ignore a second click on the same item within one second
                if (mLastPosition == wheelIndex && Math.abs(mClickTime - System
                        .currentTimeMillis()) < 1000) {
                    L.i("double click,miss");
                    return;
                }

                // A new call attempt from history starts with a fresh failure count and marks any
                // password found later as coming from a saved record.
                errorTimes = 0;
                isFromHistory = true;

                mLastPosition = wheelIndex;
                mClickTime = System.currentTimeMillis();

                CallRecordSearchModel callRecord = (CallRecordSearchModel) callRecordAdapter.getItem(wheelIndex);

                if (null != callRecord) {

                    // Call types match what the call launchers store: 3 for a conference, 1 for a
                    // device and 2 for an app user. Type 3 only passes the number to
                    // setStatusCode, without opening a call screen here.
                    if (callRecord.getCallType() == 3) {
                            if (null != getAIDLService()) {
                                try {
                                    String dailNumber = callRecord.getFormattedDailNumber();
                                    getAIDLService().setStatusCode(dailNumber, 1);
                                } catch (RemoteException e) {
                                    L.e("aidl error", e);
                                }
                            }
                    }else if (callRecord.getCallType() == 1) {
                        if (null != getAIDLService()) {
                            try {
                                LOGGER.info("getDailNumber:" + getClass().getName());
                                String dailNumber = callRecord.getFormattedDailNumber();
                                getAIDLService().setStatusCode(dailNumber, 1);
                                // Placeholder device with id 0 and no avatar. Passing isFirst=true
                                // makes the call screen wait for the lookup result, and
                                // makeCallDevice skips saving a record when the URI value is empty
                                // or "0".
                                UserDevice nemo = new UserDevice();
                                nemo.setDisplayName(callRecord.getDisplayName());
                                nemo.setAvatar("");
                                nemo.setId(0L);
                                CallRecordReport.CALL_PROPERTY.scene = "recent";
                                CallRecordReport.CALL_PROPERTY.trigger = System.currentTimeMillis();
                                makeCallDevice(nemo, false, true);
                            } catch (RemoteException e) {
                                L.e("aidl error", e);
                            }
                        }
                    }else if (callRecord.getCallType() == 2) {

                        UserProfile user = new UserProfile();
                        user.setProfilePicture(callRecord.getUserPictureUrl());
                        user.setDisplayName(callRecord.getDisplayName());
                        // Long.valueOf throws NumberFormatException when the record's URI value is
                        // not a decimal number.
                        user.setId(Long.valueOf(RemoteUri.getUriValue(callRecord.getRemoteUrl())));
                        CallRecordReport.CALL_PROPERTY.scene = "recent";
                        CallRecordReport.CALL_PROPERTY.trigger = System.currentTimeMillis();
                        makeCallUser(user, callRecord.getFormattedDailNumber(), true);
                    }
                    // Posted for every non-null record, whatever its call type.
                    RxBus.get().post(new StatIncrease("app_myand_explorer_phone_dial_list_item"));
                }
            }
        });

        // Any touch on the list hides the dial pad. Returning false leaves the event to the list,
        // so scrolling and row clicks still work.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setDialPadVisible(false);
                return false;
            }
        });

        mDialPadLayout = (TableLayout)findViewById(R.id.dialpad);

        findViewById(R.id.one).setOnClickListener(this);
        findViewById(R.id.two).setOnClickListener(this);
        findViewById(R.id.three).setOnClickListener(this);
        findViewById(R.id.four).setOnClickListener(this);
        findViewById(R.id.five).setOnClickListener(this);
        findViewById(R.id.six).setOnClickListener(this);
        findViewById(R.id.seven).setOnClickListener(this);
        findViewById(R.id.eight).setOnClickListener(this);
        findViewById(R.id.nine).setOnClickListener(this);
        // Period and zero also take long presses, which insert "." and "+"; a long press on delete
        // clears the whole field (see onLongClick).
        findViewById(R.id.period).setOnClickListener(this);
        findViewById(R.id.period).setOnLongClickListener(this);
        findViewById(R.id.zero).setOnClickListener(this);
        findViewById(R.id.zero).setOnLongClickListener(this);
        findViewById(R.id.pound).setOnClickListener(this);
        findViewById(R.id.deleteButton).setOnClickListener(this);
        findViewById(R.id.deleteButton).setOnLongClickListener(this);


        mDailButton = (ImageButton) findViewById(R.id.dialButton);
        mDailButton.setOnClickListener(this);

        findViewById(R.id.softKeyboardButton).setOnClickListener(this);
        findViewById(R.id.show_dialpad).setOnClickListener(this);


        m_etDigits = (DigitsEditText)findViewById(R.id.digits);

        // Keeps the system keyboard from opening when the field gains focus, since input comes
        // from the on-screen pad.
        setShowSoftInputOnFocus(m_etDigits, false);
        m_etDigits.setOnClickListener(this);

        m_etDigits.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Filters the full record list with the whole current text, so deleting characters
                // widens the results again.
                ArrayList<CallRecordSearchModel> filterList = RecordSearcher
                        .filterRecords(callRecordList, s.toString());
                updateListView(filterList);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter's resources when the screen goes away.
        if(callRecordAdapter != null){
            callRecordAdapter.release();
        }
    }

    void playTone(int tone) {
    }

    /**
     * The dial button was disabled by onClick before this runs. Each early exit re-enables it
     * here; on success it stays disabled until onMessage handles the lookup response.
     */
    private void onDialButtonClicked() {
        RtcStatSdk.start();
        RtcStatSdk.statWithEvent("CallStartFromDial", 0);
        Log.i("phone_dial_call", "btn_click: "+System.currentTimeMillis());
        dialPwd = null;
        errorTimes = 0;
        // Empty input shows a prompt and makes no service call.
        if(m_etDigits.getText().length() == 0){
            AlertUtil.showAlert(R.string.prompt_input_phone_or_nemo);
            mDailButton.setEnabled(true);
            return;
        }
        String dailNumber = m_etDigits.getText().toString();

        if (null != getAIDLService()) {

                try {
                    getAIDLService().setStatusCode(dailNumber, 1);
                    // The typed digits become the display name of a placeholder device with id 0.
                    // With isFirst=true the call screen opens in a waiting state before the lookup
                    // answers.
                    UserDevice nemo = new UserDevice();
                    nemo.setDisplayName(dailNumber);
                    nemo.setAvatar("");
                    nemo.setId(0L);
                    CallRecordReport.CALL_PROPERTY.scene = "dial";
                    CallRecordReport.CALL_PROPERTY.trigger = System.currentTimeMillis();
                    makeCallDevice(nemo, false, true);

                } catch (RemoteException e) {
                    L.e("aidl error", e);
                    mDailButton.setEnabled(true);
                }

            // Posted whenever a service exists, even after a RemoteException.
            RxBus.get().post(new StatIncrease("app_myand_explorer_phone_dial_num"));
        } else {
            mDailButton.setEnabled(true);
        }

    }

    private void onSoftKeyboardBtnClicked() {
        setDialPadVisible(false);
    }

    private void onShowDialPadBtnClicked() {
        setDialPadVisible(true);
    }

    /**
     * Sends only an ACTION_DOWN event to the field's onKeyDown, so insertion at the cursor and
     * deletion follow EditText's own key handling; no key-up is sent.
     */
    private void keyPressed(int keyCode) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        m_etDigits.onKeyDown(keyCode, event);
    }

    /**
     * The parameter named count is the clicked view.
     */
    @Override
    public void onClick(View count) {
        switch (count.getId()) {
        case R.id.one:
            playTone(1);
            keyPressed(KeyEvent.KEYCODE_1);
            break;
        case R.id.two:
            playTone(2);
            keyPressed(KeyEvent.KEYCODE_2);
            break;
        case R.id.three:
            playTone(3);
            keyPressed(KeyEvent.KEYCODE_3);
            break;
        case R.id.four:
            playTone(4);
            keyPressed(KeyEvent.KEYCODE_4);
            break;
        case R.id.five:
            playTone(5);
            keyPressed(KeyEvent.KEYCODE_5);
            break;
        case R.id.six:
            playTone(6);
            keyPressed(KeyEvent.KEYCODE_6);
            break;
        case R.id.seven:
            playTone(7);
            keyPressed(KeyEvent.KEYCODE_7);
            break;
        case R.id.eight:
            playTone(8);
            keyPressed(KeyEvent.KEYCODE_8);
            break;
        case R.id.nine:
            playTone(9);
            keyPressed(KeyEvent.KEYCODE_9);
            break;
        case R.id.zero:
            playTone(0);
            keyPressed(KeyEvent.KEYCODE_0);
            break;
        case R.id.pound:
            playTone(11);
            keyPressed(KeyEvent.KEYCODE_POUND);
            break;
        // The period key types '*', the separator used in conference URIs such as "123456**8888";
        // its long press types a literal ".".
        case R.id.period:
            playTone(10);
            keyPressed(KeyEvent.KEYCODE_STAR);
            break;
        case R.id.deleteButton:
            keyPressed(KeyEvent.KEYCODE_DEL);
            break;
        case R.id.dialButton:
			// Disabled until the input is found empty, the lookup cannot be sent, or a lookup
			// response arrives, to block repeated dials.
			mDailButton.setEnabled(false);
            onDialButtonClicked();
            break;
        case R.id.softKeyboardButton:
            onSoftKeyboardBtnClicked();
            break;
        // The cursor is made visible only when the field already has text.
        case R.id.digits:
            if (m_etDigits.length() != 0) {
                m_etDigits.setCursorVisible(true);
            }
            break;
        case R.id.show_dialpad:
            onShowDialPadBtnClicked();
            break;
        default:
            break;
        }
    }

    /**
     * Returning true consumes the long press, so the matching click does not also fire for these
     * keys or for any other view.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
        case R.id.deleteButton:
            m_etDigits.setText("");
            break;
        case R.id.zero:
            m_etDigits.append("+");
            break;
        case R.id.period:
            m_etDigits.append(".");
            break;
        default:
            break;
        }
        return true;
    }


    /**
     * Wraps each record in a search model and records its contact in CallRecordStat; a null input
     * yields an empty list.
     */
    private ArrayList<CallRecordSearchModel> callRecord2SearchModel(List<CallRecord> callRecordList) {
        ArrayList<CallRecordSearchModel> res = new ArrayList<CallRecordSearchModel>();
        if(callRecordList != null) {
            for (CallRecord r : callRecordList) {
                CallRecordSearchModel m = new CallRecordSearchModel(r);
                res.add(m);
                CallRecordStat.record(m.getContact());
            }
        }
        return res;
    }

    /**
     * On a null or empty list the adapter is left untouched and only hidden, with the "no records"
     * prompt shown in its place.
     */
    private void updateListView(ArrayList<CallRecordSearchModel> callRecords) {

        if(callRecords == null || callRecords.isEmpty() ) {
            listView.setVisibility(View.INVISIBLE);
            textViewPrompt.setVisibility(View.VISIBLE);
        } else {
            callRecordAdapter.updateData(callRecords, this.number2AvatarsMap);
            listView.setVisibility(View.VISIBLE);
            textViewPrompt.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Does nothing while the service is unavailable. It reverses the service's list before
     * converting it. An empty list leaves callRecordList and the view unchanged, and a non-empty
     * one replaces the display with the full list even if digits are typed.
     */
    private void fillAdapter() {
        if (null != getAIDLService()) {
            try {
                this.number2AvatarsMap = getAIDLService().getCircleMap();

                ArrayList<CallRecord> list = (ArrayList<CallRecord>) getAIDLService()
                        .getCallRecords();

                if (!list.isEmpty()) {
                    Collections.reverse(list);
                    callRecordList = callRecord2SearchModel(list);
                    updateListView(callRecordList);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    private void saveOrUpdateCallRecord(CallRecord call){
    }


    /**
     * Handles three messages: the number lookup response, call state changes, and the password
     * check response.
     */
    @Override
    protected void onMessage(Message msg) {
        if (Msg.Business.BS_QUERY_NUMBER_RESPONSE == msg.what) {
            LOGGER.info("BS_QUERY_NUMBER_RESPONSE:" + msg.arg1 + ", arg2:" + msg.arg2);
            // Only responses whose arg2 is 1 are handled; every setStatusCode call in this class
            // passes 1 as its second argument.
            if(msg.arg2 != 1){
                return;
            }
            if (HttpURLConnection.HTTP_OK == msg.arg1) {

                CallUrlInfoRestData callInfo = (CallUrlInfoRestData) msg.obj;
                if(callInfo != null){
                    LOGGER.info("CallUrlInfoRestData:" + callInfo);
                }
                dialnumber = callInfo.getDialNumber();
                // Number types are compared case-insensitively. CONFERENCE and VIRTUALNEMO with a
                // password first try the room password saved in the matching call record, checked
                // silently, and open the entry dialog only when none is saved.
                if(callInfo.getNumberType().equalsIgnoreCase("CONFERENCE")){
                    if(callInfo.isEnablePwd()){
                        destNemo = new UserDevice();
                        destNemo.setNemoNumber(dialnumber);

                        destNemo.setType(2);
                        destNemo.setAvatar(callInfo.getAvatar());
                        destNemo.setDisplayName(callInfo.getDisplayName());
                        CallRecord callRecord = getCallRecordByNumber(dialnumber);
                        if(callRecord != null) {
                            dialPwd = callRecord.getRoompwd();
                        }

                        if (dialPwd != null) {
                            checkNumberPwd(dialnumber, dialPwd,true);
                        } else {
                            showEnterPwd(true);
                        }
                    }else{
                        destNemo = new UserDevice();
                        destNemo.setNemoNumber(dialnumber);
                        destNemo.setType(2);
                        destNemo.setAvatar(callInfo.getAvatar());
                        destNemo.setDisplayName(callInfo.getDisplayName());
                        makeCallDevice(destNemo, true);
                    }
                }else if(callInfo.getNumberType().equalsIgnoreCase("VIRTUALNEMO")){
                    // With a password, a virtual number is checked with isConference=true, so
                    // after success it is called as a conference. Without a password it goes
                    // through makecallNemoNo instead.
                    if(callInfo.isEnablePwd()){
                        destNemo = new UserDevice();
                        destNemo.setNemoNumber(dialnumber);
                        destNemo.setType(2);
                        destNemo.setAvatar(callInfo.getAvatar());
                        destNemo.setDisplayName(callInfo.getDisplayName());
                        destNemo.setId(Long.valueOf(RemoteUri.getUriValue(callInfo.getCallUrl())));
                        CallRecord callRecord = getCallRecordByNumber(dialnumber);
                        if(callRecord != null) {
                            dialPwd = callRecord.getRoompwd();
                        }
                        if (dialPwd != null) {
                            checkNumberPwd(dialnumber, dialPwd,true);
                        } else {
                            showEnterPwd(true);
                        }
                    }else{
                        destNemo = new UserDevice();
                        destNemo.setNemoNumber(dialnumber);
                        destNemo.setType(2);
                        destNemo.setAvatar(callInfo.getAvatar());
                        destNemo.setDisplayName(callInfo.getDisplayName());
                        destNemo.setId(Long.valueOf(RemoteUri.getUriValue(callInfo.getCallUrl())));
                        makecallNemoNo(destNemo);
                    }
                }else if(callInfo.getNumberType().equalsIgnoreCase("NEMO")){
                    // Avatars owned by "ADMIN" are replaced with an empty string.
                    destNemo = new UserDevice();
                    destNemo.setNemoNumber(dialnumber);

                    destNemo.setType(2);
                    destNemo.setId(callInfo.getDeviceId());
                    destNemo.setAvatar("ADMIN".equals(callInfo.getAvatarOwner())
                            ? "" : callInfo.getAvatar());
                    destNemo.setDisplayName(callInfo.getDisplayName());
                    if(callInfo.isEnablePwd()){
                        // The call screen that waits for this lookup closes, so that the password is asked here.
                        startFailCallActivity();
                        CallRecord callRecord = getCallRecordByNumber(dialnumber);
                        if(callRecord != null) {
                            dialPwd = callRecord.getRoompwd();
                        }

                        if (dialPwd != null) {
                            checkNumberPwd(dialnumber, dialPwd,false);
                        } else {
                            showEnterPwd(false);
                        }
                    }else{
                        makeCallDevice(destNemo, false);
                    }
                }else if(callInfo.getNumberType().equalsIgnoreCase("APP")) {
                    // isFirst is false here, so the call screen receives
                    // KEY_OUTGOING_QUERY_RESULT.
                    UserProfile user = new UserProfile();
                    user.setProfilePicture(callInfo.getAvatar());
                    user.setDisplayName(callInfo.getDisplayName());
                    user.setId(Long.valueOf(RemoteUri.getUriValue(callInfo.getCallUrl())));
                    makeCallUser(user, dialnumber);
                }else if(callInfo.getNumberType().equalsIgnoreCase("H323")){
                    // H.323 calls use the response's call number, not dialnumber.
                    makeCallH323(callInfo.getCallNumber());
                }else{
                    AlertUtil.showAlert(R.string.dial_error_nemo_number_error);
                }
                // Reloads the history after any successful lookup, including the unknown-type
                // alert case.
                fillAdapter();
            } else if (HttpURLConnection.HTTP_BAD_REQUEST == msg.arg1) {
                RxBus.get().post(new StatIncrease("10250"));
                startFailCallActivity();
                AlertUtil.showAlert(R.string.dial_error_invalid_nemo_number);
            } else if(500 == msg.arg1){
                startFailCallActivity();
                RxBus.get().post(new StatIncrease("10250"));
            }
			// Reached for every response with arg2 1, so each lookup ends the dial button's
			// disabled state.
			mDailButton.setEnabled(true);
        }else if (Msg.Call.CA_CALL_STATE_CHANGED == msg.what) {
            CallState mCallState = (CallState)msg.getData().getSerializable("state");
            String reason =  msg.getData().getString("reason");
            // For remote control the target URI is appended after '%', giving
            // "IN_REMOTE_CONTROLLING%<uri>" for the error code display.
            if(reason.equalsIgnoreCase("IN_REMOTE_CONTROLLING")){
                reason = reason + "%" + msg.getData().getString("uri");
            }

            handleCallStateChanged(mCallState, reason);
        }else if (Msg.Business.BS_CHECK_NUMBER_PWD_RESPONSE == msg.what) {
            // A missing flag counts as a device, not a conference.
            boolean isConference = msg.getData().getBoolean("isConference",false);
            if (HttpURLConnection.HTTP_OK == msg.arg1) {

                errorTimes =0;
                // A device's lookup closed the waiting call screen to ask the password: one waits again and takes the call.
                if (!isConference) {
                    // For a device, makeCallDevice is called with isFirst=true and then again with
                    // isFirst=false. For a conference only the second call runs, while dialPwd is
                    // still set, so its URI carries "number**password".
                    makeCallDevice(destNemo, false, true);
                }
                makeCallDevice(destNemo,isConference);
                fillAdapter();
            } else {
                // Example: the first and second failures lead to a retry prompt, and the third
                // shows the limit dialog and stops. errorTimes is not reset there.
                errorTimes++;
                if(errorTimes == 3) {
                    showMaxRetryTimesPrompt(isConference);
                    return;
                }

                // A failed password that came from a saved record reopens the entry dialog
                // directly; a failed typed password shows the error prompt first.
                if( (dialPwd != null)&&(isFromHistory)){
                    showEnterPwd(isConference);
                }else{
                    showErrorPwdPrompt(isConference);
                }
            }
        }
    }

    /**
     * Opens the call screen with KEY_OUTGOING_FAIL, so it leaves its waiting state without placing
     * a call.
     */
    private void startFailCallActivity(){
        Intent callActivityIntent = new Intent(this,CallActivity.class);
        callActivityIntent.putExtra("KEY_OUTGOING_FAIL", true);
        startActivity(callActivityIntent);
    }

    /**
     * Launches a call to a resolved app user, with the call screen receiving the query result.
     */
    private void makeCallUser(UserProfile user, String dailNumber){
        makeCallUser(user, dailNumber, false);
    }

    /**
     * Builds a type 2 record with a SOFT URI from the user id, then starts CallActivity. With
     * isFirst, a known id (greater than 0) skips the search, otherwise the screen waits for the
     * lookup; without isFirst it receives the query result. It then clears the digits and the
     * history flag.
     */
    private void makeCallUser(UserProfile user, String dailNumber, boolean isFirst) {

        LOGGER.info("makeCallUser##isFirst:"+isFirst);
        CallRecord call = new CallRecord();
        call.setDailNumber(dailNumber);
        call.setCallType(2);
        call.setDisplayName(user.getDisplayName());
        call.setStartTime(System.currentTimeMillis());
        call.setUserPictureUrl(user.getProfilePicture());
        call.setDeviceId(user.getId());
        call.setCallStatus(1);
        call.setRemoteUrl(RemoteUri.generateUri(String.valueOf(user.getId()), DeviceType.SOFT));
        saveOrUpdateCallRecord(call);

        Intent intent = new Intent(this, CallActivity.class);


        CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", user, null,
                PeerType.PeerType_Peer, CallMode.CallMode_AudioVideo,
                new RemoteUri(String.valueOf(user.getId()), DeviceType.SOFT), "", "app_telephone");
        intent.putExtra("KEY_OUTGOING_DIAL_NUMBER", dailNumber);
        if(isFirst){
            if(user.getId() > 0){
                intent.putExtra("KEY_OUTGOING_APP_NO_SEARCH", true);
            }else {
                intent.putExtra("KEY_OUTGOING_WAIT_QUERY", true);
            }
        }else{
            intent.putExtra("KEY_OUTGOING_QUERY_RESULT", true);
        }
        startActivity(intent);
        m_etDigits.setText("");
        isFromHistory = false;
        LOGGER.info("make call from nemo phone user number:" + dialnumber);
    }

    /**
     * Builds a bare device holding only the H.323 number and launches it as a non-conference call.
     * It also clears the pending password and history flag.
     */
    private void makeCallH323(String callNumber){
        destNemo = new UserDevice();
        destNemo.setNemoNumber(callNumber);
        Intent intent = new Intent(this, CallActivity.class);

        CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", null,
                destNemo, PeerType.PeerType_Peer, CallMode.CallMode_AudioVideo,
                new RemoteUri(String.valueOf(callNumber), DeviceType.H323), "", "app_contact");

        isFromHistory = false;
        dialPwd = null;
        intent.putExtra("isSvcOrHard", true);

        intent.putExtra("isVirtualConference", false);
        intent.putExtra("virtualConferenceName", destNemo.getDisplayName());
        startActivity(intent);
        m_etDigits.setText("");
        L.i("make call from h323 callnumber:" + callNumber);

    }

    /**
     * Non-first device or conference call, used after a lookup or password check.
     */
    private void makeCallDevice(UserDevice nemo, boolean isConference){
        makeCallDevice(nemo, isConference, false);
    }

    /**
     * A conference gets status 7, type 3 and a CONFNO URI from dialnumber, with "**" plus the
     * password appended to the dialed URI when one is pending. A device gets status 4, type 1 and
     * a HARD URI from its id.
     */
    private void makeCallDevice(UserDevice nemo, boolean isConference, boolean isFirst) {
        LOGGER.info("makeCallDevice##isFirst:"+isFirst);
        CallRecord call = new CallRecord();
        call.setRoompwd(dialPwd);
        call.setDailNumber(dialnumber);
        call.setDisplayName(nemo.getDisplayName());
        call.setStartTime(System.currentTimeMillis());
        call.setUserPictureUrl(nemo.getAvatar());
        call.setDeviceId(nemo.getId());
        Intent intent = new Intent(this, CallActivity.class);
        if(isConference) {
            call.setCallStatus(7);
            call.setCallType(3);
            call.setRemoteUrl(RemoteUri.generateUri(
                    dialnumber, DeviceType.CONFNO));
            if(dialPwd != null){

                CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", null,
                        nemo,PeerType.PeerType_Peer, CallMode.CallMode_AudioVideo,
                        new RemoteUri(dialnumber + "**" + dialPwd, DeviceType.CONFNO), "",
                        "app_telephone");
            }else{
                CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", null,
                        nemo, PeerType.PeerType_Peer, CallMode.CallMode_AudioVideo,
                        new RemoteUri(dialnumber, DeviceType.CONFNO), "", "app_telephone");
            }
        }else{
            call.setCallStatus(4);
            call.setCallType(1);
            call.setRemoteUrl(RemoteUri.generateUri(String.valueOf(nemo.getId()), DeviceType.HARD));

            CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", null, nemo,
                    PeerType.PeerType_Peer, CallMode.CallMode_AudioVideo,
                    new RemoteUri(String.valueOf(nemo.getId()), DeviceType.HARD), "", "app_contact");
        }

        // Saves the record only when the URI value is neither empty nor "0", so unresolved
        // placeholder devices are not stored.
        String id = new RemoteUri(call.getRemoteUrl()).getUriValue();
        if(!TextUtils.isEmpty(id) && !"0".equals(id)){
            saveOrUpdateCallRecord(call);
        }
        // Cleared after the intent and record are built, so the password is used by this launch
        // only.
        isFromHistory = false;
        dialPwd = null;
        intent.putExtra("isSvcOrHard", true);

        intent.putExtra("isVirtualConference", isConference);
        intent.putExtra("virtualConferenceName", nemo.getDisplayName());
        intent.putExtra("callOutFirst", isFirst);
        // isFirst tells the call screen to wait for the lookup; otherwise the lookup is already
        // done.
        if(isFirst){
            intent.putExtra("KEY_OUTGOING_WAIT_QUERY", true);
        }else{
            intent.putExtra("KEY_OUTGOING_QUERY_RESULT", true);
        }
        startActivity(intent);
        m_etDigits.setText("");

        L.i("make call from nemo phone dialnumber:" + dialnumber);
    }

    private void makecallNemoNo(UserDevice nemo) {
        CallRecord call = new CallRecord();
        call.setRoompwd(dialPwd);
        call.setDailNumber(dialnumber);
        call.setDisplayName(nemo.getDisplayName());
        call.setStartTime(System.currentTimeMillis());
        call.setUserPictureUrl(nemo.getAvatar());
        call.setDeviceId(nemo.getId());

        call.setCallStatus(4);
        call.setCallType(1);
        call.setRemoteUrl(String.valueOf(nemo.getId()) + "@NEMONO");
        saveOrUpdateCallRecord(call);

        Intent intent = new Intent(this, CallActivity.class);

        CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", null, nemo,
                PeerType.PeerType_Peer, CallMode.CallMode_AudioVideo,
                new RemoteUri(String.valueOf(nemo.getId()), DeviceType.NEMONO), "", "app_contact");

        isFromHistory = false;
        dialPwd = null;
        intent.putExtra("isSvcOrHard", true);

        intent.putExtra("isVirtualConference", false);

        intent.putExtra("virtualConferenceName", nemo.getDisplayName());
        startActivity(intent);
        m_etDigits.setText("");

    }

    /**
     * Only a disconnect shows an error, using the reason text as the error code.
     */
    private void handleCallStateChanged(CallState mCallState, String reason) {
        if (mCallState == CallState.CALL_STATE_DISCONNECTED) {

            AlertUtil.showErrorCode(reason);

        }
    }

    /**
     * Passes the number and password to setPairFlag. The result comes back as
     * BS_CHECK_NUMBER_PWD_RESPONSE. Without a service nothing is sent, so no response follows.
     */
    private void checkNumberPwd(String dailNumber, String pwd, boolean isConference) {


        if (null != getAIDLService()) {
            try {
                getAIDLService().setPairFlag(dailNumber, pwd,isConference);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }

    }

    /**
     * Returns null when the service is missing or the remote call fails, which the callers treat
     * as "no saved password".
     */
    private CallRecord getCallRecordByNumber(String dailNumber){
        if (null != getAIDLService()) {
            try {
                return getAIDLService().getCallRecordById(dailNumber);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }
        return null;

    }

    /**
     * Shows only a confirm button with no callback, so no retry follows the limit.
     */
    private void showMaxRetryTimesPrompt(boolean isConference){
        String tip = isConference? getString(R.string.conf_password_validation_limit) : getString(R.string.nemo_password_validation_limit);
        CustomAlertDialog dialog = new CustomAlertDialog(this)
                .setMessage(tip)
                .setRightText(getString(R.string.sure));
        dialog.show();
    }

    /**
     * Opens the password dialog for the current dialnumber; closing it forces the soft keyboard
     * hidden.
     */
    private void showEnterPwd(boolean isConference) {

        EnterRoomPwdDialog.show(getFragmentManager(), new PasswordCallback() {
            @Override
            public void onCallback(String pwd) {
                // An entered password is checked again through setPairFlag. The result arrives as
                // message BS_CHECK_NUMBER_PWD_RESPONSE.
                isFromHistory = false;
                dialPwd = pwd;
                if (dialPwd != null) {
                    L.i("pwd entered");

                }

                checkNumberPwd(dialnumber, dialPwd,isConference);
            }

            @Override
            public void onClose() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            }
        });
    }

    /**
     * Confirm reopens the password dialog for the same target type; cancel ends the attempt.
     */
    private void showErrorPwdPrompt(final boolean isConfRoom){

        String tip = isConfRoom? getResources().getString(R.string.conference_pwd_error) : getResources().getString(R.string.xiaoyu_pwd_error);
        CustomAlertDialog dialog = new CustomAlertDialog(this)
                .setMessage(tip)
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.sure))
                .setCallback(new AlertDialogCallback() {
                    @Override
                    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean isLeft) {
                        if(!isLeft){
                            showEnterPwd(isConfRoom);
                        }
                    }
                });
        dialog.show();



    }

    // hides the soft keyboard on focus; the method is looked up by reflection
    private void setShowSoftInputOnFocus(EditText editText, boolean show) {

        // Any failure of the reflective call is only logged, and the keyboard may then appear on
        // focus.
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, show);
        } catch (Exception e) {
            LOGGER.warning("setShowSoftInputOnFocus:" + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reloads records on every return to this screen, so calls made meanwhile appear in the list.
     */
    @Override
    public void onResume() {
        fillAdapter();

        super.onResume();

    }

    /**
     * Showing sets VISIBLE at once and fades in. Hiding only fades out, and the hide animation's
     * end handler sets GONE later. Example: hide then show within 300 ms leaves mDailPadVisible
     * true, so the late end handler keeps the pad visible.
     */
    public void setDialPadVisible(boolean visible) {
        if(mDailPadVisible == visible) {
            return;
        }
        mDailPadVisible = visible;

        if (mDailPadVisible){
            mDialPadLayout.setVisibility(View.VISIBLE);
        }

        mDialPadLayout.startAnimation(visible?mAlphShowaAnimation:mAlphHideAnimation);

    }

    /**
     * The hide fade keeps its final transparent state through fillAfter until the end handler
     * clears the animation and sets GONE. Clearing it lets the next show start from a normal
     * state.
     */
    private void initAnimations() {
        mAlphShowaAnimation = new AlphaAnimation(0, 1);
        mAlphShowaAnimation.setDuration(ANIMATION_DURATION_SHOW);

        mAlphHideAnimation = new AlphaAnimation(1, 0);
        mAlphHideAnimation.setDuration(ANIMATION_DURATION_HIDE);
        mAlphHideAnimation.setFillEnabled(true);
        mAlphHideAnimation.setFillAfter(true);

        mAlphHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!mDailPadVisible) {

                    mDialPadLayout.clearAnimation();
                    mDialPadLayout.setVisibility(View.GONE);

                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Loads records once the service is ready, since fillAdapter does nothing while getAIDLService
     * returns null.
     */
    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        fillAdapter();
    }
}
