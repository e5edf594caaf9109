/*
 * Runs a once-per-second countdown for a call delay carried in a message and reports each tick and
 * the outcome through DelayCallback. All state is static and shared by every caller. delayTimer
 * holds the one running countdown, and delayFlags holds message sequences. A delay of zero or less
 * finishes at once, whatever its source. A local message records its sequence as false. A remote
 * message goes on only if its sequence was recorded and is still false, and the lookup consumes
 * that entry. reset cancels the timer and forgets every sequence.
 */
package com.valvirex.vulture.activity.call;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.valvirex.android.rest.model.CallDelayMessage;
import com.eldeza.xiaodu.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.logging.Logger;

/**
 * Calldelayui工具
 *
 */
public class CallDelayUIUtil {

    private static final Logger logger = Logger.getLogger("CallDelayUIUtil");

    /**
     * At most one countdown exists at a time, because every ack and every reset cancels the old
     * timer before a new one can be made.
     */
    private static Timer delayTimer;

    /**
     * Maps a sequence number to a flag. A false value marks a local delay whose remote counterpart
     * has not yet arrived.
     */
    static Map<Long, Boolean> delayFlags = new HashMap<>();

    public static void ackCalleeDelay(final Handler handler, final Message msg, DelayCallback delayCallback,
                                      final Resources resource) {
        if (msg.obj instanceof CallDelayMessage) {
            CallDelayMessage callDelayMessage = (CallDelayMessage) msg.obj;

            logger.info("ackCalleeDelayTime:" + callDelayMessage);
            // The timer is cancelled before any early return, so even a zero delay or an unmatched
            // remote message stops a countdown that is already running.
            cancelTimer();

            // A delay of zero or less sends empty text with delay 0 and finishes at once, allowing the call.
            if (callDelayMessage.getDelay() <= 0) {
                delayCallback.onDelayTick("", 0);
                delayCallback.onDelayFinished(true);
                return;
            }

            if (callDelayMessage.isLocal()) {
                delayFlags.put(callDelayMessage.getSequence(), false);
            } else {
                // remove reads and consumes the entry in one step, so a second remote message with
                // the same sequence finds null and is dropped. A stored true also stops processing
                // here.
                Boolean data = delayFlags.remove(callDelayMessage.getSequence());
                if (data == null) {
                    return;
                } else if (data) {
                    return;
                }
            }

            final int defaultStringId = callDelayMessage.isLocal() ?
                    R.string.call_delay_default : R.string.call_delay_wait;

            delayTimer = new Timer();
            // With a first delay of 0 and a period of 1000 ms, the first tick runs at once on the
            // Timer's own thread, not on the handler's thread.
            delayTimer.schedule(new CallDelayTimerTask(callDelayMessage,
                handler, delayCallback, resource, defaultStringId), 0, 1000);
        } else {
            // A message whose obj is not a CallDelayMessage clears the text and finishes without the call.
            delayCallback.onDelayTick("", 0);
            delayCallback.onDelayFinished(false);
        }
    }

    public static void reset() {
        cancelTimer();
        delayFlags.clear();
    }

    static void cancelTimer() {
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer.purge();
            delayTimer = null;
        }
    }


}
