/*
 * A list entry for a fixed action rather than a person: it shows a drawable icon given by a
 * resource id instead of a picture URL, reports Type.ACTION and can carry an optional badge
 * string.
 */
package com.valvirex.android.model;

public class ActionSortModel extends SortModel {
    private int iconRes;
    private String displayName;
    /**
     * Null until setBadge is called; nothing in this class sets it.
     */
    private String badge;

    public ActionSortModel(String displayName, int iconRes) {
        this.displayName = displayName;
        this.iconRes = iconRes;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getProfilePicture() {
        return null;
    }

    @Override
    public Integer getProfilePictureRes() {
        return iconRes;
    }

    @Override
    public Type getType() {
        return Type.ACTION;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }
}
