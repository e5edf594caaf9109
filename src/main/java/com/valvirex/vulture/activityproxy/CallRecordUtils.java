/*
 * Times two intervals and reports each as a StatEvent on RxBus: markCallStart to markCallEnd per
 * meeting id, and markPushReceived to markMeetingEnd per call id. Start times live in two static
 * maps, so a start must precede its end; an end with no recorded start, or a second end, posts
 * nothing because the entry was already removed.
 */
package com.valvirex.vulture.activityproxy;

import android.log.L;
import android.text.TextUtils;

import com.valvirex.android.rest.model.StatEvent;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

public class CallRecordUtils {
    private static Map<String, Long> callStartTimes = new HashMap<String, Long>();
    private static Map<String, Long> pushReceiveTimes = new HashMap<String, Long>();

    public static void markCallStart(String meetingId){
        if(TextUtils.isEmpty(meetingId)){
            return;
        }
        callStartTimes.put(meetingId, System.currentTimeMillis());
    }

    public static void markCallEnd(String meetingId, String result){
        if(TextUtils.isEmpty(meetingId)){
            return;
        }
        Long startTime = callStartTimes.remove(meetingId);
        if(startTime == null){
            return;
        }
        long value = System.currentTimeMillis() - startTime;
        // For a call ended 2500 ms after its start, the event carries the meeting id, "2500" and
        // the result.
        RxBus.get().post(new StatEvent("call_record", new String[]{meetingId, String.valueOf(value), result}));
    }

    public static void markPushReceived(String callId){
        if(TextUtils.isEmpty(callId)){
            return;
        }
        L.i("CallRecordUtils##onPushReceive, currentTimeMillis:" + System.currentTimeMillis());
        pushReceiveTimes.put(callId, System.currentTimeMillis());
    }

    public static void markMeetingEnd(String callId, String meetingId){
        if(TextUtils.isEmpty(callId)){
            return;
        }
        Long startTime = pushReceiveTimes.remove(callId);
        if(startTime == null){
            return;
        }
        long value = System.currentTimeMillis() - startTime;
        L.i("CallRecordUtils(), meetingId:" + meetingId + ", duration:" + value);
        // Looked up by call id but reported under meetingId, with the elapsed milliseconds.
        RxBus.get().post(new StatEvent("11226", new String[]{meetingId, String.valueOf(value)}));
    }
}
