/*
 * Copies the alarm status fields of a device payload (active alerts, all alerts and token) into an
 * AlertMessage for the app side. The single static method holds no state.
 */
package com.baidu.duer.smartmate.proxy.filter;

import com.baidu.duer.smartmate.protocol.dlp.bean.alerts.AlertsGetStatusPayload;
import com.baidu.duer.smartmate.proxy.bean.AlertMessage;

/**
 * 设备闹钟报警协议消息过滤类
 * 
 *
 */

public class AlertMsgFilter implements Filter {
    /**
     * 将闹钟报警状态负载转换为可读性数据
     *
     * @param alertsGetStatusPayload  闹钟报警状态负载
     * @return AlertMessage 包装报警信息数据的对象
     */
    public static AlertMessage toAlertMessage(AlertsGetStatusPayload alertsGetStatusPayload){
        // A null payload yields null rather than an empty message, so callers must check the
        // result.
        if (alertsGetStatusPayload != null) {
            AlertMessage alertMessage = new AlertMessage();
            alertMessage.setActiveAlerts(alertsGetStatusPayload.getActiveAlerts());
            alertMessage.setAllAlerts(alertsGetStatusPayload.getAllAlerts());
            alertMessage.setToken(alertsGetStatusPayload.getToken());
            return alertMessage;
        }
        return null;
    }
}
