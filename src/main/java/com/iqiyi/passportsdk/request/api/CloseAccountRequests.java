/*
 * Issues the account-closure requests. Every method first runs a signing step on its parameter
 * object, then reads getParams(), calls the matching PassportApi endpoint and subscribes on the IO
 * scheduler. The order matters because the map is read only after signing.
 */
package com.iqiyi.passportsdk.request.api;

import com.iqiyi.passportsdk.request.RequestClient;
import com.iqiyi.passportsdk.request2.ThirdPartyLoginRequest;
import com.iqiyi.passportsdk.request2.UnsubscribeCancelParams;
import com.iqiyi.passportsdk.request2.UnsubscribeQueryRequest;
import com.iqiyi.passportsdk.request2.UnsubscribeRequest;
import com.iqiyi.passportsdk.request2.ProfileStatusRequest;
import com.iqiyi.passportsdk.request2.UserStatusRequest;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class CloseAccountRequests {

    public static Observable detectCloseAccountResult(UserStatusRequest parameter) {
        parameter.computeSign();
        return RequestClient.INSTANCE.getRequestHttpService()
                .detectCloseAccountResult(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Routes to verifyEnvCheck, the only call here whose endpoint carries the url_name header,
     * with the value verify.
     */
    public static Observable envCheck(ThirdPartyLoginRequest parameter) {
        parameter.computeSign();
        return RequestClient.INSTANCE.getRequestHttpService()
                .verifyEnvCheck(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    public static Observable confirmCloseAccount(ProfileStatusRequest parameter) {
        parameter.computeSign();
        return RequestClient.INSTANCE.getRequestHttpService()
                .confirmCloseAccount(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    public static Observable cancelCloseAccount(UnsubscribeCancelParams parameter) {
        // This parameter type signs through generateSign() rather than computeSign(); it still
        // runs before getParams() for the same reason.
        parameter.generateSign();
        return RequestClient.INSTANCE.getRequestHttpService()
                .cancelCloseAccount(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    public static Observable applyCloseAccount(UnsubscribeRequest parameter) {
        parameter.computeSign();
        return RequestClient.INSTANCE.getRequestHttpService()
                .applyCloseAccount(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Routes to closeAccountProgressStatus, whose data is decoded as PaginatedListData.
     */
    public static Observable progressStatus(UnsubscribeQueryRequest parameter) {
        parameter.computeSign();
        return RequestClient.INSTANCE.getRequestHttpService()
                .closeAccountProgressStatus(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }


}
