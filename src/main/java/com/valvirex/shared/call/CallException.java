/*
 * Enumeration of call failure reasons. Each constant carries a string name that getName returns.
 */
package com.valvirex.shared.call;

public enum CallException {

	// 达到最大呼叫量
	exception_ExceedMaxCalls("exception_ExceedMaxCalls"),
	// 呼叫已存在
	exception_CallExist("exception_CallExist"),
	// 呼叫不存在
	exception_CallNotExist("exception_CallNotExist"),
	// 主机未知
	exception_HostUnknown("exception_HostUnknown"),
	// 呼叫设置错误
	exception_ConfigError("exception_ConfigError"),
	//端口分配失败
	EXCEPTION_ALLOCATE_PORT("EXCEPTION_ALLOCATE_PORT"),
	/**
	 * The string passed for EXCEPTION_SIGNAL_TIMEOUT has no prefix, so getName returns
	 * SIGNAL_TIMEOUT, not the constant's own name.
	 */
	exception_NetworkDisconnect("exception_NetworkDisconnect"), EXCEPTION_SIGNAL_TIMEOUT(
			"SIGNAL_TIMEOUT");
				

	private String name;

	private CallException(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
