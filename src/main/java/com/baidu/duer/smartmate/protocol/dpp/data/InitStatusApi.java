/*
 * Performs a blocking GET for a device's binding info and returns the parsed reply. The device_id
 * parameter joins the lower-cased device id and bot id with a bar, e.g. "AB12" and "Bot9" give
 * "ab12|bot9". The parser registers DeviceInfoDeserializer for BindDeviceInfo, so the nested
 * status and resource data are decoded as a model. Either id being null throws
 * NullPointerException.
 */
package com.baidu.duer.smartmate.protocol.dpp.data;

import android.content.Context;

import com.baidu.duer.libcore.api.BaseParser;
import com.baidu.duer.libcore.api.EntryResponse;
import com.baidu.duer.net.result.SyncResponse;
import com.baidu.duer.smartmate.base.data.DuerBaseApi;
import com.baidu.duer.smartmate.protocol.dpp.bean.BindDeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class InitStatusApi extends DuerBaseApi {
    public SyncResponse<EntryResponse<BindDeviceInfo>> fetchDeviceInfo(Context context, String deviceId, String botId) {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceId.toLowerCase() + "|" + botId.toLowerCase());
        BaseParser.Builder<BindDeviceInfo> builder = new BaseParser.Builder<>();
        builder.addDeserializer(BindDeviceInfo.class, new DeviceInfoDeserializer(context));
        builder.setTarget(BindDeviceInfo.class);
        builder.setType(BaseParser.Builder.Type.model);
        return syncRequestGet(context, "https://assistant.example/saiya/device/getdeviceinfo",
                params, new BaseParser<BindDeviceInfo>(builder));
    }
}
