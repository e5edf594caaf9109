/*
 * Handles the reply to the smart-home device-list request and rebuilds the IotActivity device list
 * from it. A disabled or empty reply clears the screen to its empty state. Otherwise each
 * appliance becomes an IotEntity tagged with the activity's deviceId and marked new or not. The
 * list is then handed to the activity's stored-list, adapter and refresh steps, in that order. All
 * state lives on the IotActivity passed in; this class keeps none of its own.
 */
package com.valvirex.vulture.activity.iot;

import com.valvirex.android.rest.model.IotEntity;
import com.baidu.duer.smartmate.extension.bean.smarthome.Appliance;
import com.baidu.duer.smartmate.extension.bean.smarthome.DeviceListResponse;
import com.baidu.duer.smartmate.out.oauth.IResponseWithParamCallback;

import java.util.ArrayList;
import java.util.List;

final class DeviceListCallback implements IResponseWithParamCallback<DeviceListResponse> {

    final IotActivity activity;

    DeviceListCallback(IotActivity iotActivity) {
        activity = iotActivity;
    }

    @Override
    public void onSuccess(DeviceListResponse deviceListResponse) {
        if (deviceListResponse != null) {
            activity.logger.info("DuerOauthUtil.smartHomeGetDeviceList: onSuccess: " + deviceListResponse.toString());
            // A disabled service and an empty appliance list take the same path: the stored list
            // is reported against an empty list, the stored devices for deviceId are deleted and
            // the empty view is shown.
            if (!deviceListResponse.isEnabled()) {
                // getDeviceList runs before deleteDevice on the next line, so the list passed is
                // read before that delete runs.
                activity.onDeviceListLoaded(activity.getDeviceList(activity.deviceId), new ArrayList(0));
                activity.deleteDevice(activity.deviceId);
                activity.showEmpty();
            } else {
                List<Appliance> appliances = deviceListResponse.getAppliances();
                if (appliances == null || appliances.size() == 0) {
                    activity.onDeviceListLoaded(activity.getDeviceList(activity.deviceId), new ArrayList(0));
                    activity.deleteDevice(activity.deviceId);
                    activity.showEmpty();
                    return;
                }
                // The shared iotEntities list is reused, so it is cleared first; otherwise entries
                // from an earlier load would stay.
                activity.iotEntities.clear();
                for (Appliance appliance : appliances) {
                    activity.logger.info("DuerOauthUtil.smartHomeGetDeviceList: appliance: " + appliance.getFriendlyName());
                    IotEntity iotEntity = IotEntity.copyApplianceToIotEntity(appliance);
                    iotEntity.setNemoId(activity.deviceId);
                    // Entities that isNotBound reports are flagged new and inserted at the front;
                    // bound ones are appended. For appliances A (new), B (bound), C (new) the list
                    // ends as [C, A, B], so new ones come first in reverse order.
                    boolean isNotBound = activity.isNotBound(activity.deviceId, iotEntity);
                    iotEntity.setNew(isNotBound);
                    if (isNotBound) {
                        activity.iotEntities.add(0, iotEntity);
                    } else {
                        activity.iotEntities.add(iotEntity);
                    }
                }
                // The previously stored list is read and compared before deleteDevice and
                // saveDevices replace the stored copy with iotEntities.
                activity.onDeviceListLoaded(activity.getDeviceList(activity.deviceId), activity.iotEntities);
                activity.deleteDevice(activity.deviceId);
                activity.saveDevices(activity.iotEntities);
                activity.adapter.setItems(activity.iotEntities);
                // Stops the pull-to-refresh spinner only on this success path.
                activity.refreshLayout.setRefreshing(false);
                activity.showContent();
            }
        } else {
            // A null reply is only logged; no view state is changed.
            activity.logger.info("DuerOauthUtil.smartHomeGetDeviceList: onSuccess: null");
        }
    }

    @Override
    public void onError(long l, String s) {
        activity.logger.info("DuerOauthUtil.smartHomeGetDeviceList: onError" + l + s);
        // The error code and message are concatenated straight after "onError" with no separator.
        activity.showNetworkError();
    }
}
