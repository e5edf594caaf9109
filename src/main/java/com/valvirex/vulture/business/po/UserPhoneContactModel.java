package com.valvirex.vulture.business.po;

import com.valvirex.vulture.view.indexbar.IndexableItem;
import com.valvirex.vulture.view.indexbar.Suspensible;

/**
 * A contact from the phone's address book, and whether that number is already added on a device.
 */
public class UserPhoneContactModel implements Cloneable, IndexableItem, Suspensible {

    private String name;
    private String phone;
    /** The text the contact list shows and indexes by; the name. */
    private String target;
    private boolean nemoAdd;
    private String iconUrl;
    /** The index letter (or "#") the index bar files this contact under. */
    private String baseIndexTag;

    public UserPhoneContactModel(String name, String phone) {
        this.name = name;
        this.phone = phone;
        this.target = name;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    @Override
    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    public boolean isNemoAdd() {
        return nemoAdd;
    }

    public void setNemoAdd(boolean nemoAdd) {
        this.nemoAdd = nemoAdd;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public UserPhoneContactModel clone() {
        try {
            return (UserPhoneContactModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
