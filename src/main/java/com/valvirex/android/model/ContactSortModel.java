/*
 * Adapts a UserProfile to SortModel: the name and picture URL come straight from the profile,
 * there is no icon resource, and the type is CONTACT.
 */
package com.valvirex.android.model;

import com.valvirex.android.rest.model.UserProfile;

public class ContactSortModel extends SortModel {
    private UserProfile contact;
    /**
     * The profile must be non-null before getDisplayName or getProfilePicture is called, because
     * both dereference it directly.
     */
    public ContactSortModel(UserProfile contact) {
        this.contact = contact;
    }

    public UserProfile getContact() {
        return contact;
    }

    @Override
    public String getDisplayName() {
        return contact.getDisplayName();
    }

    @Override
    public String getProfilePicture() {
        return contact.getProfilePicture();
    }

    @Override
    public Integer getProfilePictureRes() {
        return null;
    }

    @Override
    public Type getType() {
        return Type.CONTACT;
    }

    public void setContact(UserProfile contact) {
        this.contact = contact;
    }
}
