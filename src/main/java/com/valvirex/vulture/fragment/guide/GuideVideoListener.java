/*
 * Host-activity callback that GuideVideoFragment calls when the user leaves the video step.
 */
package com.valvirex.vulture.fragment.guide;

public interface GuideVideoListener {
    void onNextStep();
}
