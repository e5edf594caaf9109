/*
 * Pairs a nemo id with an observer-permission flag; they start as zero and false and change only
 * through the setters.
 */
package com.valvirex.android.rest.model.json;

public class UpdateObserverPermission {

    private boolean hasObserverPermission;
    private long nemoId;

    public long getNemoId() {
        return nemoId;
    }

    public boolean isHasObserverPermission() {
        return hasObserverPermission;
    }

    public void setHasObserverPermission(boolean state) {
        this.hasObserverPermission = state;
    }

    public void setNemoId(long nemoId) {
        this.nemoId = nemoId;
    }

}
