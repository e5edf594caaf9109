/*
 * Alarm list body built on the shared Payload base, holding a token plus all and active alerts
 * typed as AlertMessage.AlertBean rather than Alert.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.alerts;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;
import com.baidu.duer.smartmate.proxy.bean.AlertMessage;

import java.util.List;

/**
 * 闹钟列表的Payload
 */

public class AlertsGetStatusPayload extends Payload {

    private String token;

    /**
     * Package-private, unlike token, yet Gson still fills it by reflection from the allAlerts key.
     */
    List<AlertMessage.AlertBean> allAlerts;

    /**
     * Filled the same way from activeAlerts; null if the key is absent.
     */
    List<AlertMessage.AlertBean> activeAlerts;

    public List<AlertMessage.AlertBean> getActiveAlerts() {
        return activeAlerts;
    }

    public List<AlertMessage.AlertBean> getAllAlerts() {
        return allAlerts;
    }

    public String getToken() {
        return token;
    }

    public void setActiveAlerts(List<AlertMessage.AlertBean> activeAlerts) {
        this.activeAlerts = activeAlerts;
    }

    public void setAllAlerts(List<AlertMessage.AlertBean> allAlerts) {
        this.allAlerts = allAlerts;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
