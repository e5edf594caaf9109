/*
 * Opens PhotoListActivity for the device behind a notification, passing the notification's device
 * id as nemo_id and the adapter's device object as args_nemo_device.
 */
package com.valvirex.vulture.adapter;

import android.content.Intent;
import android.view.View;

import com.valvirex.android.rest.model.Notification;
import com.valvirex.vulture.activity.business.album.PhotoListActivity;

import java.io.Serializable;

final class PhotoListClickListener implements View.OnClickListener {

	final DeviceNotificationAdapter owner;
	final Notification notification;

	PhotoListClickListener(DeviceNotificationAdapter owner, Notification notification) {
		this.owner = owner;
		this.notification = notification;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(this.owner.context, PhotoListActivity.class);
		i.putExtra("nemo_id", this.notification.getDeviceId());
		// The device must be Serializable or the cast throws ClassCastException; a null device
		// passes the cast.
		i.putExtra("args_nemo_device", (Serializable) this.owner.device);
		this.owner.context.startActivity(i);
	}
}
