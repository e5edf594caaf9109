package com.baidu.duer.smartmate.extension.data;

import android.content.Context;

import com.baidu.duer.libcore.api.BaseParser;
import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.smartmate.Config;
import com.baidu.duer.smartmate.base.data.DuerBaseApi;
import com.baidu.duer.smartmate.extension.bean.smarthome.DeviceListRequest;
import com.baidu.duer.smartmate.extension.bean.smarthome.DeviceListResponse;
import com.baidu.duer.smartmate.extension.bean.smarthome.RemoveDeviceRequest;
import com.baidu.duer.smartmate.extension.bean.smarthome.RemoveDeviceResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Smart-home requests: the device list and removing a device.
 */
public class SmartHomeApi extends DuerBaseApi {

    public void getDeviceList(Context context, DeviceListRequest request,
                              NetResultCallBack<DeviceListResponse> callBack) {
        Map<String, String> params = new HashMap<>();
        if (request != null && request.getDeviceType() != null) {
            params.put("type", request.getDeviceType().name());
        }
        requestPostWithStrParam(context, Config.deviceListUrl, params,
                new BaseParser(DeviceListResponse.class), callBack);
    }

    public void removeDevice(Context context, RemoveDeviceRequest request,
                             NetResultCallBack<RemoveDeviceResponse> callBack) {
        Map<String, String> params = new HashMap<>();
        if (request != null && request.getApplianceId() != null) {
            params.put("applianceId", request.getApplianceId());
        }
        requestPostWithStrParam(context, Config.deviceDeleteUrl, params,
                new BaseParser(RemoveDeviceResponse.class), callBack);
    }
}
