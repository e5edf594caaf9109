package com.valvirex.android.rest.model;

/**
 * Non-persistent notification of subType SYSTEMTOUSER_NOTIFICATION: its content carries a JSON
 * requestContent, as in {@link NoPersistentNotificationContent}.
 */
public class PromotionNotificationContent extends NoPersistentNotificationContent {
}
