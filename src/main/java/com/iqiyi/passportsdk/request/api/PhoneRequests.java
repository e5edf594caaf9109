/*
 * Sends password, phone verification and account-binding requests. Most methods run a preparation
 * step on the parameter object (computeSign, generateSign or splitResult, depending on its type)
 * before calling getParams(), so the map sent already holds its result. directBindPhone sends its
 * map without such a step. Every call is subscribed on the IO scheduler.
 */
package com.iqiyi.passportsdk.request.api;

import com.iqiyi.passportsdk.request.RequestClient;
import com.iqiyi.passportsdk.request2.PhoneBindRequest;
import com.iqiyi.passportsdk.request2.BindRequest;
import com.iqiyi.passportsdk.request2.ChangePasswordParams;
import com.iqiyi.passportsdk.request2.PasswordLoginParams;
import com.iqiyi.passportsdk.request2.TokenPairRequest;
import com.iqiyi.passportsdk.request2.TypedRequestParams;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PhoneRequests {
    
    /**
     * BindRequest is shared by switchLogin, verifyAccount, thirdpartyRegister and bindLogin, and
     * each calls computeSign() before reading the map, so reusing one instance runs the step again
     * for every call.
     */
    public static Observable switchLogin(BindRequest parameter) {
        parameter.computeSign();
        return RequestClient.INSTANCE.getRequestHttpService()
            .switchLogin(parameter.getParams())
            .subscribeOn(Schedulers.io());
    }
    
    public static Observable changePassword(ChangePasswordParams parameter) {
        parameter.generateSign();
        return RequestClient.INSTANCE.getRequestHttpService()
            .changePassword(parameter.getParams())
            .subscribeOn(Schedulers.io());
    }
    
    public static Observable verifyPhone(TokenPairRequest parameter) {
        // splitResult() replaces the sign call here and runs before getParams(), so any change it
        // makes is in the map sent.
        parameter.splitResult();
        return RequestClient.INSTANCE.getRequestHttpService()
            .verifyPhone(parameter.getParams())
            .subscribeOn(Schedulers.io());
    }
    
    public static Observable verifyAccount(BindRequest parameter) {
        parameter.computeSign();
        return RequestClient.INSTANCE.getRequestHttpService()
            .verifyAccount(parameter.getParams())
            .subscribeOn(Schedulers.io());
    }
    
    public static Observable findPasswd(PasswordLoginParams parameter) {
        parameter.generateSign();
        return RequestClient.INSTANCE.getRequestHttpService()
            .findPasswd(parameter.getParams())
            .subscribeOn(Schedulers.io());
    }

    public static Observable thirdpartyRegister(BindRequest parameter) {
        parameter.computeSign();
        return RequestClient.INSTANCE.getRequestHttpService()
                .thirdpartyRegister(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    public static Observable bindLogin(BindRequest parameter) {
        parameter.computeSign();
        return RequestClient.INSTANCE.getRequestHttpService()
                .bindLogin(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    public static Observable setPassword(PhoneBindRequest parameter) {
        parameter.computeSign();
        return RequestClient.INSTANCE.getRequestHttpService()
                .setPassword(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Has no preparation step, so the map is sent exactly as getParams() returns it.
     */
    public static Observable directBindPhone(TypedRequestParams parameter) {
        return RequestClient.INSTANCE.getRequestHttpService()
                .directBindPhone(parameter.getParams())
                .subscribeOn(Schedulers.io());
    }

}
