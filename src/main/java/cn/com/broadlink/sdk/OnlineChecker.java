/*
 * Holds what OnlineCheckTask reads: the controller that sends dev_online requests, the listener
 * for results, a ten-thread pool and a synchronized set of pending ids that tasks remove their id
 * from.
 */
package cn.com.broadlink.sdk;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class OnlineChecker
{
    DeviceController controller;
    DeviceListener listener;
    ExecutorService executor;
    Set<String> pendingIds;

    public OnlineChecker(DeviceController controller, DeviceListener listener)
    {
        this.controller = controller;
        this.listener = listener;
        this.executor = Executors.newFixedThreadPool(10);
        this.pendingIds = Collections.synchronizedSet(new HashSet<String>());
    }
}
