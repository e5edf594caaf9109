package com.valvirex.vulture.autotest;

final class MessageCodes {
	private MessageCodes() {
	}

	public static final int MSG_TCP_SEND = 1002;

	public static final int MSG_TCP_RECV = 1001;
}
