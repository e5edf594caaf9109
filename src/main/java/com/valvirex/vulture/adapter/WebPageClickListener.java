/*
 * Opens WebPageActivity from a DeviceNotificationAdapter item, passing the notification's URL
 * under the webpageactivity.key.url extra.
 */
package com.valvirex.vulture.adapter;

import android.content.Intent;
import android.view.View;

import com.valvirex.android.rest.model.Notification;
import com.valvirex.vulture.activity.business.WebPageActivity;

final class WebPageClickListener implements View.OnClickListener {

	final DeviceNotificationAdapter owner;
	final Notification notification;

	WebPageClickListener(DeviceNotificationAdapter owner, Notification notification) {
		this.owner = owner;
		this.notification = notification;
	}

	@Override
	public void onClick(View v) {
        // The URL is read at click time, so the notification's current value is used, and a null
        // URL is passed on unchanged.
        String url = notification.getUrl();
        Intent intent = new Intent(owner.context, WebPageActivity.class);
        intent.putExtra("webpageactivity.key.url",url);
        owner.context.startActivity(intent);
	}
}
