package com.valvirex.vulture.business.po;

/**
 * A contact from the phone's address book, and whether that number is already added on a device.
 */
public class UserPhoneContactModel implements Cloneable {

    private String name;
    private String phone;
    /** The text the contact list shows and indexes by; the name. */
    private String target;
    private boolean nemoAdd;
    private String iconUrl;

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
