package com.valvirex.vulture.activity.main;

/**
 * One device of the main screen's device list: its id, display name and count of new events.
 */
public class MainItemData {
    public long id;
    public String name;
    public int eventCount;

    public MainItemData(long id, String name, int eventCount) {
        this.id = id;
        this.name = name;
        this.eventCount = eventCount;
    }
}
