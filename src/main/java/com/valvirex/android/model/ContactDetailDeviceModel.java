package com.valvirex.android.model;

import com.valvirex.android.rest.model.UserDevice;

/**
 * Pairs a device with a checked flag for a selectable list. The flag starts from the constructor
 * value and can be changed later.
 */
public class ContactDetailDeviceModel {
    private UserDevice device;
    private boolean checked;

    public ContactDetailDeviceModel(UserDevice device, boolean checked) {
        this.device = device;
        this.checked = checked;
    }

    public UserDevice getDevice() {
        return device;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
