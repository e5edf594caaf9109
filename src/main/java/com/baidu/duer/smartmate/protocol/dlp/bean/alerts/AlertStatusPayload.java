/*
 * Alarm status body that lists every alert and the active subset as Alert objects.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.alerts;

import java.util.List;

/**闹钟数据也dlp net response的payload
 */

public class AlertStatusPayload {
    /**
     * Public as well as settable; Gson fills it from the activeAlerts key and leaves it null when
     * the key is missing.
     */
    public List<Alert> activeAlerts;

    public List<Alert> allAlerts;

    public List<Alert> getActiveAlerts() {
        return activeAlerts;
    }

    public List<Alert> getAllAlerts() {
        return allAlerts;
    }

    public void setActiveAlerts(List<Alert> activeAlerts) {
        this.activeAlerts = activeAlerts;
    }

    public void setAllAlerts(List<Alert> allAlerts) {
        this.allAlerts = allAlerts;
    }


}
