package com.baidu.duer.smartmate.extension.bean.smarthome;

import com.baidu.duer.smartmate.base.NotProguard;

import java.util.List;

/**
 * One smart-home device of the user.
 */
@NotProguard
public class Appliance {

    private String applianceId;
    private List<String> applianceTypes;
    private String friendlyName;
    private String friendlyDescription;

    public String getApplianceId() {
        return applianceId;
    }

    public void setApplianceId(String applianceId) {
        this.applianceId = applianceId;
    }

    public List<String> getApplianceTypes() {
        return applianceTypes;
    }

    public void setApplianceTypes(List<String> applianceTypes) {
        this.applianceTypes = applianceTypes;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyDescription() {
        return friendlyDescription;
    }

    public void setFriendlyDescription(String friendlyDescription) {
        this.friendlyDescription = friendlyDescription;
    }
}
