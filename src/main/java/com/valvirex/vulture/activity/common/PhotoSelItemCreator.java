/*
 * Parcelable creator for PhotoSelItem. createFromParcel hands the parcel to the item's protected
 * constructor, and newArray returns an array of the requested size.
 */
package com.valvirex.vulture.activity.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Selected item creator
 */
final class PhotoSelItemCreator implements Parcelable.Creator<ChooseImageActivity.PhotoSelItem> {
    @Override
    public ChooseImageActivity.PhotoSelItem createFromParcel(Parcel in) {
        return new ChooseImageActivity.PhotoSelItem(in);
    }

    @Override
    public ChooseImageActivity.PhotoSelItem[] newArray(int size) {
        return new ChooseImageActivity.PhotoSelItem[size];
    }
}
