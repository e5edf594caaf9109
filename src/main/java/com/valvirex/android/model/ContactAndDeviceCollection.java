/*
 * Holds the three lists behind a combined list of entries (actions, circle entries and contacts)
 * and guards the locked reads and writes with one shared lock object. Each update method empties a
 * list and refills it in place instead of swapping the reference, and the lock covers the whole
 * clear-and-refill, so a reader that takes the lock never sees a half-filled list. getModels
 * copies the lists into a new snapshot, and the two lookup methods scan one list for the first
 * matching id.
 */
package com.valvirex.android.model;

import java.util.ArrayList;
import java.util.List;

public class ContactAndDeviceCollection {
    private Object lock = new Object();

    private List<ContactSortModel> _contacts;
    private List<NemoCircleSortModel> _nemoCircle;
    private List<ActionSortModel> _actions;

    public ContactAndDeviceCollection() {
        _contacts = new ArrayList<>();
        _nemoCircle = new ArrayList<>();
        _actions = new ArrayList<>();
    }

    public boolean actionsFilled() {
        return _actions == null || _actions.size() == 0;
    }

    public ContactSortModel getContactModel(long userId) {
        synchronized (lock) {
            for (ContactSortModel c : _contacts)
                if (c.getContact().getId() == userId)
                    return c;
        }
        return null;
    }

    /**
     * Returns a fresh list, so callers can iterate or change it without holding the lock. The
     * order is fixed: actions first, then circle entries, then contacts.
     */
    public List<SortModel> getModels() {
        List<SortModel> models;
        synchronized (lock) {
            models = new ArrayList<>();
            models.addAll(_actions);
            models.addAll(_nemoCircle);
            models.addAll(_contacts);
        }
        return models;
    }

    /**
     * Matches on the circle's manager id, not on the nemo. Returns the first match, or null when
     * none matches.
     */
    public NemoCircleSortModel getNemoCircleModel(long userId) {
        synchronized (lock) {
            for (NemoCircleSortModel c : _nemoCircle)
                if (c.getManagerId() == userId)
                    return c;
        }
        return null;
    }

    public void updateActions(List<ActionSortModel> actions) {
        synchronized (lock) {
            _actions.clear();
            _actions.addAll(actions);
        }
    }

    public void updateContacts(List<ContactSortModel> contacts) {
        synchronized (lock) {
            _contacts.clear();
            _contacts.addAll(contacts);
        }
    }

    public void updateNemoCircle(List<NemoCircleSortModel> nemoCircle) {
        synchronized (lock) {
            _nemoCircle.clear();
            _nemoCircle.addAll(nemoCircle);
        }
    }
}
