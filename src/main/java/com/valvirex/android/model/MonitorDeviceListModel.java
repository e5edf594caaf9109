/*
 * A mutable holder that groups a UserDevice with its list of KeyNemoEvent entries and two boolean
 * flags. Nothing is computed here: callers fill it through setters, and toString prints every
 * field for logging.
 */
package com.valvirex.android.model;

import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.UserDevice;

import java.util.List;

public class MonitorDeviceListModel {

    private UserDevice userDevice;
    /**
     * Starts false. userDevice and eventList start null and haveNettooleAdvice starts false until
     * their setters run.
     */
    private boolean privacy = false;
    private List<KeyNemoEvent> eventList;
    private boolean haveNettooleAdvice;

    public List<KeyNemoEvent> getEventList() {
        return eventList;
    }

    public boolean getPrivacy() {
        return privacy;
    }

    public UserDevice getUserDevice() {
        return userDevice;
    }

    public boolean isHaveNettooleAdvice() {
        return haveNettooleAdvice;
    }

    /**
     * Stores the caller's list reference as given, and getEventList returns that same reference.
     */
    public void setEventList(List<KeyNemoEvent> eventList) {
        this.eventList = eventList;
    }

    public void setHaveNettooleAdvice(boolean haveNettooleAdvice) {
        this.haveNettooleAdvice = haveNettooleAdvice;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    public void setUserDevice(UserDevice userDevice) {
        this.userDevice = userDevice;
    }

    @Override
    public String toString() {
        return "MonitorDeviceListModel [userDevice=" + userDevice + ", privacy=" + privacy
                + ", eventList=" + eventList + ", haveNettooleAdvice=" + haveNettooleAdvice + "]";
    }

}
