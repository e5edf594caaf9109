/*
 * Handles a debounced click on one button of a notification's chat box: it marks that button as
 * the clicked one, publishes the notification on RxBus, and for some notification types posts a
 * statistics event as well. Only the button at index ends up flagged, so receivers can tell which
 * one was chosen.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.vulture.activity.main.DebouncedClickListener;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;

final class ChatBoxButtonClickListener extends DebouncedClickListener {
	final DeviceNotificationAdapter owner;
	final Notification notification;
	final int index;

	ChatBoxButtonClickListener(DeviceNotificationAdapter owner,
			Notification notification, int index) {
		this.owner = owner;
		this.notification = notification;
		this.index = index;
	}

	@Override
	public void onDebouncedClick(View v) {
		ArrayList<Notification.ChatBoxButton> buttons = notification.getButtons();
		// With three buttons and index 1 the flags become false, true, false.
		for (int i = 0; i < buttons.size(); i++) {
			if (i == index) {
				buttons.get(i).setOnClickEvent(true);
			} else {
				buttons.get(i).setOnClickEvent(false);
			}
		}
		notification.setButtons(buttons);
		notification.setEventSource(2);
		// Subscribers of the CHATBOX_BUTTON_ONCLICK tag receive the updated notification with
		// event source 2.
		RxBus.get().post("CHATBOX_BUTTON_ONCLICK", notification);
		// Each type check below posts the same chatbot_business_button_clicked event with its own
		// second label; FRIEND_REQ and MEMBER_REQ_FINISHED share one label, and other types post
		// nothing extra.
		if ("FRIEND_REQ".equals(notification.getType()) || "MEMBER_REQ_FINISHED".equals(notification.getType())){
			// The loop above set this flag to true, so the check passes whenever index lies within
			// the button list.
			if(buttons.get(index).isOnClickEvent()){
				RxBus.get().post(new StatEvent("chatbot_business_button_clicked", new String[]{"list", "ContactDetail"}));
			}
		}
		if ("NEMO_REQ_FINISHED".equals(notification.getType())){
			if(buttons.get(index).isOnClickEvent()){
				RxBus.get().post(new StatEvent("chatbot_business_button_clicked", new String[]{"list", "NemoReqDetail"}));
			}
		}
		if ("UNLOCK_MESSAGE".equals(notification.getType())){
			if(buttons.get(index).isOnClickEvent()){
				RxBus.get().post(new StatEvent("chatbot_business_button_clicked", new String[]{"list", "ChildProtectedUnLock "}));
			}
		}
		if ("ACTIVITY_MESSAGE".equals(notification.getType())){
			if(buttons.get(index).isOnClickEvent()){
				RxBus.get().post(new StatEvent("chatbot_business_button_clicked", new String[]{"list", "SystemNoticeDetail "}));
			}
		}

		if ("MISS_CALL_MESSAGE".equals(notification.getType())){
			if(buttons.get(index).isOnClickEvent()){
				RxBus.get().post(new StatEvent("chatbot_business_button_clicked", new String[]{"list", "MissCall  "}));
			}
		}

		if ("MISS_CALL_MIUI_OPEM_MESSAGE".equals(notification.getType())){
			if(buttons.get(index).isOnClickEvent()){
				RxBus.get().post(new StatEvent("chatbot_business_button_clicked", new String[]{"list", "MissCallmiui  "}));
			}
		}

	}
}
