/*
 * Wraps another send-message handler and passes it a simplified status: SUCCESS when
 * treatAsSuccess is set or the real status is SUCCESS, otherwise UNKNOWN.
 */
package com.baidu.duer.smartmate.protocol.dlp;

import com.baidu.duer.smartmate.proxy.SendMessageStatus;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;

class SendStatusWrapper implements ISendMessageHandler {
    ISendMessageHandler delegate;
    boolean treatAsSuccess;
    String text;


    @Override
    public void onStatus(SendMessageStatus sendMessageStatus, String text) {
        // With a null delegate the status is dropped silently.
        if (delegate != null) {
            if (treatAsSuccess || sendMessageStatus == SendMessageStatus.SUCCESS) {
                // Both branches pass the stored text field, not the text argument.
                delegate.onStatus(SendMessageStatus.SUCCESS, this.text);
            } else {
                delegate.onStatus(SendMessageStatus.UNKNOWN, this.text);
            }
        }
    }
}
