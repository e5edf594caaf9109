package com.fenletro.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fenletro.app.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes preview frames off the main thread and reports each outcome to the capture handler.
 */
final class DecodeThread extends HandlerThread implements Handler.Callback {

    static final String BARCODE_BITMAP = "barcode_bitmap";

    private final Handler resultHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private volatile Handler handler;

    DecodeThread(Handler resultHandler, Map<DecodeHintType, Object> hints, ResultPointCallback callback) {
        super("DecodeThread");
        this.resultHandler = resultHandler;
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, callback);
        reader.setHints(hints);
    }

    /**
     * Starts the thread and gives the handler that takes DECODE messages.
     */
    Handler startDecoding() {
        start();
        handler = new Handler(getLooper(), this);
        return handler;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CaptureActivityHandler.DECODE) {
            decode((byte[]) msg.obj, msg.arg1, msg.arg2);
        }
        return true;
    }

    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result == null) {
            resultHandler.sendEmptyMessage(CaptureActivityHandler.DECODE_FAILED);
            return;
        }
        Message message = resultHandler.obtainMessage(CaptureActivityHandler.DECODE_SUCCEEDED, result);
        Bundle bundle = new Bundle();
        int[] pixels = source.renderThumbnail();
        bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(pixels, source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
        message.setData(bundle);
        message.sendToTarget();
    }
}
