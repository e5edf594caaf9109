package com.valvirex.vulture.activity.main;

/**
 * Call state of the preview in {@link VideoPreView}: IDLE → WAIT_PREPARE → CONNECTED, CONNECTED_MAX
 * while handed to the call screen, DISCONNECTED until reset to IDLE.
 */
public enum PreviewCallState {
    CS_IDLE,
    CS_WAIT_PREPARE,
    CS_CONNECTED,
    CS_CONNECTED_MAX,
    CS_DISCONNECTED
}
