/*
 * Classifies incoming text for AutoTestThread. Text that parses as a request is dispatched as a
 * command with code 1002, which ResponseHandler routes back through the bound service. Any other
 * text is read as a response list, and a "startrun" response shows its second entry as an alert.
 */
package com.valvirex.vulture.autotest;

import android.os.Handler;
import android.os.Message;

import com.valvirex.android.utils.AlertUtil;

import java.util.ArrayList;

final class RequestHandler extends Handler {

    final AutoTestThread autoTest;

    RequestHandler(AutoTestThread autoTest) {
        this.autoTest = autoTest;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 201:
                AutoTestThread.LOG.info("handleMessage: " + message.toString());

                //parse the string to corresponding object
                String request = autoTest.parseRequest(String.valueOf(message.obj));

                // String.valueOf turns a null obj into the text "null". parseRequest must not
                // return null, since isEmpty is called on its result; an empty result means the
                // text is not a request.
                if (request.isEmpty()) {
                    ArrayList<String> responses = autoTest.parseResponse(String.valueOf(message.obj));
                    if(!responses.isEmpty()) {
                        AutoTestThread.LOG.info("will handle it as one response" + responses.toString());

                        // Both entries must exist before get(1), and the alert appears only when
                        // the thread has a context.
                        if(responses.size()>=2 && responses.get(0).equals("startrun")) {
                            if(autoTest.context != null){
                                AlertUtil.showMessage(responses.get(1));
                            }
                        }
                    }

                } else {
                    AutoTestThread.LOG.info("will handle it as one request: " + request);

                    //send to message dispatch machanism handled by a heander
                    autoTest.dispatchCommand(1002, request);
                }
                break;
            default:
                break;
        }
    }

}
