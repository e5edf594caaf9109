/*
 * Shows a recording indicator with a timer text and a blinking icon. When updateState gets the
 * starting state, it shows the bar with a preparing text and posts a timer task and a blink task
 * on the text and icon views. The idle state removes both tasks, hides the bar and shows an alert
 * for a known stop reason. Both tasks are built with this bar.
 */
package com.valvirex.vulture.activity.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.utils.AlertUtil;
import com.valvirex.shared.call.RecordingState;
import com.eldeza.xiaodu.R;

import java.util.logging.Logger;

public class RecordingBar extends RelativeLayout {

    private static final Logger LOGGER = Logger.getLogger(RecordingBar.class
            .getSimpleName());
    /**
     * Delays in milliseconds before the first blink and the first timer tick.
     */
    private static final int BLINK_INTERVAL = 500;
    private static final int TIMER_INTERVAL = 1000;
    /**
     * Reset to 0 each time recording starts.
     */
    long startTime = 0;
    Runnable timerTask = new RecordingTimerRunnable(this);
    Runnable blinkTask = new RecordingBlinkRunnable(this);
    ImageView icon;
    TextView timerText;
    private RecordingState state;

    public RecordingBar(Context context) {
        super(context);
        initViews();
    }


    public RecordingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void showStopReason(String reason) {
        // Matches the reason case-insensitively against four known codes; for example,
        // "record_reason_expire" gives the expired text. A null or unknown reason shows nothing,
        // because alertText stays -1.
        if (reason == null) {
            return;
        }
        int alertText = -1;
        if (reason
                .equalsIgnoreCase("RECORD_REASON_LOCAL_SPACE_FULL")) {
            alertText = R.string.recording_text_stopped_nemo_no_space;
        } else if (reason
                .equalsIgnoreCase("RECORD_REASON_REMOTE_NO_NEMO")) {
            alertText = R.string.recording_text_stopped_no_nemo_exist;
        } else if (reason.equalsIgnoreCase("RECORD_REASON_EXPIRE")) {
            alertText = R.string.recording_text_stopped_expired;
        } else if (reason
                .equalsIgnoreCase("RECORD_REASON_ACCOUNT_NO_SPACE")) {
            alertText = R.string.recording_text_stopped_account_no_space;
        }

        if (alertText > -1) {
            AlertUtil.showAlert(alertText);
        }
    }

    private void startTimer() {
        setBarVisible(true);
        // Tasks are posted on the same views that stopTimer clears them from.
        timerText.postDelayed(timerTask, TIMER_INTERVAL);
        icon.postDelayed(blinkTask, BLINK_INTERVAL);
    }

    private void stopTimer() {
        timerText.removeCallbacks(timerTask);
        icon.removeCallbacks(blinkTask);
        setBarVisible(false);
    }

    public RecordingState getState() {
        return state;
    }

    public void initViews() {
        inflate(getContext(), R.layout.conversation_recording_bar, this);
        timerText = (TextView) findViewById(R.id.video_recording_timer);
        icon = (ImageView) findViewById(R.id.video_recording_icon);
    }

    public void updateState(RecordingState state, String reason) {
        LOGGER.info("reason " + reason);
        this.state = state;
        // States other than starting and idle only update the stored state.
        switch (state) {
            case RECORDING_STATE_STARTING:
                timerText.setText(R.string.recording_text_preparing);
                startTime = 0;
                startTimer();

                break;

            case RECORDING_STATE_IDLE:
                stopTimer();
                showStopReason(reason);

                break;

            default:
                break;
        }

    }

    public void setBarVisible(boolean visible) {
        // INVISIBLE keeps the bar's space in the layout while it is hidden.
        this.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

}
