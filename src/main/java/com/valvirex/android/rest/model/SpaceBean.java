/*
 * Holds a nemo id with a space quota and the amount in use as public fields, serializable and
 * printed by toString.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class SpaceBean implements Serializable {

    public long nemoId;
    public int spaceQuato;
    public int spaceInUse;

    @Override
    public String toString() {
        return "SpaceBean{" +
                "nemoId=" + nemoId +
                ", spaceQuato=" + spaceQuato +
                ", spaceInUse=" + spaceInUse +
                '}';
    }
}
