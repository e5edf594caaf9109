/*
 * Base result that also carries a module id and device id. Both fields stay null until their
 * setters are called.
 */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLModuleControlResult extends BLBaseResult {

    private String moduleId;
    private String deviceId;

/* ------- getter, setter ------- */

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

}
