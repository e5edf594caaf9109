/*
 * Toggles an audio message's listening flag when its row is clicked, tells the adapter's listener,
 * then redraws the whole list so the row shows the new state.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.vulture.activity.business.message.model.AudioMessage;

final class AudioClickListener implements View.OnClickListener {

	final MessageListAdapter adapter;
	final AudioMessage message;

	AudioClickListener(MessageListAdapter adapter, AudioMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		MessageListAdapter.LOGGER.info("aduio listening = " + message.isListening);
		// The flag is flipped before the listener call, so the listener sees the new value.
		message.isListening = !message.isListening;
		if (this.adapter.listener != null) {
			this.adapter.listener.messageAdapterDidClickAudioMessage(message);
		}
		this.adapter.notifyDataSetChanged();
	}

}
