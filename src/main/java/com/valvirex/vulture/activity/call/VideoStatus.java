package com.valvirex.vulture.activity.call;

/**
 * Video quality states the media engine reports with CA_VIDEO_STATUS_CHANGE ("videoStatus").
 * Every state above normal is a problem shown in the status bar.
 */
enum VideoStatus {
    VIDEO_STATUS_NORMAL(0),
    VIDEO_STATUS_LOW_AS_LOCAL_BW(1),
    VIDEO_STATUS_LOW_AS_LOCAL_HARDWARE(2),
    VIDEO_STATUS_LOW_AS_REMOTE(3),
    VIDEO_STATUS_NETWORK_ERROR(4),
    VIDEO_STATUS_LOCAL_WIFI_ISSUE(5);

    private final int status;

    VideoStatus(int status) {
        this.status = status;
    }

    int getStatus() {
        return status;
    }
}
