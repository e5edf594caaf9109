package com.valvirex.vulture.activity.main;

/**
 * Names the items of the device indicator on the main screen.
 */
public class DeviceIndicator {

    public static class IndicatorItem extends MainItemData {
        public IndicatorItem(long id, String name, int eventCount) {
            super(id, name, eventCount);
        }
    }
}
