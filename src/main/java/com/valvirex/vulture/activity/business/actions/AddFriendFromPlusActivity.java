/*
 * Runs the same phone search as AddFriendActivity, in a window without a title bar. A search
 * button or a picked contact suggestion runs search, and onMessage turns the
 * BS_QUERY_USER_RESPONSE into OperationDetailActivity or SearchNotFoundActivity. The device passed
 * on is the circle's nemo taken from nemoCircle, not an intent extra. This activity also stays
 * open beneath the screens it starts.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.RestMessage;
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
 * ClassName: AddFriendFromPlusActivity
 * Package: com.valvirex.vulture.activity.business.actions
 * See: 从圈子加号进入搜索联系人界面
 */
public class AddFriendFromPlusActivity extends BaseActivity {

    public static final String M_CIRCLE_ID="m_circleId";

    public static final String M_NEMO_DEVICE="m_nemoDevice";

    public static final String M_REQUEST_TYPE="m_requestType";
    private long mCircleId;
    private int mRequestType;
    private AutoCompleteTextView textPhoneNumber;
    private String searchPhoneNumber;
    private UserProfile mLoginUser;
    /**
     * Loaded in onViewAndServiceReady. It supplies both the membership check and the device passed
     * on, which is null while the circle is missing.
     */
    private NemoCircle nemoCircle;
    private Button searchBtn;
    private AutoCompletePhoneContactAdapter mAdapter;
    private List<UserPhoneContactModel> mList ;
    /**
     * 是否存在在此圈子中
     */
    private boolean exitsInCurrentCircle(UserProfile user) {
        // A missing circle means no membership, so a state-4 user gets request type 1.
        if(nemoCircle==null){
            return false;
        }else{
            for(UserNemoCircle u:nemoCircle.getUsers()){
                if(u.getUser()!=null && u.getUser().getId() == user.getId()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 跳转到详情页面
     */
    private void goContactOperation(UserProfile mUser, boolean isMySelf){

        Intent intent=new Intent(this, OperationDetailActivity.class);
        intent.putExtra("m_user", (Parcelable) mUser);
        intent.putExtra("m_requestType", mRequestType);
        // The device comes from the loaded circle, so it is null if getCircleDetail failed or the
        // service has not become ready yet.
        intent.putExtra("m_requestNemo", (Parcelable) (nemoCircle == null ? null : nemoCircle.getNemo()));
        intent.putExtra("m_circleId", mCircleId);
        intent.putExtra("m_mode_read_only", isMySelf);
        // There is no finish here, so going back from the detail screen returns to this search.
        startActivity(intent);
    }

    /**
     * 搜索用户电话
     */
    private void search() {
        popupDialog(R.string.loading);
        // Spaces are stripped, so "12 34 56" becomes "123456". onMessage matches this exact string
        // against contact phones and forwards it as m_phone.
        searchPhoneNumber = textPhoneNumber.getText().toString().replace(" ", "");
        try {
            // The loading dialog stays until onMessage handles the BS_QUERY_USER_RESPONSE; a
            // RemoteException hides it at once.
            getAIDLService().deleteUploadFile2(searchPhoneNumber);
        } catch (RemoteException e) {
            L.e("search failed.", e);
            hideDialog();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so these two calls come
        // ahead of super.onCreate and setContentView.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_frend_from_plus);
        textPhoneNumber = (AutoCompleteTextView) findViewById(R.id.text_search_phone);
        searchBtn = (Button) findViewById(R.id.search_phone_button);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mCircleId=getIntent().getLongExtra(M_CIRCLE_ID,0);
        // Reads the contacts list off the UI thread, then builds and attaches the adapter on the
        // UI thread. A null list leaves the field without suggestions.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mList = PhoneContactUtil.userPhoneContact;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mList != null){
                            mAdapter = new AutoCompletePhoneContactAdapter(AddFriendFromPlusActivity.this, mList);
                            textPhoneNumber.setAdapter(mAdapter);
                        }
                    }
                });
            }
        }).start();
        // One typed character is enough to show suggestions.
        textPhoneNumber.setThreshold(1);
        textPhoneNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mAdapter cannot be null here, because suggestions show only after it is
                // attached.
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
        // The back control in the layout closes the screen.
        View backView=findViewById(R.id.action_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case Msg.Business.BS_QUERY_USER_RESPONSE:
                if (msg.obj instanceof UserProfile) {
                    UserProfile mUser = (UserProfile) msg.obj;
                    // States 0 or 8 give type 3. State 4 gives 5 when the user is already in the
                    // circle and 1 otherwise. Other states keep the previous value, which is 0
                    // before any response.
                    if (mUser.getState() == 0 || mUser.getState() == 8) {
                        mRequestType=3;
                    }else if(mUser.getState() == 4){
                        if (exitsInCurrentCircle(mUser)) {
                            mRequestType=5;
                        } else {
                            mRequestType=1;
                        }
                    }
                    // Read-only is set only when the signed-in profile has loaded and its id
                    // equals the found user's.
                    goContactOperation(mUser, mLoginUser != null && mUser.getId() == mLoginUser.getId());
                } else if (msg.obj instanceof RestMessage) {
                    RestMessage mRestMessage=(RestMessage) msg.obj;
                    // Error 2070 opens the not-found screen with the searched number. When the
                    // contacts list has an exact phone match, the first match's name is added.
                    if(mRestMessage!=null && mRestMessage.getErrorCode()==2070){
                        Intent intent = new Intent(AddFriendFromPlusActivity.this, SearchNotFoundActivity.class);
                        if (mList != null) {
                            search: for (UserPhoneContactModel contact : mList) {
                                if (contact.getPhone().equals(searchPhoneNumber)) {
                                    intent.putExtra("m_name", contact.getName());
                                    break search;
                                }
                            }
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("m_phone", searchPhoneNumber);
                        intent.putExtra("m_device", (Parcelable) (nemoCircle == null ? null : nemoCircle.getNemo()));
                        startActivity(intent);
                    }else if(mRestMessage!=null && msg.arg1==HttpURLConnection.HTTP_NOT_FOUND && mRestMessage.getErrorCode()==2039){
                        Intent intent=new Intent(AddFriendFromPlusActivity.this,SearchNotFoundActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("m_phone", searchPhoneNumber);
                        intent.putExtra("m_in_diffent_world", true);
                        intent.putExtra("m_device", (Parcelable) (nemoCircle == null ? null : nemoCircle.getNemo()));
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

        // Failures are ignored without logging. mLoginUser or nemoCircle then stays null, which
        // turns off the read-only check, or the membership check and the device passed on.
        try {
            mLoginUser=getAIDLService().getCurrentProfile();
        } catch (RemoteException e) {
        }
        try {
            nemoCircle=getAIDLService().getCircleDetail(mCircleId);
        } catch (RemoteException e) {
        }
    }
}
