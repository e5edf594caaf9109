/*
 * Passes each message dispatched by the activity proxy module to the owning service's binder stub,
 * which broadcasts it.
 */
package com.valvirex.vulture.service;

import android.os.Message;

import com.valvirex.vulture.activityproxy.MessageProxy;

final class ServiceMessageRelay implements MessageProxy {
	final NemoAppService service;
	ServiceMessageRelay(NemoAppService service) {
		this.service = service;
	}

	@Override
	public void dispatch(Message message) {
		service.binderStub.broadcast(message);
	}
}
