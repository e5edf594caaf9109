package com.valvirex.vulture.activity.iot;

import android.aidl.INemoCallService;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvirex.android.iot.IotListAdapter;
import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.IotDevice;
import com.valvirex.android.rest.model.IotEntity;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.dueroauth.DuerOauthUtil;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Smart home devices of one device (the "mNemo_Device" extra, else "IotActivity.key.device_id"). The device's account token is
 * handed to the smart home service, then its device list is loaded and stored through the call
 * service; devices not stored before are marked new. Pulling down loads the list again.
 */
public class IotActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final String KEY_DEVICE_ID = "IotActivity.key.device_id";

    final Logger logger = Logger.getLogger("IotActivity");
    long deviceId;
    final ArrayList<IotEntity> iotEntities = new ArrayList<>();
    IotListAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    private View emptyView;
    private View errorView;

    final void fetchDeviceList() {
        DuerOauthUtil.smartHomeGetDeviceList(this, new DeviceListCallback(this));
    }

    /**
     * The stored devices of nemoId, or an empty list without a service.
     */
    final List<IotEntity> getDeviceList(long nemoId) {
        List<IotEntity> entities = new ArrayList<>();
        INemoCallService service = getAIDLService();
        if (service != null) {
            try {
                List<IotDevice> devices = service.getIotDevices(nemoId);
                if (devices != null) {
                    for (IotDevice device : devices) {
                        entities.add(IotEntity.copyIotDeviceToIotEntity(device));
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return entities;
    }

    /**
     * True when no stored device of nemoId has the entity's appliance id.
     */
    final boolean isNotBound(long nemoId, IotEntity entity) {
        for (IotEntity stored : getDeviceList(nemoId)) {
            if (stored.getApplianceId() != null && stored.getApplianceId().equals(entity.getApplianceId())) {
                return false;
            }
        }
        return true;
    }

    final void deleteDevice(long nemoId) {
        try {
            if (getAIDLService() != null) {
                getAIDLService().removeIotDevicesByNemoId(nemoId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    final void saveDevices(List<IotEntity> entities) {
        try {
            if (getAIDLService() != null) {
                getAIDLService().setIotDevices(new ArrayList<IotDevice>(entities));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    final void onDeviceListLoaded(List<IotEntity> oldList, List<IotEntity> newList) {
        logger.info("device list loaded: " + oldList.size() + " => " + newList.size());
    }

    final void showContent() {
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    final void showEmpty() {
        iotEntities.clear();
        adapter.setItems(iotEntities);
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    final void showNetworkError() {
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        fetchDeviceList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot);
        deviceId = getIntent().getLongExtra(KEY_DEVICE_ID, 0);
        UserDevice device = getIntent().getParcelableExtra("mNemo_Device");
        if (device != null) {
            deviceId = device.getId();
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.iot_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        emptyView = findViewById(R.id.iot_empty_text);
        errorView = findViewById(R.id.iot_error_text);
        RecyclerView listView = (RecyclerView) findViewById(R.id.iot_device_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IotListAdapter(iotEntities);
        listView.setAdapter(adapter);
    }

    /**
     * The stored devices show at once; the list from the smart home service replaces them once
     * the device's token is accepted. Without a valid account the error view shows.
     */
    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        super.onViewAndServiceReady(service);
        iotEntities.addAll(getDeviceList(deviceId));
        adapter.setItems(iotEntities);
        refreshLayout.setRefreshing(true);
        BaiduAccount account = null;
        try {
            account = service.getBaiduAccount(deviceId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (account == null || !account.isValid()) {
            showNetworkError();
            return;
        }
        DuerOauthUtil.setAccessToken(account.getAccessToken(), new IotAuthCallback(this));
    }
}
