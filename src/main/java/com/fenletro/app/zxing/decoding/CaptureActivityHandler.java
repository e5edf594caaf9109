package com.fenletro.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenletro.app.zxing.camera.CameraManager;
import com.fenletro.app.zxing.view.MessageCodes;
import com.fenletro.app.zxing.view.MipcaCaptureView;
import com.fenletro.app.zxing.view.ViewfinderResultPointCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan loop of a MipcaCaptureView on the main thread: starts the preview, feeds frames
 * to the decode thread until one holds a code, keeps the camera focusing, and hands the result
 * to the view. After a result, MessageCodes.MSG_RESTART_PREVIEW scans again.
 */
public final class CaptureActivityHandler extends Handler {

    static final int AUTO_FOCUS = MessageCodes.ID_7F060000;
    static final int DECODE = MessageCodes.ID_7F060001;
    static final int DECODE_FAILED = MessageCodes.ID_7F060002;
    static final int DECODE_SUCCEEDED = MessageCodes.ID_7F060003;
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private final MipcaCaptureView view;
    private final DecodeThread decodeThread;
    private final Handler decodeHandler;
    private boolean scanning;

    /**
     * @param formats formats to look for; null means QR codes and the common 1D and 2D codes
     * @param characterSet character set of the codes' text; null lets the reader guess
     */
    public CaptureActivityHandler(MipcaCaptureView view, Vector<BarcodeFormat> formats, String characterSet) {
        super(Looper.getMainLooper());
        this.view = view;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats != null && !formats.isEmpty() ? formats
                : EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new DecodeThread(this, hints, new ViewfinderResultPointCallback(view.getViewfinderView()));
        decodeHandler = decodeThread.startDecoding();
        CameraManager.get().startPreview();
        restartScan();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == AUTO_FOCUS) {
            // focusing goes on for as long as frames are scanned
            if (scanning) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scanning) {
                            CameraManager.get().requestAutoFocus(CaptureActivityHandler.this, AUTO_FOCUS);
                        }
                    }
                }, AUTO_FOCUS_INTERVAL_MS);
            }
        } else if (msg.what == MessageCodes.MSG_RESTART_PREVIEW) {
            restartScan();
        } else if (msg.what == DECODE_SUCCEEDED) {
            scanning = false;
            Bitmap barcode = msg.getData() != null
                    ? (Bitmap) msg.getData().getParcelable(DecodeThread.BARCODE_BITMAP) : null;
            view.handleDecode((Result) msg.obj, barcode);
        } else if (msg.what == DECODE_FAILED) {
            if (scanning) {
                CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            }
        }
    }

    private void restartScan() {
        if (!scanning) {
            scanning = true;
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            view.drawViewfinder();
        }
    }

    /**
     * Ends the scan loop and the decode thread; the camera is stopped by the view.
     */
    public void quit() {
        scanning = false;
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeCallbacksAndMessages(null);
    }
}
