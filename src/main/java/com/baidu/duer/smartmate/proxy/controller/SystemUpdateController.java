/*
 * Sends system update requests in the dlp.system_update namespace: GetStatus to query the update
 * status and Update to request an update. Both convert empty payload beans to a JsonObject and
 * hand the header, the JSON and the callback to sendRequest.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.systemupdate.SystemUpdateGetStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.systemupdate.SystemUpdateStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.systemupdate.UpdatePayload;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.JsonObject;

/**
 * 系统升级接口
 */
public class SystemUpdateController extends BaseController<SystemUpdateStatusPayload> {

    /**
     * 获取 系统是否需要升级的状态
     */
    public void getStatus(String deviceId, ISendMessageHandler callback) {
        Header header = createHeader("dlp.system_update", "GetStatus");
        // No fields are set on this payload here.
        SystemUpdateGetStatusPayload updatePayload = new SystemUpdateGetStatusPayload();
        JsonObject jsonObject = toJsonObject(updatePayload, SystemUpdateGetStatusPayload.class);
        sendRequest(deviceId, header, jsonObject, callback);
    }


    /**
     * 系统升级
     */
    public void update(String deviceId, ISendMessageHandler callback) {
        // Nothing in this class checks the status first, so Update can be sent without a prior
        // GetStatus.
        Header header = createHeader("dlp.system_update", "Update");
        UpdatePayload updatePayload = new UpdatePayload();
        JsonObject jsonObject = toJsonObject(updatePayload, UpdatePayload.class);
        sendRequest(deviceId, header, jsonObject, callback);
    }

}
