/*
 * Starts WebPageActivity from a DeviceNotificationAdapter item with the notification's URL in the
 * webpageactivity.key.url extra, doing exactly what WebPageClickListener does.
 */
package com.valvirex.vulture.adapter;

import android.content.Intent;
import android.view.View;

import com.valvirex.android.rest.model.Notification;
import com.valvirex.vulture.activity.business.WebPageActivity;

final class WebPageOpenClickListener implements View.OnClickListener {

    final DeviceNotificationAdapter owner;
    final Notification notification;

    WebPageOpenClickListener(DeviceNotificationAdapter owner, Notification notification) {
        this.owner = owner;
        this.notification = notification;
    }

    @Override
    public void onClick(View v) {
        // The notification is held by reference, so each click uses its URL as it stands then,
        // null included.
        String url = notification.getUrl();
        Intent intent = new Intent(owner.context, WebPageActivity.class);
        intent.putExtra("webpageactivity.key.url",url);
        owner.context.startActivity(intent);
    }
}
