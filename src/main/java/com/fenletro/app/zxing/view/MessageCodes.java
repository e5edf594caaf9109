/*
 * Holds int constants used as handler message codes. MSG_RESTART_PREVIEW takes its value from
 * R.id.restart_preview, the same id that MipcaCaptureView.restartPreview sends to the decode
 * handler.
 */
package com.fenletro.app.zxing.view;

import com.eldeza.xiaodu.R;

// Resource ids used as handler message codes.
public class MessageCodes {
    public static final int MSG_RESTART_PREVIEW = R.id.restart_preview;
    /**
     * Unlike MSG_RESTART_PREVIEW, these are literal ints fixed at compile time, so they do not
     * change when R is regenerated.
     */
    public static final int ID_7F06000E = 2131099662;

    public static final int ID_7F060000 = 2131099648;
    public static final int ID_7F060001 = 2131099649;
    public static final int ID_7F060002 = 2131099650;
    public static final int ID_7F060003 = 2131099651;
    public static final int ID_7F060004 = 2131099652;
    public static final int ID_7F060005 = 2131099653;
    public static final int ID_7F060006 = 2131099654;

    public static final int ID_7F060007 = 2131099655;
    public static final int ID_7F060013 = 2131099667;
    public static final int ID_7F060009 = 2131099657;
    public static final int ID_7F060014 = 2131099668;
    public static final int ID_7F060017 = 2131099671;
}
