/*
 * Receiver for module messages that ActivityProxyModule forwards to the UI layer.
 */
package com.valvirex.vulture.activityproxy;

import android.os.Message;

/**
 * 消息传递代理
 *
 */
public interface MessageProxy {

    void dispatch(final Message message);

}
