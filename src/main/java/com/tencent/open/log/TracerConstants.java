/*
 * Message code for flush requests sent to the AsyncFileTracer handler; handleMessage ignores any
 * other code.
 */
package com.tencent.open.log;

public class TracerConstants {
	public static final int MSG_FLUSH = 1024;

}
