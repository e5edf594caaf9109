package com.valvirex.vulture.stat;

import com.hwangjr.rxbus.RxBus;
import com.valvirex.android.rest.model.StatEvent;

/**
 * Short forms for posting a StatEvent on the bus; StatsModule collects and uploads them. Events
 * that name the user carry the id of the user that logged in last.
 */
public final class StatUtil {

    private static volatile long userProfileId;

    private StatUtil() {
    }

    public static void setUserProfileId(long id) {
        userProfileId = id;
    }

    public static void statClick(String key) {
        RxBus.get().post(new StatEvent(key));
    }

    public static void statEventWithUserId(int key, String action, String page) {
        RxBus.get().post(new StatEvent(String.valueOf(key),
                new String[]{String.valueOf(userProfileId), action, page}));
    }

    public static void statError(String key) {
        RxBus.get().post(new StatEvent(key, new String[]{String.valueOf(userProfileId)}));
    }

    public static void statErrorMsg(String key, String msg) {
        RxBus.get().post(new StatEvent(key, new String[]{String.valueOf(userProfileId), msg}));
    }
}
