package com.fenletro.app.zxing.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.eldeza.xiaodu.R;
import com.fenletro.app.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MipcaCaptureViewTest {

    /** A white NV21 preview frame with the code's modules in black in the middle. */
    private static byte[] frameWith(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) / 3;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void aCodeInTheCameraPreviewIsHandedToTheResultListener() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MipcaCaptureView view = new MipcaCaptureView(activity);
        activity.setContentView(view);
        List<String> results = new ArrayList<>();
        view.setResultListener((Intent result) -> results.add(result.getStringExtra(MipcaCaptureView.RESULT_STRING_KEY)));

        view.onResume();
        view.surfaceCreated(((SurfaceView) view.findViewById(R.id.preview_view)).getHolder());
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frameWith("sn=A1B2C3", size.width, size.height));
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        view.onPause();

        assertEquals(Arrays.asList("sn=A1B2C3"), results);
    }
}
