/*
 * Message codes for both processors. Codes 1 to 4 drive ContentRxProcessor, and codes 5 and 6
 * drive ContentTxProcessor.
 */
package com.valvirex.vulture.activity.call.view.content;

public class ContentRxValues {
    public static final int MSG_CRX_STATE = 1;
    public static final int MSG_CRX_START_DOWNLOAD = 2;
    public static final int MSG_CRX_DOWNLOAD_COMPLETED = 3;
    public static final int MSG_CRX_DOWNLOAD_FAILURE = 4;

    public static final int MSG_CRX_START_SENDING = 5;
    public static final int MSG_CRX_SCALE_PIC = 6;
}
