/*
 * Receives app and push messages for AutoTestManager and turns them into shared static state that
 * the test commands poll later. Push payloads go to the running AutoTestThread. Alarm events are
 * appended to two text buffers. Call state changes become "connected", "failed" or an empty
 * string. A log upload request calls back into the manager. Nothing here replies to the tester;
 * replies come from the command classes that read this state.
 */
package com.valvirex.vulture.autotest;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.shared.Msg;
import com.valvirex.shared.call.CallState;
import com.valvirex.shared.call.ReportEvent;

class AutoTestEventHandler extends Handler {

    private AutoTestManager autoTest;

    public AutoTestEventHandler(AutoTestManager autoTest) {
        this.autoTest = autoTest;
    }

    @Override
    public void handleMessage(Message msg) {
        AutoTestManager.LOG.info("AutoTest thread handle message, msg.what:" + msg.what);
        switch (msg.what) {
            // message from the push module
            case 201:
                AutoTestManager.LOG.info("AutoTest get massage from push Mudule");

                // Forwarding needs a live thread; when none is running, the push message is only
                // logged and dropped.
                if (null != AutoTestManager.autoTestThread && AutoTestManager.autoTestThread.isAlive()) {
                    AutoTestManager.LOG.info("AutoTest will handle this msg: " + msg.toString());
                    AutoTestManager.autoTestThread.sendToWs(msg);
                } else {
                    AutoTestManager.LOG.info("AutoTest thread handler is null or is not ready.");
                }
                break;

            // resend the start command
            case Msg.Push.WS_ACTIVE:

                // The start command is rescheduled only when testing was both started and enabled,
                // so WS_ACTIVE re-sends it only for a session already in progress.
                if (AutoTestManager.started && AutoTestManager.enabled) {
                    AutoTestManager.LOG.info("notify AutoTest vulture.module to resend start command");
                    AutoTestManager.scheduleEnable(true);
                }
                break;

            // reported event
            case Msg.Call.CA_REPORT_CALL_EVENT:

                ReportEvent event = (ReportEvent) msg.obj;


                // If the event or either field is null, the event is skipped, so a null content is
                // never appended.
                if (null == event || null == event.getCollection() || null == event.getContent()) {
                    AutoTestManager.LOG.severe("bad Event, event:" + event);
                    return;
                }

                // Only AlarmEvent collections are recorded. NO_REMOTE_VIDEO and NO_REMOTE_AUDIO go
                // to sessionId; every other content goes to accountName. Each entry is followed by
                // "<br/>". For example, contents "X" then "NO_REMOTE_AUDIO" leave accountName
                // "X<br/>" and sessionId "NO_REMOTE_AUDIO<br/>".
                if("AlarmEvent".equals(event.getCollection())){
                    if(!"NO_REMOTE_VIDEO".equals(event.getContent()) && !"NO_REMOTE_AUDIO".equals(event.getContent())){
                        // Starting from an empty string keeps a null buffer from becoming the text
                        // "null" on the first append.
                        if (AutoTestManager.accountName == null) {
                            AutoTestManager.accountName = "";
                        }
                        AutoTestManager.accountName += event.getContent();
                        AutoTestManager.accountName+= "<br/>";
                    }else{
                        if (AutoTestManager.sessionId == null) {
                            AutoTestManager.sessionId = "";
                        }
                        AutoTestManager.sessionId += event.getContent();
                        AutoTestManager.sessionId+= "<br/>";
                    }
                }
                break;

            case Msg.Call.CA_PREPARE_CALL_INDEX:
                autoTest.callIndex = msg.arg1;
                break;

            // upload log
            case 4042:
                try {
                    autoTest.uploadLog();
                } catch (RemoteException e) {
                    AutoTestManager.LOG.severe("upload log failed: " + e);
                }
                break;

            case Msg.Business.BS_LOGIN_RESPONSE:
                if (msg.obj instanceof Exception) {
                } else if (msg.obj instanceof RestMessage) {
                }
                break;

            // call state changed
            case Msg.Call.CA_CALL_STATE_CHANGED:
                // The state arrives in the message bundle under "state". Connected maps to
                // "connected" and disconnected to "failed". Any other value, including null,
                // resets to empty, so PlaceCallCommand keeps waiting.
                CallState callState = (CallState)msg.getData().getSerializable("state");
                if (callState == CallState.CALL_STATE_CONNECTED) {
                    AutoTestManager.LOG.info("connected, callState == CallState.CALL_STATE_CONNECTED");
                    AutoTestManager.callState = "connected";
                } else if (callState == CallState.CALL_STATE_DISCONNECTED) {
                    AutoTestManager.LOG.info("stateResponce = failed, callState == CallState.CALL_STATE_DISCONNECTED");
                    AutoTestManager.callState = "failed";
                } else {
                    AutoTestManager.callState = "";
                }
                break;

            default:
                break;
        }
    }
}
