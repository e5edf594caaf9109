/*
 * Builds and sends alert requests in the dlp.alerts namespace to one device. Each method creates a
 * header named GetStatus, SetAlert or DeleteAlert, fills a payload bean, converts it to a
 * JsonObject and passes it to the inherited sendRequest. sendRequest wraps the payload with client
 * context and either delivers it or reports UNKNOWN to the handler. Replies are not processed
 * here; the AlertMessage type argument only types the inherited observer list.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.alerts.AlertsGetStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.alerts.DeleteAlertPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.alerts.SetAlertPayload;
import com.baidu.duer.smartmate.proxy.bean.AlertMessage;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.JsonObject;

/**
 * 提醒的相关接口
 */
public class AlertController extends BaseController<AlertMessage> {

    /**
     * 获取提醒状态
     *
     * @param dlpDevice 该方法最终会发送消息到DuerDevice
     * @param sendHandler 发送结果的回调函数
     */
    public void getAlertStatus(String dlpDevice, ISendMessageHandler sendHandler) {
        // The payload is created with no fields set, so only its default state is serialized.
        final Header header = createHeader("dlp.alerts", "GetStatus");
        AlertsGetStatusPayload payload = new AlertsGetStatusPayload();
        final JsonObject jsonObject = toJsonObject(payload, AlertsGetStatusPayload.class);
        sendRequest(dlpDevice, header, jsonObject, sendHandler);
    }

    /**
     * 设置提醒
     *
     * @param dlpDevice 该方法最终会发送消息到DuerDevice
     * @param token 唯一标识此提醒的值
     * @param alertType 提醒类型
     * @param scheduledTime 在此时间激活提醒
     * @param content 提醒内容
     * @param sendHandler 发送结果的回调函数
     */
    public void setAlert(String dlpDevice, String token, SetAlertPayload.AlertType alertType, String scheduledTime, String content, ISendMessageHandler sendHandler) {
        final Header header = createHeader("dlp.alerts", "SetAlert");
        SetAlertPayload payload = new SetAlertPayload();
        payload.setToken(token);
        // scheduledTime is passed on as a string, without parsing or any format check.
        payload.setScheduledTime(scheduledTime);
        // alertType must not be null: name() is called on it before anything is sent, so a null
        // type throws before sendHandler is ever called.
        payload.setType(alertType.name());
        payload.setContent(content);
        final JsonObject jsonObject = toJsonObject(payload, SetAlertPayload.class);
        sendRequest(dlpDevice, header, jsonObject, sendHandler);

    }

    /**
     * 删除提醒
     *
     * @param dlpDevice 该方法最终会发送消息到DuerDevice
     * @param token 唯一标识此提醒的值
     * @param sendHandler 发送结果的回调函数
     */
    public void deleteAlert(String dlpDevice, String token, ISendMessageHandler sendHandler) {
        final Header header = createHeader("dlp.alerts", "DeleteAlert");
        DeleteAlertPayload payload = new DeleteAlertPayload();
        // The token is the only field set, and it picks which alert to delete.
        payload.setToken(token);
        final JsonObject jsonObject = toJsonObject(payload, DeleteAlertPayload.class);
        sendRequest(dlpDevice, header, jsonObject, sendHandler);
    }



}
