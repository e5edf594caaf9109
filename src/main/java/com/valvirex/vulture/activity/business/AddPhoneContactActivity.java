/*
 * Shows the phone's contacts in an indexed list and, when one is tapped, asks the bound service
 * about that number and opens a detail or not-found screen based on the reply. Contacts come from
 * the shared PhoneContactUtil.userPhoneContact cache, which is read on an io thread the first
 * time. They are cloned into mDatas, marked against the members of the circle fetched by
 * mCircleId, then handed to the adapter, the index bar decoration and the empty view. A tap stores
 * mSearchPhone and calls the service, and onMessage later routes the BS_QUERY_USER_RESPONSE reply
 * by friendship, circle membership and manager. A result from the detail screen marks the added
 * number in mDatas.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.Process;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.personaldeatail.SearchNotFoundActivity;
import com.valvirex.vulture.adapter.OnItemClickListener;
import com.valvirex.vulture.adapter.PhoneContactAdapter;
import com.valvirex.vulture.business.po.UserPhoneContactModel;
import com.valvirex.vulture.business.utils.PhoneContactUtil;
import com.valvirex.vulture.rest.model.resp.FriendResp;
import com.valvirex.vulture.view.indexbar.IndexBar;
import com.valvirex.vulture.view.indexbar.IndexBarDecoration;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddPhoneContactActivity extends BaseActivity {
    private IndexBarDecoration mDecoration;
    private RecyclerView mPhoneConnectRv;
    /**
     * Activity-owned copies of the cached contacts; the adapter and the decoration are built over
     * this same list, so it is cleared and refilled in place rather than replaced.
     */
    private List<UserPhoneContactModel> mDatas = new ArrayList();

    private PhoneContactAdapter mAdapter;
    private IndexBar mIndexBar;
    private Logger LOGGER = Logger.getLogger("AddPhoneContactActivity");
    private View mEmptyView;
    private static final String READ_CONNACTS = "android.permission.READ_CONTACTS";
    /**
     * Loaded from the service in onResume and onViewAndServiceReady; while it is null,
     * exitsInCurrentCircle returns false and checkHasAddNumber marks nothing.
     */
    private NemoCircle nemoCircle;
    /**
     * Number of the last tapped contact, read by onMessage when the reply arrives to fill the
     * not-found screen's extras.
     */
    private String mSearchPhone;
    private String mPhone;
    /**
     * From the "m_circleId" extra, 0 when absent; used to fetch nemoCircle and passed on to the
     * detail screen.
     */
    private long mCircleId;
    private UserProfile mLoginUser;
    /**
     * Device from the "m_nemoDevice" extra, forwarded as "m_requestNemo" or "m_device" to the
     * screens opened from search results.
     */
    private UserDevice mNemoDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCircleId = getIntent().getLongExtra("m_circleId", 0L);
        setContentView(R.layout.activity_add_phone_contact);
        mEmptyView =  findViewById(R.id.has_no_connector);
        mPhoneConnectRv = (RecyclerView) findViewById(R.id.phone_connect_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mPhoneConnectRv.setLayoutManager(layoutManager);
        // The adapter is built over the still-empty mDatas; the data arrives later through the
        // onNext callbacks.
        mAdapter = new PhoneContactAdapter(this,mDatas);
        mNemoDevice = getIntent().getParcelableExtra("m_nemoDevice");

        mPhoneConnectRv.setAdapter(mAdapter);
        setItemClick();
        // The decoration also gets mDatas and is handed the list again with setDatas after each
        // load.
        mPhoneConnectRv.addItemDecoration(mDecoration = new IndexBarDecoration(this,mDatas));
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        //使用indexBar
        mIndexBar.setTipView(new TextView(this))//dialog
                .setUseCustomIndexes(true)//使用自定义的右侧索引列表
                .setLayoutManager(layoutManager);//原来的LayoutManager
        // Undone in onDestroy.
        RxBus.get().register(this);
        // Opens the loading dialog, which phoneContactHandleComplete closes once the contact load
        // finishes or fails.
        initDatas();
        // hasReadConnacts returns the PackageManager permission code (0 for granted), not a
        // boolean, and the result is only logged here.
        LOGGER.info("checkout has read contacts permission: "+ hasReadConnacts(this)) ;



    }

    /**
     * check current have read connacts permission
     */
    private static int hasReadConnacts(Context context) {
        return ActivityCompat.checkSelfPermission(context, READ_CONNACTS);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the circle each time the screen returns to the foreground; an unbound service
        // returns early and keeps the previous nemoCircle.
        try {
            if (getAIDLService() == null) {
                return;
            }
            nemoCircle = getAIDLService().getCircleDetail(mCircleId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService aidlService) {
        // Separate try blocks let the circle still load when reading the profile fails; onMessage
        // compares mLoginUser's id against the found user and the manager.
        try {
            mLoginUser = getAIDLService().getCurrentProfile();
        } catch (RemoteException e) {
            L.e("aidl getLoginUser error");
        }
        try {
            nemoCircle = getAIDLService().getCircleDetail(mCircleId);
        } catch (RemoteException e) {
            L.e("aidl queryNemoCircleById error,mCircleId is " + mCircleId);
        }
    }



    @Override
    public void onMessage(Message message) {
        // Every message dismisses the loading dialog opened by search, including codes other than
        // BS_QUERY_USER_RESPONSE, which are otherwise ignored.
        hideDialog();
        switch (message.what) {
            case Msg.Business.BS_QUERY_USER_RESPONSE:
                if (message.obj instanceof FriendResp) {
                    FriendResp friendResp = (FriendResp) message.obj;
                    UserProfile userProfile = friendResp.userProfile;
                    //if no friend relation
                    if (!friendResp.isFriend || userProfile.getState() == 8) {
                        goContactOperation(userProfile,15);
                    } else {
                         //has been friend  , in current circle
                        if (userProfile.getState() == 4 || friendResp.isFriend) {
                            if (exitsInCurrentCircle(userProfile)) {
                                if (userProfile.getId() == mLoginUser.getId()) {
                                    goUserOperation(userProfile,11);
                                } else {
                                    // manager is login user
                                    if(nemoCircle.getManager().getId() == mLoginUser.getId()){
                                        goUserOperation(userProfile,13);
                                    }else {
                                        goUserOperation(userProfile,14);

                                    }

                                }
                            }else{
                                goContactOperation(userProfile,16);
                            }
                        }
                    }



                } else if (message.obj instanceof RestMessage) {
                    RestMessage restMessage = (RestMessage) message.obj;
                    // Error code 2070 opens the not-found screen, adding the name of the first
                    // cached contact whose phone equals mSearchPhone exactly.
                    if(restMessage != null && restMessage.getErrorCode() == 2070){
                        Intent intent = new Intent(this, SearchNotFoundActivity.class);
                      //get name from phone contact
                        if(PhoneContactUtil.userPhoneContact != null) {
                            for (UserPhoneContactModel userPhoneContactModel : PhoneContactUtil.userPhoneContact) {

                                if (userPhoneContactModel.getPhone().equals(mSearchPhone)) {
                                    intent.putExtra("m_name", userPhoneContactModel.getName());
                                    break;
                                }

                            }
                        }

                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("m_phone", mSearchPhone);
                        intent.putExtra("m_device", (Parcelable) mNemoDevice);
                        startActivity(intent);

                    }else if(restMessage != null && message.arg1 ==HttpURLConnection.HTTP_NOT_FOUND
                            && restMessage.getErrorCode() == 2039) {
                        Intent intent = new Intent(this, SearchNotFoundActivity.class);

                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("m_phone", mSearchPhone);
                        intent.putExtra("m_in_diffent_world", true);
                        intent.putExtra("m_device", (Parcelable) mNemoDevice);
                        startActivity(intent);
                    }
                } else if (message.obj instanceof Exception) {
                    L.e("failure with exception, unknown.", (Exception) message.obj);

                }
                break;
        }

    }

    /**
     * True when the user is the circle's manager or when any member entry's user has the same id;
     * member entries with a null user are skipped.
     */
    private boolean exitsInCurrentCircle(UserProfile userProfile) {
        if(nemoCircle == null){
            return false;
        }
        if (nemoCircle.getManager().getId() == userProfile.getId()) {
            return true;
        }
        for (UserNemoCircle circle : nemoCircle.getUsers()) {
            LOGGER.info("up user id :"+circle.getId() + "my id :"+ userProfile.getId());
            if (circle.getUser() != null && circle.getUser().getId() == userProfile.getId()) {
                LOGGER.info("cycle exist");
                return true;
            }
        }
        LOGGER.info("cycle not exist");
        return false;
    }
    //only for search operation
    private void goContactOperation(UserProfile userProfile,int showType) {
        // Posts a stat event on the bus before opening the detail screen.
        RxBus.get().post(new StatIncrease("family_phoneList_add_phone"));
        Intent intent = new Intent(this,OperationDetailActivity.class);
        intent.putExtra("m_user",(Parcelable) userProfile);
        intent.putExtra("m_requestType", 0);
        intent.putExtra("m_requestNemo", (Parcelable) mNemoDevice);
        intent.putExtra("m_circleId", mCircleId);
        intent.putExtra("type_show",showType);
        // Request code 1 is matched in onActivityResult, which updates the list when this screen
        // returns result 1.
        startActivityForResult(intent,1);

    }

    /**
     * Unlike goContactOperation, the device and circle id come from nemoCircle, and no result is
     * awaited; onMessage only calls this after exitsInCurrentCircle returned true, which needs a
     * loaded circle.
     */
    private void goUserOperation(UserProfile userProfile,int showType) {
        Intent intent = new Intent(this,OperationDetailActivity.class);
        intent.putExtra("m_user",(Parcelable) userProfile);
        intent.putExtra("type_show",showType);
        intent.putExtra("m_requestNemo", (Parcelable) nemoCircle.getNemo());
        //use current circle operation
        intent.putExtra("m_circleId", nemoCircle.getId());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1 for request 1 counts. Every contact whose phone equals "ALREADY_ADD_PHONE"
        // gets the returned icon and the added mark, so duplicates of one number are all updated.
        // The marks live only in mDatas, not in the shared cache.
        if(requestCode == 1 &&  resultCode == 1){
             mPhone = data.getStringExtra("ALREADY_ADD_PHONE");
             String iconUrl = data.getStringExtra("ICON_URL");
        for(UserPhoneContactModel model : mDatas){
                if(model.getPhone().equals(mPhone)){
                    model.setIconUrl(iconUrl);
                    model.setNemoAdd(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化联系人等数据
     */
    private void initDatas() {

        popupDialog(R.string.loading);
        // Reads the system contacts only when the cache is null or empty and otherwise reuses it;
        // an address book with no contacts is therefore read again each time the screen opens.
        if ((PhoneContactUtil.userPhoneContact == null)
                || PhoneContactUtil.userPhoneContact.isEmpty()) {
            //for the first time read phone contact
            readContactAndSetData();
            return;
        }
        setData();
    }

    private void readContactAndSetData() {
        LOGGER.info("init read connact");
        // just(1) is only a trigger: the read runs on an io thread and the result is delivered on
        // the main thread.
        Observable.just(1).map(new Func1<Integer, List<UserPhoneContactModel>>() {
            @Override
            public List<UserPhoneContactModel> call(Integer integer) {
                // The old cached list is emptied before the static reference is replaced, so any
                // holder of that list sees it cleared.
                if (PhoneContactUtil.userPhoneContact != null) {
                    PhoneContactUtil.userPhoneContact.clear();
                }
                PhoneContactUtil.userPhoneContact = PhoneContactUtil.readAllContacts(AddPhoneContactActivity.this.getApplicationContext());
                LOGGER.info("thread id :"+Process.myTid());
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
                        LOGGER.info("AddPhoneContactActivity Error:"+e.toString());
                        phoneContactHandleComplete();

                    }

                    @Override
                    public void onNext(List<UserPhoneContactModel> userPhoneContactModels) {
                        // Copies into mDatas before marking, so checkHasAddNumber changes only the
                        // activity's copies; onCompleted or onError then closes the dialog.
                        cloneData(userPhoneContactModels);
                        checkHasAddNumber(mDatas);
                        mAdapter.setContacts(mDatas);
                        mAdapter.notifyDataSetChanged();
                        mDecoration.setDatas(mDatas);

                    }
                });
    }

    private void setData() {
        // Same pipeline as readContactAndSetData, minus the read: the cache is used as it is.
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
                        LOGGER.info("AddPhoneContactActivity Error:"+e.toString());
                        phoneContactHandleComplete();

                    }

                    @Override
                    public void onNext(List<UserPhoneContactModel> userPhoneContactModels) {
                        cloneData(userPhoneContactModels);
                        checkHasAddNumber(mDatas);
                        mAdapter.setContacts(mDatas);
                        mAdapter.notifyDataSetChanged();
                        mDecoration.setDatas(mDatas);

                    }
                });


    }

    // after complete init phone contact
    private void phoneContactHandleComplete() {
        // Called from both onCompleted and onError, so the dialog closes and the empty view
        // follows mDatas either way; an error before onNext leaves mDatas as it was.
        hideDialog();
        // Re-lays out the index bar because its items were set during the load.
        mIndexBar.requestLayout();
        mIndexBar.invalidate();
        if (mDatas.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);

        } else {
            mEmptyView.setVisibility(View.GONE);

        }
    }

    /***
     * clone d to mDatas because watch PhoneContactUtil.userPhoneContact changes
     * 备份数据源的list,
     * 备份通讯录数据,control List<UserPhoneContactModel> mDatas variable only in this activity
     */
    private void cloneData(List<UserPhoneContactModel> d) {

        // A null list leaves mDatas untouched; otherwise mDatas is emptied and refilled in source
        // order with clones, keeping the references held by the adapter and decoration valid.
        if (d != null) {
            mDatas.clear();
            for (UserPhoneContactModel source : d) {
                UserPhoneContactModel userPhoneContactModel = source.clone();
                mDatas.add(userPhoneContactModel);

            }
        }

    }

    /**
     * check current device  has add this connect in nemo device
     */
      private synchronized void checkHasAddNumber(List<UserPhoneContactModel> mDataToCheck) {
        LOGGER.info("Has do check number start");
        // A contact is marked when its phone equals the manager's or a member's cell phone with
        // every "+86-" removed, e.g. "+86-123" matches contact "123" but "+86123" does not. A
        // manager match takes the manager's picture and skips the member scan. Marks are only ever
        // set here, never cleared, and a null circle stops the loop at once.
        for (UserPhoneContactModel cn : mDataToCheck) {
            if (nemoCircle == null) {
                break;
            }
            if (nemoCircle.getManager().getCellPhone().replace("+86-", "").equals(cn.getPhone())) {
                cn.setNemoAdd(true);
                cn.setIconUrl(nemoCircle.getManager().getProfilePicture());
            } else {
                for (UserNemoCircle circle : nemoCircle.getUsers()) {

                    if (circle != null && circle.getUser() != null) {
                        // A member with no cell phone is skipped. A null entry, or an entry with no
                        // user, ends the member scan for this contact.
                        if(circle.getUser().getCellPhone() == null){
                            LOGGER.info("error : cellPhone is null!!!");
                            continue;
                        }
                        String cellPhone = circle.getUser().getCellPhone().replace("+86-", "");
                        LOGGER.info("user:"+circle.getUser().getDisplayName()+"---cellphone:"+circle.getUser().getCellPhone());
                        if (cellPhone.equals(cn.getPhone())) {
                            cn.setNemoAdd(true);
                            cn.setIconUrl(circle.getUser().getProfilePicture());
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        LOGGER.info("Has do check number end");
    }

    private void setItemClick() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, UserPhoneContactModel phoneNumber, int position) {

                //通过异步请求接口检查是否已经注册
                mSearchPhone = phoneNumber.getPhone();
                // mSearchPhone is set before the request so onMessage can relate the reply to this
                // contact.
                search(phoneNumber);
                LOGGER.info("click item : +"+phoneNumber);
            }
        });
    }
    //发起一个搜索请求
    private void search(UserPhoneContactModel phoneNumber) {
        String phone = phoneNumber.getPhone();
        // The dialog is closed by onMessage on any message, or right here if the call throws
        // RemoteException.
        popupDialog(R.string.loading);
        try {
            // The reply arrives later in onMessage as message BS_QUERY_USER_RESPONSE.
            getAIDLService().sendFeedback2(phone);
        } catch (RemoteException e) {
            hideDialog();
        }
    }




}
