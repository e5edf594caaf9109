/*
 * Sends location requests in the dlp.location namespace: SetLocation carries coordinates and a
 * coordinate-system name, and GetStatus carries an empty status payload. Both build a header and
 * turn a payload bean into a JsonObject through toJsonObject with its class. They then pass the
 * header, the JSON and the callback to sendRequest for the given device.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.location.LocationGetStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.location.LocationPayLoad;
import com.baidu.duer.smartmate.proxy.bean.LocationMessage;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.JsonObject;

/**
 * 定位接口接口, 包括获取定位状态和设置定位信息
 */
public class LocationController extends BaseController<LocationMessage> {

    /**
     * 设置地理位置信息
     *
     * @param longitude             经度
     * @param latitude              纬度
     * @param geoCoordinateSystem   地理坐标系统
     * @param sendMessageCallback   发送数据的监听
     */
    public void setLocation(String deviceId, double longitude,
                            double latitude, LocationMessage.GeoCoordinateSystem geoCoordinateSystem,
                            ISendMessageHandler sendMessageCallback) {
        Header locationHeader = createHeader("dlp.location", "SetLocation");
        LocationPayLoad payLoad = new LocationPayLoad();
        // The enum constant's name() string is what gets sent, so geoCoordinateSystem must not be
        // null or a NullPointerException is thrown before anything is sent.
        payLoad.setGeoCoordinateSystem(geoCoordinateSystem.name());
        // Longitude and latitude are copied unchanged; no range check is done here.
        payLoad.setLongitude(longitude);
        payLoad.setLatitude(latitude);

        JsonObject jsonObject = toJsonObject(payLoad, LocationPayLoad.class);

        sendRequest(deviceId, locationHeader, jsonObject, sendMessageCallback);
    }

    /**
     * 获取定位状态
     *
     * @param sendMessageCallback 发送数据的监听
     */
    public void getStatus(String deviceId, ISendMessageHandler sendMessageCallback) {
        Header locationHeader = createHeader("dlp.location", "GetStatus");
        LocationGetStatusPayload payLoad = new LocationGetStatusPayload();
        JsonObject jsonObject = toJsonObject(payLoad, LocationGetStatusPayload.class);
        sendRequest(deviceId, locationHeader, jsonObject, sendMessageCallback);

    }
}
