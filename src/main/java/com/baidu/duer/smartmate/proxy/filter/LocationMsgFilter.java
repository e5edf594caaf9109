/*
 * Turns a device location payload into a LocationMessage. It copies latitude and longitude and
 * maps the coordinate-system text onto the message's enum, through one static method that keeps no
 * state.
 */
package com.baidu.duer.smartmate.proxy.filter;

import android.text.TextUtils;

import com.baidu.duer.smartmate.protocol.dlp.bean.location.LocationPayLoad;
import com.baidu.duer.smartmate.proxy.bean.LocationMessage;

/**
 * 设备定位协议消息过滤类
 * 
 *
 */

public class LocationMsgFilter {

    /**
     * 将设备定位负载转换为可读性数据
     *
     * @param locationPayLoad 设备定位负载
     * @return LocationMessage 包装设备定位信息数据的对象
     */
    public static LocationMessage toLocationMessage(LocationPayLoad locationPayLoad){
        if (locationPayLoad != null) {
            LocationMessage locationMessage = new LocationMessage();

            // The coordinate system is set only when text is present. Enum valueOf needs an exact
            // constant name and throws IllegalArgumentException for any other text.
            if (!TextUtils.isEmpty(locationPayLoad.getGeoCoordinateSystem())) {

                locationMessage.setGeoCoordinateSystem(LocationMessage.GeoCoordinateSystem.valueOf(locationPayLoad.getGeoCoordinateSystem()));
            }
            locationMessage.setLatitude(locationPayLoad.getLatitude());
            locationMessage.setLongitude(locationPayLoad.getLongitude());
            return locationMessage;
        }
        return null;
    }
}
