package com.valvirex.android.activity.base.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Restores the pager indicator's saved page.
 */
final class SavedStateCreator implements Parcelable.Creator<PagerIndicator.SavedState> {

    @Override
    public PagerIndicator.SavedState createFromParcel(Parcel in) {
        return new PagerIndicator.SavedState(in);
    }

    @Override
    public PagerIndicator.SavedState[] newArray(int size) {
        return new PagerIndicator.SavedState[size];
    }
}
