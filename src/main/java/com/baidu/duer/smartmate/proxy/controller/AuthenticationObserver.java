/*
 * Authentication observer. onDataChanaged receives a per-device status and message, and
 * onDeviceCodePairReturn receives the full device-code pair reply without a device id.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.protocol.dlp.bean.autentication.DeviceCodePairReturnPayload;
import com.baidu.duer.smartmate.proxy.bean.AuthenticationMessage;

@NotProguard
public interface AuthenticationObserver extends DCSDataObserver<AuthenticationMessage> {

    void onDeviceCodePairReturn(DeviceCodePairReturnPayload payload);
}
