/*
 * Looks up a user by phone number and opens either a detail screen or a not-found screen. The
 * number comes from an auto-complete field fed by the phone contacts list, which a background
 * thread reads and hands back to the UI thread. Pressing Enter or picking a suggestion runs
 * search, which shows a loading dialog and passes the cleaned number to the AIDL service.
 * onMessage handles BS_QUERY_USER_RESPONSE: a UserProfile is mapped by its state to a request type
 * and opens OperationDetailActivity, while error codes 2070 and 2039 open SearchNotFoundActivity.
 * onViewAndServiceReady loads the signed-in profile and the circle used for the self and
 * membership checks.
 */
package com.valvirex.vulture.activity.business.actions;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.OperationDetailActivity;
import com.valvirex.vulture.activity.business.personaldeatail.SearchNotFoundActivity;
import com.valvirex.vulture.adapter.AutoCompletePhoneContactAdapter;
import com.valvirex.vulture.business.po.UserPhoneContactModel;
import com.valvirex.vulture.business.utils.PhoneContactUtil;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.List;

/**
 * 搜索联系人
 */
public class AddFriendActivity extends BaseActivity {

    /**
     * Request types passed to OperationDetailActivity. onMessage also uses the literals 3 and 5.
     */
    public static final int REQUEST_TYPE_CALL = 1;
    public static final int REQUEST_TYPE_NEMO_OPT=2;

    public static final String M_CIRCLE_ID="m_circleId";

    public static final String M_NEMO_DEVICE="m_nemoDevice";

    public static final String M_REQUEST_TYPE="m_requestType";
    /**
     * Circle id from the intent, 0 when the extra is absent. It is used to fetch nemoCircle and is
     * passed on to the detail screen.
     */
    private long mCircleId;
    private UserDevice mNemoDevice;
    private int mRequestType;
    private AutoCompleteTextView textPhoneNumber;
    private String searchPhoneNumber;
    private UserProfile mLoginUser;
    private NemoCircle nemoCircle;
    private AutoCompletePhoneContactAdapter mAdapter;
    /**
     * Written by the background thread in onCreate and read on the UI thread. It stays null when
     * no contacts list exists, which turns off both suggestions and the name lookup.
     */
    List<UserPhoneContactModel> mList ;
    /**
     * 是否存在在此圈子中
     */
    private boolean exitsInCurrentCircle(UserProfile mUser) {
        // When the circle is not loaded or its fetch failed, the user counts as outside it, so a
        // state-4 user gets REQUEST_TYPE_CALL.
        if(nemoCircle==null){
            return false;
        }else{
            for(UserNemoCircle u:nemoCircle.getUsers()){
                // Members with no user object are skipped, and a match is by id alone.
                if(u.getUser()!=null && u.getUser().getId() == mUser.getId()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 跳转到详情页面
     */
    private void goContactOperation(UserProfile user,boolean isMySelf){

        Intent intent=new Intent(this, OperationDetailActivity.class);
        intent.putExtra("m_user", (Parcelable) user);
        intent.putExtra("m_requestType", mRequestType);
        intent.putExtra("m_requestNemo", (Parcelable) mNemoDevice);
        intent.putExtra("m_circleId", mCircleId);
        intent.putExtra("m_mode_read_only", isMySelf);
        startActivity(intent);
        // Closing here removes the search screen, so going back from the detail screen skips it.
        finish();
    }

    /**
     * 搜索用户电话
     */
    private void search() {
        popupDialog(R.string.loading);
        // Spaces are removed before the lookup, so "12 34 56" is searched as "123456". The same
        // cleaned string is later compared with contact phones and sent on to the not-found
        // screen.
        searchPhoneNumber = textPhoneNumber.getText().toString().replace(" ", "");
        try {
            // The dialog stays up until onMessage handles a BS_QUERY_USER_RESPONSE; only a
            // RemoteException hides it here.
            getAIDLService().deleteUploadFile2(searchPhoneNumber);
        } catch (RemoteException e) {
            L.e("aidl search error", e);
            hideDialog();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_frend);
        textPhoneNumber = (AutoCompleteTextView) findViewById(R.id.text_search_phone);
        textPhoneNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Only the key-down half of Enter starts a search and is consumed. Key-up and
                    // all other keys fall through.
                    if(event.getAction() == KeyEvent.ACTION_DOWN){
                        search();
                        return true;
                    }
                }
                return false;
            }
        });

        mCircleId=getIntent().getLongExtra(M_CIRCLE_ID,0);
        mNemoDevice=getIntent().getParcelableExtra(M_NEMO_DEVICE);
        // The contacts list is read off the UI thread, and the adapter is created back on it,
        // because views may only be touched from the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mList = PhoneContactUtil.userPhoneContact;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mList != null){
                            mAdapter = new AutoCompletePhoneContactAdapter(AddFriendActivity.this, mList);
                            textPhoneNumber.setAdapter(mAdapter);
                        }
                    }
                });
            }
        }).start();
        // Suggestions appear from the first typed character.
        textPhoneNumber.setThreshold(1);
        textPhoneNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mAdapter is set whenever a suggestion can be clicked, since suggestions exist
                // only once the adapter is attached.
                UserPhoneContactModel contact = mAdapter.getItem(position);
                if(contact != null){
                    textPhoneNumber.setText(contact.getPhone());
                    textPhoneNumber.setSelection(textPhoneNumber.getText().length());
                    search();
                }
            }
        });
        textPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case Msg.Business.BS_QUERY_USER_RESPONSE:
                if (msg.obj instanceof UserProfile) {
                    UserProfile mUser = (UserProfile) msg.obj;
                    // States 0 and 8 give type 3. State 4 gives 5 for a circle member and
                    // REQUEST_TYPE_CALL otherwise. Any other state keeps the type from an earlier
                    // response, which is 0 at first.
                    if (mUser.getState() == 0 || mUser.getState() == 8) {
                        mRequestType=3;
                    }else if(mUser.getState() == 4){
                        if (exitsInCurrentCircle(mUser)) {
                            mRequestType=5;
                        } else {
                            mRequestType=REQUEST_TYPE_CALL;
                        }
                    }
                    // The detail screen opens read-only only when the signed-in profile is known
                    // and has the same id.
                    goContactOperation(mUser, mLoginUser != null && mUser.getId() == mLoginUser.getId());
                } else if (msg.obj instanceof RestMessage) {
                    RestMessage mRestMessage=(RestMessage) msg.obj;
                    // Error 2070 opens the not-found screen, adding the name of the first contact
                    // whose phone exactly equals the searched number.
                    if(mRestMessage!=null && mRestMessage.getErrorCode()==2070){
                        Intent intent = new Intent(AddFriendActivity.this, SearchNotFoundActivity.class);
                        if (mList != null) {
                            loop: for (UserPhoneContactModel contact : mList) {
                                if (contact.getPhone().equals(searchPhoneNumber)) {
                                    intent.putExtra("m_name", contact.getName());
                                    break loop;
                                }
                            }
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("m_phone", searchPhoneNumber);
                        intent.putExtra("m_device", (Parcelable) mNemoDevice);
                        startActivity(intent);
                    }else if(mRestMessage!=null && msg.arg1==HttpURLConnection.HTTP_NOT_FOUND && mRestMessage.getErrorCode()==2039){
                        Intent intent = new Intent(AddFriendActivity.this, SearchNotFoundActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("m_phone", searchPhoneNumber);
                        intent.putExtra("m_in_diffent_world", true);
                        intent.putExtra("m_device", (Parcelable) mNemoDevice);
                        startActivity(intent);
                    }
                } else if (msg.obj instanceof Exception) {
                    L.e("failure with exception, unknown.", (Exception) msg.obj);
                }
                // The loading dialog is hidden for every BS_QUERY_USER_RESPONSE outcome, including
                // obj types that are not recognised and error codes that are not handled.
                hideDialog();
                break;
        }
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService s) {

        try {
            // Each fetch has its own try, so a failed profile fetch does not stop the circle
            // fetch. A failure leaves that field null.
            mLoginUser=getAIDLService().getCurrentProfile();
        } catch (RemoteException e) {
            L.e("aidl getLoginUser error");
        }
        try {
            nemoCircle=getAIDLService().getCircleDetail(mCircleId);
        } catch (RemoteException e) {
            L.e("aidl queryNemoCircleById error,mCircleId is "+mCircleId);
        }
    }
}
