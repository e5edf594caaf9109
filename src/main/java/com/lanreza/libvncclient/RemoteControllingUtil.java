/*
 * Keeps two process-wide flags, in-calling and in-controlling, as static AtomicBooleans. Each
 * setter logs and sets its value inside a lock on a shared object, while the getters read without
 * the lock. Since each set is already atomic, the lock only keeps each log line together with its
 * write across both flags.
 */
package com.lanreza.libvncclient;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public class RemoteControllingUtil {

    private static Logger LOGGER = Logger.getLogger(RemoteControllingUtil.class.getSimpleName());

    /**
     * A single lock shared by both setters, so their log-and-set pairs never interleave.
     */
    private static final Object object = new Object();
    private static AtomicBoolean sInControlling = new AtomicBoolean(false);
    private static AtomicBoolean sInCalling = new AtomicBoolean(false);

    public static boolean isInCalling() {
        return sInCalling.get();
    }

    public static boolean isInControlling() {
        return sInControlling.get();
    }


    public static void setInCalling(boolean inCalling) {
        synchronized(object) {
            LOGGER.info("setInCalling: " + inCalling);
            sInCalling.set(inCalling);
        }
    }


    public static void setInControlling(boolean inControlling) {
        synchronized(object) {
            LOGGER.info("setInControlling: " + inControlling);
            sInControlling.set(inControlling);
        }
    }
}
