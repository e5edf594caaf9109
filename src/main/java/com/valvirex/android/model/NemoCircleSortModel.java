/*
 * Adapts a NemoCircle to SortModel, taking the display name from the circle's nemo but the picture
 * and the lookup id from its manager.
 */
package com.valvirex.android.model;

import android.log.L;

import com.valvirex.android.rest.model.NemoCircle;

public class NemoCircleSortModel extends SortModel {

    private NemoCircle nemoCircle;

    public NemoCircleSortModel(NemoCircle nemoCircle) {
        this.nemoCircle = nemoCircle;
    }

    /**
     * Only this method guards against a missing circle or nemo: it logs the case and returns null
     * instead of throwing, so callers must handle a null name.
     */
    @Override
    public String getDisplayName() {
        if(nemoCircle == null) {
            L.e("NemoCircleSortModel getDisplayName, nemoCircle is NULL!!");
            return null;
        }
        if(nemoCircle.getNemo() == null) {
            L.e("NemoCircleSortModel getDisplayName, nemoCircle.getNemo() is NULL!!:" + nemoCircle.toString());
            return null;
        }
        return nemoCircle.getNemo().getDisplayName();
    }

    /**
     * Dereferences both the circle and its manager, so both must be non-null.
     * ContactAndDeviceCollection.getNemoCircleModel calls this for every entry it scans.
     */
    public long getManagerId() {
        return nemoCircle.getManager().getId();
    }

    public NemoCircle getNemoCircle() {
        return nemoCircle;
    }

    /**
     * Returns the manager's picture, not the nemo's, and needs the same non-null circle and
     * manager as getManagerId.
     */
    @Override
    public String getProfilePicture() {
        return nemoCircle.getManager().getProfilePicture();
    }

    @Override
    public Integer getProfilePictureRes() {
        return null;
    }

    @Override
    public Type getType() {
        return Type.NEMO;
    }
}
