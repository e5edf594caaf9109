package com.valvirex.vulture.adapter;

import java.util.logging.Logger;

/**
 * The logger that DeviceNotificationAdapter writes its row binding steps to.
 */
final class AdapterLog {
    static final Logger LOGGER = Logger.getLogger("NotificationAdapter2");

    private AdapterLog() {
    }
}
