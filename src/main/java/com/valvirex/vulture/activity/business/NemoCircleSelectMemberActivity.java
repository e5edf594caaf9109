/*
 * Lists users and devices that are not yet in a circle so the user can pick one to act on.
 * fillAdapter fetches the circle detail through the AIDL service and collects the members, the
 * manager and the circle's own device into selectedModelColls. It then keeps only those of the
 * account's devices and profiles whose id is absent from that list. It runs once the service is
 * ready and again on BS_NEMO_CIRCLE_LOADED. Picking a row opens OperationDetailActivity and closes
 * this screen.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.actions.AddFriendActivity;
import com.valvirex.vulture.activity.business.actions.AddNemoByNemoIdActivity;
import com.valvirex.vulture.adapter.NemoCircleSelectAdapter;
import com.valvirex.vulture.adapter.SelectCallback;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.util.ArrayList;
import java.util.List;

/**
 * Nemo Circle edit member activity
 *
 */
public class NemoCircleSelectMemberActivity extends BaseActivity {
    public static final String KEY_DATA_LIST = "key_data_list";
    public static final String KEY_NEMO_CIRCLE_ID = "key_data_nemocricle_id";

    private long deviceId;
    private long nemoCircleId;
    private UserDevice nemoDevice;
    private RelativeLayout addMoreFriends;
    private RelativeLayout addNewNemos;
    private ListView listView;
    private ArrayList<NemoCircleCollModel> modelColls;
    /**
     * Holds the circle's members as last loaded. It is used only to filter the candidates and is
     * never shown.
     */
    private ArrayList<NemoCircleCollModel> selectedModelColls;

    private NemoCircleSelectAdapter adapter;
    /**
     * Starts as an empty circle so the field has a value before the first load.
     */
    private NemoCircle nemoCircle = new NemoCircle();

    /**
     * True while any candidate is in remove mode. Only checkSaveButton sets it.
     */
    private boolean enableSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nemo_circle_select_memb);
        addMoreFriends = (RelativeLayout) findViewById(R.id.add_more_friends_layout);
        addNewNemos = (RelativeLayout) findViewById(R.id.add_new_nemos_layout);
        listView = (ListView) findViewById(R.id.select_mem_list);
        // On a fresh instance the list is still null here, so it is created once.
        if (selectedModelColls == null) {
            selectedModelColls = new ArrayList<>();
        }
        deviceId = getIntent().getLongExtra("m_requester_id", 0);
        nemoCircleId = getIntent().getLongExtra("m_circle_id", 0);
        nemoDevice = (UserDevice) getIntent().getSerializableExtra("m_nemo_device");
        modelColls = new ArrayList<>();
        adapter = new NemoCircleSelectAdapter(this, modelColls, new SelectCallback() {
            @Override
            public void onCallback(NemoCircleCollModel model) {
                gotoOperationActivity(model.getUserProfile(), model.getUserDevice());
            }
        });

        listView.setAdapter(adapter);
        addMoreFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NemoCircleSelectMemberActivity.this, AddFriendActivity.class);
                intent.putExtra(NemoAddMemberActivity.M_NEMO_DEVICE, (Parcelable) nemoDevice);
                // The add-friend screen gets the device and the circle id under
                // NemoAddMemberActivity's keys. The add-by-id screen below uses m_ keys and also
                // receives the requester id and a request type.
                intent.putExtra(NemoAddMemberActivity.M_CIRCLE_ID, getIntent().getLongExtra("m_circle_id", 0));
                startActivity(intent);
            }
        });
        addNewNemos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NemoCircleSelectMemberActivity.this, AddNemoByNemoIdActivity.class);
                intent.putExtra("m_requester_id", deviceId);
                intent.putExtra("m_request_type", Notification.NemoRequestType.DEVICEID.getType());
                intent.putExtra("m_circle_id", getIntent().getLongExtra("m_circle_id", 0));
                intent.putExtra("m_code_type", "nemoid");
                intent.putExtra("m_nemo_device", (Parcelable) nemoDevice);
                startActivity(intent);
            }
        });

    }

    /**
     * Passes the chosen user or device together with the circle's device and id, then finishes so
     * that back does not return here.
     */
    private void gotoOperationActivity(UserProfile userProfile, UserDevice userDevice) {
        Intent intent = new Intent(NemoCircleSelectMemberActivity.this, OperationDetailActivity.class);
        intent.putExtra("m_user", (Parcelable) userProfile);
        intent.putExtra("m_nemo", (Parcelable) userDevice);
        intent.putExtra("m_requestNemo", (Parcelable) nemoDevice);
        intent.putExtra("m_requestType", 1);
        intent.putExtra("m_circleId", nemoCircleId);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            // BS_NEMO_CIRCLE_LOADED rebuilds the candidate list. Other messages are not passed on
            // to the base class.
            case Msg.Business.BS_NEMO_CIRCLE_LOADED:
                fillAdapter();
                break;
        }
    }

    public void checkSaveButton() {
        // Recomputed from scratch on each call. It stays false unless some candidate is in remove
        // mode, and the options menu is then asked to rebuild.
        enableSave = false;
        for (NemoCircleCollModel obj : modelColls) {
            if (obj.isActionRemoveMode()) {
                enableSave = true;
                break;
            }

        }
        invalidateOptionsMenu();

    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        fillAdapter();
    }

    public void fillAdapter() {
        try {
            // finish() does not stop this method. After a failed call the steps below run on the
            // previous nemoCircle, which at first is the empty one from the field.
            nemoCircle = getAIDLService().getCircleDetail(nemoCircleId);
        } catch (RemoteException e) {
            finish();
        }
        // The list is cleared first so that repeated loads do not pile up duplicate members.
        selectedModelColls.clear();
        try {
            for (UserNemoCircle circle : nemoCircle.getUsers()) {
                selectedModelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.USER, circle.getUser(),
                        circle.getPrivacy()));
            }
            for (DeviceNemoCircle circle : nemoCircle.getNemos()) {
                selectedModelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, circle.getDevice(),
                        circle.getPrivacy()));
            }
            // The manager and the circle's own device are added too, so neither shows up as a
            // candidate.
            selectedModelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.USER, nemoCircle.getManager(),
                            true));
            selectedModelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, nemoCircle.getNemo(),
                    true));
        } catch (Exception e) {
            // Any exception while reading the circle, such as a null member list, closes the
            // screen. Members gathered before the failure stay in the list.
            finish();
        }

        // The candidate list is cleared. Existing members in selectedModelColls are used only for
        // the membership checks.
        modelColls.clear();
        try {
            List<UserDevice> userDevices = getAIDLService().getUserDevices();
            if (userDevices != null) {
                for (UserDevice userDevice : userDevices) {
                    boolean contain = false;
                    for (NemoCircleCollModel selectedObj : selectedModelColls) {
                        // Matching is by id alone, whatever the type. A device is therefore
                        // skipped when any member, user or device, has the same id.
                        if (selectedObj.getDataId() == userDevice.getId()) {
                            contain = true;
                            break;
                        }
                    }
                    if (!contain) {
                        modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, userDevice, false));
                    }
                }
            }

            List<UserProfile> profiles = getAIDLService().getUserProfiles();
            if (profiles != null) {
                for (UserProfile profile : profiles) {
                    boolean contain = false;
                    for (NemoCircleCollModel selectedObj : selectedModelColls) {
                        if (selectedObj.getDataId() == profile.getId()) {
                            contain = true;
                            break;
                        }
                    }
                    if (!contain) {
                        modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.USER, profile, false));
                    }

                }
            }
        } catch (RemoteException e) {
        }
        // If either service call fails, the candidates found before the failure are still handed
        // to the adapter.
        adapter.setMembers(modelColls);
    }

    /**
     * Toggles remove mode on the first candidate with the same id as model, then refreshes the
     * save state and the list. An id not found in modelColls changes nothing, but the refresh
     * still happens.
     */
    public void updateChecked(NemoCircleCollModel model) {
        for (NemoCircleCollModel obj : modelColls) {
            if (obj.getDataId() == model.getDataId()) {
                obj.setActionRemoveMode(!obj.isActionRemoveMode());
                break;
            }
        }

        checkSaveButton();
        adapter.notifyDataSetChanged();

    }

}
