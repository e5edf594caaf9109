/*
 * Issues the profile info and supported area code requests, each sending its parameter map
 * unchanged on the IO scheduler; profile info yields a raw body and area codes a
 * ProfileListResponse envelope.
 */
package com.iqiyi.passportsdk.request.api;

import com.iqiyi.passportsdk.request.RequestClient;
import com.iqiyi.passportsdk.request2.DeviceInfoRequest;
import com.iqiyi.passportsdk.request2.TimestampedRequest;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ProfileRequests {


    public static Observable profileInfo(TimestampedRequest parameter) {
        return RequestClient.INSTANCE.getRequestHttpService()
                .profileInfo(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    public static Observable getSupportAreacodes(DeviceInfoRequest parameter) {
        return RequestClient.INSTANCE.getRequestHttpService()
                .getSupportAreacodes(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

}
