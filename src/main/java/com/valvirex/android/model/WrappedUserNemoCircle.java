package com.valvirex.android.model;

import com.valvirex.android.rest.model.UserNemoCircle;

/**
 * Wraps a UserNemoCircle with a selection flag that starts false, so a list can mark chosen
 * circles while the wrapped object stays unchanged. The wrapped circle can be replaced later
 * through its setter.
 */
public class WrappedUserNemoCircle {
    private UserNemoCircle userNemoCircle;
    private boolean selected;

    public WrappedUserNemoCircle(UserNemoCircle userNemoCircle) {
        this.userNemoCircle = userNemoCircle;
    }

    public UserNemoCircle getUserNemoCircle() {
        return userNemoCircle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUserNemoCircle(UserNemoCircle userNemoCircle) {
        this.userNemoCircle = userNemoCircle;
    }
}
