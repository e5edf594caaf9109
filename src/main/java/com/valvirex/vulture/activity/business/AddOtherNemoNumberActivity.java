/*
 * Shows a pinned-header list of the members of each circle returned by the service's device list,
 * except the circle of the target device passed in the intent, and lets the user add another
 * device by its number. onCreate reads the target device, onViewAndServiceReady loads the current
 * profile and the target circle, and a background task then orders the device list before
 * onPostExecute turns each circle into list models through getMember and ManageIsadd. The target
 * circle's models are stored in atFamily first, so that ManageIsadd can flag entries of other
 * circles that already belong to it. addNemo sends a share request, onMessage turns the response
 * into navigation or an alert, and a matching activity result repeats the request.
 */
package com.valvirex.vulture.activity.business;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;

import android.aidl.INemoCallService;

import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.adapter.AddNumberAdapter;
import com.valvirex.vulture.view.PinnedHeaderListView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * 添加其他Nemo号码
 *
 */
public class AddOtherNemoNumberActivity extends BaseActivity {
    private Logger LOGGER = Logger.getLogger("AddOtherNemoNumberActivity");
    private AddNumberAdapter adapterLun;
    private PinnedHeaderListView list_luntan;
    /**
     * Target device read from the intent under MNEMO_DEVICE; its id picks the circle whose members
     * are compared against, and it is skipped when the other circles are listed.
     */
    private UserDevice nemoDevice;
    /**
     * Last number passed to addNemo, kept so that onActivityResult and DuerOauthOper can reuse it.
     */
    private String nemoNumber;
    //是否是自己的Nemo
    private boolean isMyDevice = false;//权限
    /**
     * Current profile; while it is null, no device counts as the user's own in the background
     * sort.
     */
    private UserProfile loginUser;
    /**
     * Models of the target circle, built by getMember; ManageIsadd compares every other circle
     * against this list, and while it is empty nothing gets flagged.
     */
    private List<NemoCircleCollModel> atFamily = new ArrayList<>();
    //是否是隐私的Nemo
    private boolean isPrivacy = false;
    /**
     * Circle of the target device; getMember uses its nemo id to keep that device out of the
     * connected-device entries of other circles.
     */
    private NemoCircle mNemoCircle;

    public static final String MNEMO_DEVICE = "mnemo_device";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_other_nemo_number_activity);
        // Registration lets UpdateMember receive bus events; onDestroy undoes it.
        RxBus.get().register(this);
        list_luntan = (PinnedHeaderListView) findViewById(R.id.pinned_add_other_number);
        // The adapter is also the list's scroll listener, set two lines below, so it sees both
        // data and scrolling.
        adapterLun = new AddNumberAdapter(this, list_luntan);
        list_luntan.setAdapter(adapterLun);
        list_luntan.setOnScrollListener(adapterLun);
        // Stays null when the extra is missing, and later code dereferences it without a check.
        nemoDevice = getIntent().getParcelableExtra(MNEMO_DEVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService inService) {
        // A RemoteException skips the remaining assignments, leaving those fields at their
        // previous values, but the list is still loaded afterwards.
        try {
            isPrivacy = inService.isDeviceOnline(nemoDevice.getId());
            isMyDevice = inService.isCircleOwner(nemoDevice.getId());
            loginUser = inService.getCurrentProfile();
            mNemoCircle = getAIDLService().getCircle(nemoDevice.getId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        UpDataNumberList();
    }

    /**
     * Any post on this tag rebuilds the whole list on the main thread.
     */
    @Subscribe(
            tags = {@Tag(value = "UPDATE_CIRCLE_MEMBERS")},
            thread = EventThread.MAIN_THREAD
    )
    public void UpdateMember(RxNullArgs rxArgs) {
        UpDataNumberList();
    }

    private void UpDataNumberList() {
        // Without a bound service nothing loads, since both the task and getMember need it.
        if (getAIDLService() != null) {
            startLoadDeviceTask();
        }
    }

    private void startLoadDeviceTask() {
        LOGGER.info("startLoadDeviceTask ");
        new AsyncTask<Void, Void, List<UserDevice>>() {
            @Override
            protected List<UserDevice> doInBackground(Void... params) {
                //1. 自己创建的Nemo;
                List<UserDevice> listMe = new ArrayList<UserDevice>();
                //2. 别人创建的私有的Nemo;
                List<UserDevice> listOther = new ArrayList<UserDevice>();
                //3.别人创建的公有的Nemo;
                List<UserDevice> listAll = new ArrayList<UserDevice>();
                List<UserDevice> mListNemos;
                LOGGER.info("startLoadDeviceTask size start");
                try {
                    // A remote failure is treated like an empty list, so the task still returns a
                    // non-null list.
                    mListNemos = getAIDLService().getDeviceList();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mListNemos = null;
                }
                if (mListNemos == null || mListNemos.size() == 0) {
                    mListNemos = new ArrayList<UserDevice>();
                } else {
                    LOGGER.info("startLoadDeviceTask size " + mListNemos.size());
                    // Devices whose owner id equals the current profile's id go first, then
                    // devices for which isDeviceOnline returns true, then the rest; a remote
                    // failure counts as false.
                    for (UserDevice nemoDevice : mListNemos) {
                        boolean isDevicePrivacy;
                        try {
                            isDevicePrivacy = getAIDLService().isDeviceOnline(nemoDevice.getId());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            isDevicePrivacy = false;
                        }
                        if (loginUser != null && nemoDevice.getUserProfileID() == loginUser.getId()) {
                            // Inserting at index 0 reverses the service order within each group;
                            // for example, own devices A then C come out as C, A.
                            listMe.add(0, nemoDevice);
                            continue;
                        } else {
                            if (isDevicePrivacy) {
                                listOther.add(0, nemoDevice);
                                continue;
                            } else {
                                listAll.add(0, nemoDevice);
                                continue;
                            }
                        }
                    }
                    // The three groups are joined in order, so own devices A and C plus another
                    // online device B give C, A, B.
                    mListNemos = new ArrayList<>();
                    mListNemos.addAll(listMe);
                    mListNemos.addAll(listOther);
                    mListNemos.addAll(listAll);
                }
                return mListNemos;
            }

            @Override
            protected void onPostExecute(List<UserDevice> userDevices) {
                //最终群聊
                List<NemoCircleCollModel> listLun = new ArrayList<NemoCircleCollModel>();

                // The target circle must be built before the loop, because each getMember call
                // below runs ManageIsadd against atFamily; here ManageIsadd still sees the
                // previous atFamily.
                if (nemoDevice != null) {
                    atFamily = getMember(nemoDevice);
                }
                // The list is still filled and set on the adapter after this call.
                if (atFamily == null || atFamily.size() == 0) {
                    goMainActivity();
                }
                // Devices sharing the target's id are skipped; a circle that getMember cannot load
                // (null) adds nothing.
                for (UserDevice userDevice : userDevices) {
                    if (nemoDevice.getId() != userDevice.getId()) {
                        List<NemoCircleCollModel> members = getMember(userDevice);
                        if (members != null) {
                            listLun.addAll(members);
                        }
                    }
                }
                // The adapter receives the circles in the order set by the background sort.
                adapterLun.setModels(listLun);
            }
        }.execute((Void) null);

    }

    //获取所有的Member
    private List<NemoCircleCollModel> getMember(UserDevice mUserDevice) {
        // Returns null when no service is held in StaticValueHolder or when the circle cannot be
        // fetched or is null, and callers treat null as no members.
        List<NemoCircleCollModel> modelColls = null;
        if (StaticValueHolder.getValue() == null) {
            return modelColls;
        }
        NemoCircle nemoCircle;
        try {
            nemoCircle = StaticValueHolder.getValue().getCircle(mUserDevice.getId());
        } catch (RemoteException e) {
            e.printStackTrace();
            nemoCircle = null;
        }


        if (nemoCircle != null) {
            modelColls = new ArrayList<>();
            // Each circle's model list starts with the circle's own device, then its manager; the
            // manager entry alone uses the four-argument constructor.
            modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, nemoCircle.getNemo(), false));
            modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.USER, nemoCircle.getManager(), true, true));
            for (UserNemoCircle up : nemoCircle.getUsers()) {
                if (up.getUser() == null) {
                    LOGGER.info("up.getUser() is null !, up:" + up);
                    continue;
                }
                // The manager is already listed, so a user entry with the manager's id is skipped;
                // user entries whose user is null are only logged.
                if (up.getUser().getId() != nemoCircle.getManager().getId()) {
                    NemoCircleCollModel nemoCircleCollModel = new NemoCircleCollModel(NemoCircleCollModel.Type.USER, up.getUser(), up.getPrivacy());
                    modelColls.add(nemoCircleCollModel);
                }
            }
            for (DeviceNemoCircle dp : nemoCircle.getNemos()) {
                if (dp.getDevice() == null) {
                    LOGGER.info("dp is null !, dp:" + dp.toString());
                    continue;
                }
                // A connected device is left out when it is the circle's own device, or, when the
                // target circle is known, the target circle's device.
                if (dp.getDevice().getId() != nemoCircle.getNemo().getId() && (mNemoCircle == null || dp.getDevice().getId() != mNemoCircle.getNemo().getId())) {
                    UserDevice userDevice = dp.getDevice();
                    // Copies the circle-specific number onto the device object that the model will
                    // hold.
                    userDevice.setNemoNumber(dp.getNemoNumber());

                    modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.CONNECTNEMO, userDevice, dp.getPrivacy()));
                }
            }
            LOGGER.info("=modelColls=====>" + modelColls.size() + "===>" + modelColls.toString());
            // Flags entries that also appear in atFamily before the list is returned.
            modelColls = ManageIsadd(modelColls);
        }
        return modelColls;
    }

    private List<NemoCircleCollModel> ManageIsadd(List<NemoCircleCollModel> modelColls) {
        // Returns the list unchanged when either side is null or empty, so nothing is flagged
        // before atFamily is loaded.
        if (modelColls == null || modelColls.size() == 0 || atFamily == null || atFamily.size() == 0) {
            return modelColls;
        }
        for (NemoCircleCollModel mcc : modelColls) {
            for (NemoCircleCollModel famlis : atFamily) {
                // Users match only user entries of atFamily, by profile id.
                if (mcc.getType() == NemoCircleCollModel.Type.USER && (famlis.getType() == NemoCircleCollModel.Type.USER)) {
                    if (mcc.getUserProfile().getId() == famlis.getUserProfile().getId()) {
                        mcc.setIdNemoaddType(true);
                    }
                }
                // The circle's own device and its connected devices match only connected-device
                // entries of atFamily, by device id, so a target circle's own device entry never
                // causes a flag.
                if (mcc.getType() == NemoCircleCollModel.Type.CONNECTNEMO || mcc.getType() == NemoCircleCollModel.Type.NEMO) {
                    if (famlis.getType() == NemoCircleCollModel.Type.CONNECTNEMO) {
                        //获取在此圈中添加的nemo，判断是否有id相同的，有则置为true
                        if (mcc.getUserDevice().getId() == famlis.getUserDevice().getId()) {
                            mcc.setIdNemoaddType(true);
                        }
                    }
                }

            }

        }
        return modelColls;
    }


    //添加Nemo成员[绑定Nemo]
    public void addNemo(String nemoNumber) {
        // Saved before the request so a later retry or authorization step reuses the same number.
        this.nemoNumber = nemoNumber;
        popupDialog(R.string.loading);
        String deviceInfo = DeviceUtils.getDeviceId(this);
        try {
            // The dialog opened above is closed here on a remote failure, and otherwise by
            // onMessage, which hides it for every message.
            getAIDLService().createShare(nemoNumber, 0, deviceInfo, true);
        } catch (RemoteException e) {
            e.printStackTrace();
            hideDialog();
            popupAlert(R.string.query_nemo_by_number_error_unknown);
        }
    }


    @Override
    public void onMessage(Message msg) {
        // Hidden before the message type is checked, so any incoming message closes the loading
        // dialog.
        hideDialog();
        if (Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE == msg.what) {
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                // For a success status, an Integer needs nothing more, SimpleNemoInfo opens the
                // detail screen, and any other payload is shown as an unknown error.
                if (msg.obj instanceof Integer) {
                    // an Integer result needs no further handling
                } else if (msg.obj instanceof SimpleNemoInfo) {
                    goOperationDetail((SimpleNemoInfo) msg.obj);
                } else {
                    // The unknown-error alert is skipped only when a network state exists and
                    // reports itself inactive; with no service or no state it is shown.
                    try {
                        if (StaticValueHolder.getValue() == null
                                || StaticValueHolder.getValue().getNetworkState() == null
                                || StaticValueHolder.getValue().getNetworkState().isActive()) {
                            popupAlert(R.string.query_nemo_by_number_error_unknown);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                // A bad-request response is expected to carry a RestMessage; its error code picks
                // a specific message or action.
                RestMessage rm = (RestMessage) msg.obj;
                switch (rm.getErrorCode()) {
                    case 8001:
                        popupAlert(R.string.query_nemo_by_number_error_8001);
                        break;
                    case 8002:
                        popupAlert(R.string.query_nemo_by_number_error_8002);
                        break;
                    case 2037:
                        popupAlert(R.string.bind_nemo_error_2037);
                        break;
                    case 2038:
                        popupAlert(R.string.bind_nemo_error_2038);
                        break;
                    case 4109:
                        // This code starts account binding instead of showing an alert, and a
                        // matching result later retries the request.
                        DuerOauthOper(this);
                        break;
                    case 4108:
                        // These two codes use a dialog with the confirm button text instead of the
                        // re-enter text used by popupAlert.
                        new com.valvirex.android.dialog.CustomAlertDialog(this).setMessage(getString(R.string.homenemo_connect_officenemo_forbidden))
                                .setLeftText(getString(R.string.sure)).show();
                        break;
                    case 4105:
                        new com.valvirex.android.dialog.CustomAlertDialog(this).setMessage(getString(R.string.bind_nemo_error_4105))
                                .setLeftText(getString(R.string.sure)).show();
                        break;
                    default:
                        try {
                            if (StaticValueHolder.getValue() == null
                                    || StaticValueHolder.getValue().getNetworkState() == null
                                    || StaticValueHolder.getValue().getNetworkState().isActive()) {
                                popupAlert(R.string.query_nemo_by_number_error_unknown);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else {
                try {
                    if (StaticValueHolder.getValue() == null
                            || StaticValueHolder.getValue().getNetworkState() == null
                            || StaticValueHolder.getValue().getNetworkState().isActive()) {
                        popupAlert(R.string.query_nemo_by_number_error_unknown);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the given message with a re-enter button.
     */
    private void popupAlert(int msgId) {
        new com.valvirex.android.dialog.CustomAlertDialog(this).setMessage(getString(msgId))
                .setLeftText(getString(R.string.button_text_reenter)).show();
    }

    /**
     * Opens the detail screen for a contact, passing the target device both as a parcel and by its
     * id as the circle id.
     */
    public void goContactOperation(UserProfile contact) {
        LOGGER.info("=yy==============profile=>" + contact);
        LOGGER.info("=yy==============nemoDevice=>" + nemoDevice);
        Intent intent = new Intent(this, OperationDetailActivity.class);
        intent.putExtra("m_user", (Parcelable) contact);
        intent.putExtra("m_requestType", 0);
        intent.putExtra("m_requestNemo", (Parcelable) nemoDevice);//要添加该号码的CircleID
        intent.putExtra("m_circleId", nemoDevice.getId());
        intent.putExtra("type_show", 15);
        startActivity(intent);
    }

    /**
     * Opens the detail screen for a device found by number, with the target device as the
     * requesting device.
     */
    private void goOperationDetail(SimpleNemoInfo simpleNemoInfo) {
        Intent intent = new Intent(this, OperationDetailActivity.class);
        intent.putExtra("m_nemoInfo", (Parcelable) simpleNemoInfo);
        intent.putExtra("m_requestNemo", (Parcelable) nemoDevice);//要添加该号码的CircleID
        intent.putExtra("type_show", 17);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int code, final int result, Intent data) {
        // Only this request and result pair repeats addNemo, with the number saved by the last
        // call.
        if (code == 10000 && result == 10001) {
            addNemo(nemoNumber);
        }
    }

    private void DuerOauthOper(final Activity atty) {
        try {
            // Any exception, including a remote failure or a null profile, is only logged, so no
            // account binding screen opens.
            BindDuerAccountActivity.startActivityForResult(atty, getAIDLService().getCurrentProfile().getId(), 0, null, nemoNumber, null);
        } catch (Exception ec) {
            LOGGER.warning("DuerOauthOper:" + ec);
        }
    }

}
