/*
 * The common base for list entries: each subclass supplies a name, a picture source and a Type,
 * while the base only stores a sortLetters string that callers set.
 */
package com.valvirex.android.model;

public abstract class SortModel {
    /**
     * Each value is returned by one subclass: ACTION by ActionSortModel, CONTACT by
     * ContactSortModel and NEMO by NemoCircleSortModel.
     */
    public enum Type {
        ACTION,
        CONTACT,
        NEMO
    }

    private String sortLetters; //显示数据拼音的首字母

    public abstract String getDisplayName();
    /**
     * Among the subclasses, only actions return an icon resource and a null picture URL; contacts
     * and circles return a picture URL and a null resource.
     */
    public abstract String getProfilePicture();
    public abstract Integer getProfilePictureRes();
    public abstract Type getType();

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
