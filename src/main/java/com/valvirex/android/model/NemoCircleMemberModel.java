/*
 * A plain holder that pairs a circle id with a list of NemoCircleCollModel entries. The list stays
 * null until setCollMode is called, and getCollMode returns that same list reference.
 */
package com.valvirex.android.model;

import com.valvirex.android.rest.model.NemoCircleCollModel;

import java.util.ArrayList;

public class NemoCircleMemberModel {
    private long circleId;
    private ArrayList<NemoCircleCollModel> collMode;

    public long getCircleId() {
        return circleId;
    }

    public ArrayList<NemoCircleCollModel> getCollMode() {
        return collMode;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setCollMode(ArrayList<NemoCircleCollModel> collMode) {
        this.collMode = collMode;
    }

}
