package com.valvirex.android.model;

import com.valvirex.android.rest.model.NemoCircle;

/**
 * Pairs a NemoCircle with a mutable checked flag, so a list can track which circles are ticked
 * without changing the circle objects themselves.
 */
public class ContactDetailNemoCircleModel {
    private NemoCircle circle;
    private boolean checked;

    public ContactDetailNemoCircleModel(NemoCircle circle, boolean checked) {
        this.circle = circle;
        this.checked = checked;
    }

    public NemoCircle getCircle() {
        return circle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCircle(NemoCircle circle) {
        this.circle = circle;
    }

}
