package com.valvirex.vulture.business.po;

import com.valvirex.android.rest.model.NotificationRest;

import java.util.List;

/**
 * A batch of notification events as the server sends it.
 */
public class NotificationResult {

    private List<NotificationRest> events;

    public List<NotificationRest> getEvents() {
        return events;
    }
}
