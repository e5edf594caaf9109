/*
 * Sends a command's "name result" text back to the tester over the channel that arg1 selects: 1001
 * goes to the TCP link, 1002 goes through the bound service, and any other value is dropped.
 */
package com.valvirex.vulture.autotest;

import android.os.Handler;
import android.os.Message;

final class ResponseHandler extends Handler {

    final AutoTestThread autoTest;

    ResponseHandler(AutoTestThread autoTest) {
        this.autoTest = autoTest;
    }

    public void handleMessage(Message msg) {
        if(msg.arg1 == 1001) {
            //handle response from tcp
            Message m = Message.obtain(msg);
            // The copy is needed because the looper recycles msg after handleMessage returns. The
            // TCP link gets only the second space-separated word, so "placecall success" sends
            // "success".
            m.obj = String.valueOf(msg.obj).split(" ")[1];
            autoTest.tcpLink.sendMsg(m);
        } else if(msg.arg1 == 1002) {
            //handle response from ws
            if(null != autoTest.serviceRef && null!=autoTest.serviceRef.get()) {
                try {
                    String response = autoTest.buildResponse(String.valueOf(msg.obj));
                    autoTest.serviceRef.get().clearCacheFor(response);
                } catch (Exception ex) {
                    AutoTestThread.LOG.info("No service found to send response" + ex);
                    ex.printStackTrace();
                }
            }
        }
    }

}
