/*
 * A mutable holder of an id, an open flag and a NemoCircleCollModel.Type. It only stores what the
 * setters give it: type stays null, while id and isOpen default to 0 and false.
 */
package com.valvirex.android.model;

import com.valvirex.android.rest.model.NemoCircleCollModel;

public class NemoCircleMemberUpatePrivateModel {
    private long id;
    private boolean isOpen;
    private NemoCircleCollModel.Type type;

    public long getId() {
        return id;
    }

    public NemoCircleCollModel.Type getType() {
        return type;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setType(NemoCircleCollModel.Type type) {
        this.type = type;
    }

}
