/*
 * Reports on-screen user interactions back to a device in the dlp.screen namespace: a button
 * click, a radio button choice and a link click. Each method fills a payload bean with the
 * caller's token and the interaction details, converts it to a JsonObject and sends it with
 * sendRequest. The class extends BaseController without a type argument.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.ButtonClicked;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.ButtonClickedPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.LinkClickedPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RadioButtonClicked;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RadioButtonClickedPayload;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.JsonObject;

/**
 * @Description:屏幕交互api
 */
public class ScreenController extends BaseController {

    /**
     * 按钮点击
     */
    public void clickButton(String deviceId, ButtonClicked name, String token, ISendMessageHandler callback) {
        Header deviceInfo = createHeader("dlp.screen", "ButtonClicked");
        ButtonClickedPayload payLoad = new ButtonClickedPayload();
        // The enum constant's name() becomes the payload name, so a null name throws a
        // NullPointerException before anything is sent.
        payLoad.setName(name.name());
        payLoad.setToken(token);
        JsonObject jsonObject = toJsonObject(payLoad, ButtonClickedPayload.class);
        sendRequest(deviceId, deviceInfo, jsonObject, callback);

    }

    /**
     * 单选按钮点击
     */
    public void clickRadioButton(String deviceId, RadioButtonClicked name, String token, String selectedValue, ISendMessageHandler callback) {
        Header deviceInfo = createHeader("dlp.screen", "RadioButtonClicked");
        RadioButtonClickedPayload payLoad = new RadioButtonClickedPayload();
        // As with clickButton, name must be non-null.
        payLoad.setName(name.name());
        payLoad.setToken(token);
        // selectedValue is passed through unchanged alongside the token.
        payLoad.setSelectedValue(selectedValue);
        JsonObject jsonObject = toJsonObject(payLoad, RadioButtonClickedPayload.class);
        sendRequest(deviceId, deviceInfo, jsonObject, callback);

    }

    /**
     * 超链接点击
     */
    public void clickLink(String deviceId, String url, String token, ISendMessageHandler callback) {
        Header deviceInfo = createHeader("dlp.screen", "LinkClicked");
        LinkClickedPayload payLoad = new LinkClickedPayload();
        // The url is sent as a plain string; it is not parsed or checked here.
        payLoad.setToken(token);
        payLoad.setUrl(url);
        JsonObject jsonObject = toJsonObject(payLoad, LinkClickedPayload.class);
        sendRequest(deviceId, deviceInfo, jsonObject, callback);

    }
}
