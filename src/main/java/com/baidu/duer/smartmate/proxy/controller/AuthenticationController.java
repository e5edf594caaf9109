/*
 * Authentication channel to a device. Outgoing requests (DeviceCodePair, VerifyUser, PassportPair,
 * ThirdPartyPair) use the dlp.authentication namespace and go through the inherited sendRequest.
 * Incoming replies reach dispatchPayload, which routes them by payload type. Four reply types are
 * reduced to an AuthenticationMessage of status and message and passed to onDataChanaged; a
 * device-code pair reply goes whole to onDeviceCodePairReturn. Every registered observer is cast
 * to AuthenticationObserver, so each one must implement that interface.
 */
package com.baidu.duer.smartmate.proxy.controller;

import android.text.TextUtils;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.protocol.dlp.bean.Header;
import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.AuthenticationStatusPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.DeviceCodePairPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.DeviceCodePairReturnPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.PassportPairPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.PassportPairReturnPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.ThirdPartyPairPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.ThirdPartyReturnPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.VerifyUserPayload;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.VerifyUserReturnPayload;
import com.baidu.duer.smartmate.proxy.bean.AuthenticationMessage;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 鉴权接口
 */
public class AuthenticationController extends BaseController {

    //接收设备端返回结果
    public void dispatchPayload(String dlpDevice, Payload payload) {
        // Branches are tested in order and only the first match runs. If one of these types
        // extends another, the order decides which branch handles it. Payloads of any other type
        // are ignored.
        if (payload instanceof VerifyUserReturnPayload) {
            VerifyUserReturnPayload verifyUserReturnPayload =
                    (VerifyUserReturnPayload) payload;
            notifyAuthentication(dlpDevice, new AuthenticationMessage(verifyUserReturnPayload.getStatus(),
                    verifyUserReturnPayload.getMessage()));

        } else if (payload instanceof PassportPairReturnPayload) {
            PassportPairReturnPayload passportPairReturnPayload =
                    (PassportPairReturnPayload) payload;
            notifyAuthentication(dlpDevice, new AuthenticationMessage(passportPairReturnPayload.getStatus(),
                    passportPairReturnPayload.getMessage()));

        } else if (payload instanceof ThirdPartyReturnPayload) {
            ThirdPartyReturnPayload thirdPartyReturnPayload =
                    (ThirdPartyReturnPayload) payload;
            notifyAuthentication(dlpDevice, new AuthenticationMessage(thirdPartyReturnPayload.getStatus(),
                    thirdPartyReturnPayload.getMessage()));

        } else if (payload instanceof DeviceCodePairReturnPayload) {
            DeviceCodePairReturnPayload deviceCodePairReturnPayload =
                    (DeviceCodePairReturnPayload) payload;
            // Unlike the other branches, the device id is not passed on, and the observer receives
            // the full reply object.
            notifyDeviceCodePairReturn(deviceCodePairReturnPayload);

        } else if (payload instanceof AuthenticationStatusPayload) {
            AuthenticationStatusPayload authenticationStatusPayload =
                    (AuthenticationStatusPayload) payload;
            notifyAuthentication(dlpDevice, new AuthenticationMessage(authenticationStatusPayload.getStatus(),
                    authenticationStatusPayload.getMessage()));
        }

    }

    private void notifyDeviceCodePairReturn(DeviceCodePairReturnPayload deviceCodePairReturnPayload) {
        if (observers != null && !observers.isEmpty()) {
            // Holding the list's monitor makes notifications that also lock it run one after
            // another. Iteration itself works over a copy-on-write snapshot.
            synchronized (observers) {
                // The unchecked list cast does no check by itself; each element is cast to
                // AuthenticationObserver as it is assigned, so a registered observer of another
                // type throws ClassCastException partway through the loop.
                for (AuthenticationObserver observer : (List<AuthenticationObserver>) observers) {
                    observer.onDeviceCodePairReturn(deviceCodePairReturnPayload);
                }
            }
        }
    }

    private void notifyAuthentication(String dlpDevice, AuthenticationMessage msg) {
        if (observers != null && !observers.isEmpty()) {
            synchronized (observers) {
                for (AuthenticationObserver observer : (List<AuthenticationObserver>) observers) {
                    observer.onDataChanaged(dlpDevice, msg);
                }
            }
        }
    }

    public void requestDeviceCodePair(String dlpDevice, ISendMessageHandler sendHandler) {
        final Header header =
                createHeader("dlp.authentication", "DeviceCodePair");
        DeviceCodePairPayload payload = new DeviceCodePairPayload();
        final JsonObject jsonObject = toJsonObject(payload, DeviceCodePairPayload.class);
        sendRequest(dlpDevice, header, jsonObject, sendHandler);
    }

    public void verifyUser2(String dlpDevice, String key, ISendMessageHandler sendHandler) {
        // TextUtils.isEmpty is true for both null and "", so either case only logs. Nothing is
        // sent and sendHandler is never called.
        if (!TextUtils.isEmpty(key)) {
            final Header header =
                    createHeader("dlp.authentication", "VerifyUser");
            VerifyUserPayload payload = new VerifyUserPayload();
            payload.setUserId(key);
            final JsonObject jsonObject = toJsonObject(payload, VerifyUserPayload.class);
            sendRequest(dlpDevice, header, jsonObject, sendHandler);
        } else {
            ConsoleLogger.printInfo(AuthenticationController.class, "verifyUser() ::  userId is empty!!!!");
        }

    }

    public void requestPassportPair(String dlpDevice, String bduss, ISendMessageHandler sendHandler) {
        final Header header =
                createHeader("dlp.authentication", "PassportPair");
        PassportPairPayload payload = new PassportPairPayload();
        // The bduss string is copied into the payload unchanged, with no emptiness check.
        payload.setBduss(bduss);
        final JsonObject jsonObject = toJsonObject(payload, PassportPairPayload.class);
        sendRequest(dlpDevice, header, jsonObject, sendHandler);
    }

    public void requestThirdPartyPair(String dlpDevice, String token, ISendMessageHandler sendHandler) {
        final Header header =
                createHeader("dlp.authentication", "ThirdPartyPair");
        ThirdPartyPairPayload payload = new ThirdPartyPairPayload();
        // The token is sent as given. Unlike verifyUser2, this method does not reject an empty
        // value.
        payload.setToken(token);
        final JsonObject jsonObject = toJsonObject(payload, ThirdPartyPairPayload.class);
        sendRequest(dlpDevice, header, jsonObject, sendHandler);
    }
}
