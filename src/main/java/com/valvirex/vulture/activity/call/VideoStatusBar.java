/*
 * Shows a video quality warning that fades in and out. updateStatus picks a message for a
 * non-normal status and fades the bar in, and it fades the bar out when the status returns to
 * normal. It also shifts the message area right by the given height whenever the area's left
 * margin is below that height. The fade animations are built once during inflation and reused.
 */
package com.valvirex.vulture.activity.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldeza.xiaodu.R;

public class VideoStatusBar extends RelativeLayout {

    private TextView statusText;
    private RelativeLayout statusArea;
    private int status;
    private AlphaAnimation fadeIn = null;
    private AlphaAnimation fadeOut = null;
    /**
     * Target state of the last animateVisibility call, set before the animation starts.
     */
    private boolean shown = false;

    public VideoStatusBar(Context context) {
        super(context);
        initViews();
    }

    public VideoStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initAnimations() {
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(150L);

        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(300L);
        // Fill-after keeps the bar transparent after the fade-out; VideoStatusBarHideListener
        // receives its events.
        fadeOut.setFillEnabled(true);
        fadeOut.setFillAfter(true);

        fadeOut.setAnimationListener(new VideoStatusBarHideListener(this));
    }

    public int getStatus() {
        return status;
    }

    public void initViews() {
        inflate(getContext(), R.layout.conversation_videostatus_bar, this);
        statusText = (TextView) findViewById(R.id.video_status_text);
        statusArea = (RelativeLayout) findViewById(R.id.conversation_video_status_area);
        initAnimations();

    }

    public boolean isShowing() {
        return shown;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void animateVisibility(boolean show) {
        // Calls with the current state do nothing. The view becomes VISIBLE before fading in;
        // hiding leaves visibility to the fade and its listener.
        if (shown == show) {
            return;
        }
        shown = show;
        if (shown) {
            setVisibility(View.VISIBLE);
        }

        this.startAnimation(show ? fadeIn : fadeOut);
    }

    public void updateStatus(int status, int height) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) statusArea
                .getLayoutParams();
        // Example: a leftMargin of 0 with a height of 40 becomes 40; a later call with 40 leaves
        // it, since 40 is not below 40. The params object is edited in place.
        if (layoutParams.leftMargin < height) {
            layoutParams.leftMargin += height;
        }
        if (status == VideoStatus.VIDEO_STATUS_NORMAL.getStatus()) {

            if (isShowing()) {
                animateVisibility(false);
            }

        } else {
            // A status outside the five listed keeps the previous text but still shows the bar.
            if (status == VideoStatus.VIDEO_STATUS_LOW_AS_LOCAL_BW.getStatus()) {
                statusText.setText(R.string.video_status_as_low_local_bw);
            } else if (status == VideoStatus.VIDEO_STATUS_LOW_AS_LOCAL_HARDWARE
                    .getStatus()) {
                statusText.setText(R.string.video_status_as_low_local_hardware);
            } else if (status == VideoStatus.VIDEO_STATUS_LOW_AS_REMOTE
                    .getStatus()) {
                statusText.setText(R.string.video_status_as_low_local_remote);
            } else if (status == VideoStatus.VIDEO_STATUS_NETWORK_ERROR
                    .getStatus()) {
                statusText.setText(R.string.video_status_network_error);
            } else if (status == VideoStatus.VIDEO_STATUS_LOCAL_WIFI_ISSUE
                    .getStatus()) {
                statusText.setText(R.string.video_status_local_wifi_issue);
            }

            if (!isShowing()) {
                animateVisibility(true);
            }

        }

        // Stored after handling, so getStatus reports the last status passed in.
        this.status = status;
    }
}
