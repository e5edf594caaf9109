package com.baidu.duer.smartmate.extension.bean.smarthome;

import com.baidu.duer.smartmate.base.NotProguard;

import java.util.List;

/**
 * The user's smart-home devices; enabled is false when smart home is off for the user.
 */
@NotProguard
public class DeviceListResponse {

    private boolean enabled;
    private List<Appliance> appliances;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<Appliance> getAppliances() {
        return appliances;
    }

    public void setAppliances(List<Appliance> appliances) {
        this.appliances = appliances;
    }

    @Override
    public String toString() {
        return "DeviceListResponse{enabled=" + enabled + ", appliances="
                + (appliances == null ? 0 : appliances.size()) + '}';
    }
}
