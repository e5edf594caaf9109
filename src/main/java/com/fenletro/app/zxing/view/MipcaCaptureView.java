/*
 * Barcode scanner view that inflates a preview surface and a ViewfinderView overlay, opens the
 * camera through CameraManager, and lets a CaptureActivityHandler drive decoding. Decoded results
 * come back through handleDecode, which beeps or vibrates and hands an Intent with the text and
 * bitmap to the ResultListener. The host must forward onResume, onPause and onDestroy. onResume
 * opens the camera at once if the surface already exists; otherwise it registers this view as the
 * SurfaceHolder callback, and surfaceCreated opens the camera. The hasSurface flag and the handler
 * field carry state between these lifecycle calls and the surface callbacks.
 */
package com.fenletro.app.zxing.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.PromptDialogFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.fenletro.app.zxing.camera.CameraManager;
import com.fenletro.app.zxing.decoding.CaptureActivityHandler;
import com.eldeza.xiaodu.R;

import java.io.IOException;
import java.util.Vector;
import java.util.logging.Logger;

public class MipcaCaptureView extends FrameLayout implements SurfaceHolder.Callback {
    private static final Logger LOGGER = Logger.getLogger("MipcaCaptureView");

    public static final String RESULT_STRING_KEY = "result_string";
    public static final String RESULT_BITMAP_KEY = "result_bitmap";

    private ViewfinderView viewfinderView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume reads it to decide whether
     * to open the camera now or wait for the callback.
     */
    private boolean hasSurface;
    /**
     * Both are passed to CaptureActivityHandler when initCamera creates it; onResume sets both to
     * null on every call.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private ResultListener resultListener;

    private boolean playBeep;
    private boolean vibrate;
    private MediaPlayer beepPlayer;
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;

    /**
     * Rewinds the player to 0 after each beep, so the next start plays from the beginning.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new BeepCompletionListener(this);

    public MipcaCaptureView(Context context) {
        super(context);
        initView();
    }

    public MipcaCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Created in initCamera only while null, and quit and cleared in onPause, so each pause and
     * resume cycle builds a fresh handler.
     */
    private CaptureActivityHandler handler = null;


    /**
     * A FragmentManager is needed, so the prompt only appears when the context is an Activity;
     * with any other context the message is dropped.
     */
    private void showAlert(String message) {
        if (getContext() instanceof Activity) {
            PromptDialogFragment.showPromptDialog(((Activity) getContext()).getFragmentManager(), message, R.string.dialog_alert_Known);
        }
    }


    private void initView() {
        // The viewfinder lookup has to come after inflate, because that view lives in the inflated
        // layout.
        inflate(getContext(), R.layout.qr_view_capture, this);
        // 初始化 CameraManager
        CameraManager.init(getContext().getApplicationContext());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
    }


    private void initBeepSound() {
        // The player is built once and reused on later resumes; it is only built while playBeep is
        // true.
        if (playBeep && beepPlayer == null) {
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves the player null, so playBeepAndVibrate skips the beep but
                // still vibrates.
                beepPlayer = null;
            }
        }
    }

    /**
     * If openDriver throws an IOException or a RuntimeException, the camera_disabled prompt is
     * shown and the method returns without a handler, so no decoding starts and getHandler stays
     * null.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            showAlert(getResources().getString(R.string.camera_disabled));
            LOGGER.severe("nitCamera error ");
            ioe.printStackTrace();
            return;
        } catch (RuntimeException e) {
            showAlert(getResources().getString(R.string.camera_disabled));
            LOGGER.severe("nitCamera error ");
            e.printStackTrace();
            return;
        }
        LOGGER.info("initCamera: " + handler);
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }


    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }

        if (vibrate) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * The beep and vibration fire before the text is checked, so an empty result still sounds
     * before it shows "Scan failed!" and dispatches nothing.
     */
    public void handleDecode(Result result, Bitmap barcode) {

        playBeepAndVibrate();
        String resultString = result.getText();
        if (resultString.equals("")) {
            AlertUtil.showMessage("Scan failed!");
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(MipcaCaptureView.RESULT_STRING_KEY, resultString);
            bundle.putParcelable(MipcaCaptureView.RESULT_BITMAP_KEY, barcode);
            resultIntent.putExtras(bundle);
            dispatchResult(resultIntent);
        }
    }

    /**
     * Overrides View.getHandler to return the decode handler instead of the view's UI handler; it
     * returns null before the camera opens or after onPause.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Only the beep player is released here; the camera preview is stopped in onPause.
     */
    public void onDestroy() {
        LOGGER.info("onDestroy: " + handler);
        if (beepPlayer != null) {
            beepPlayer.release();
        }


    }

    /**
     * Quitting and nulling the handler lets the next initCamera create a new one against the
     * reopened driver.
     */
    public void onPause() {
        LOGGER.info("onPause: " + handler);
        if (handler != null) {
            handler.quit();
            handler = null;
        }

        CameraManager.get().stopPreview();
    }

    public void onResume() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        LOGGER.info("onResume: " + hasSurface);
        if (hasSurface) {
            // The surface still exists, so surfaceCreated() won't be called;
            // init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }

        decodeFormats = null;
        characterSet = null;

        // The beep is disabled whenever the ringer is silent or set to vibrate; vibration stays on
        // in every mode.
        playBeep = true;
        AudioManager audioService = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    /**
     * Does nothing when no handler exists, for example after onPause or a failed camera open.
     */
    public void restartPreview() {
        LOGGER.info("reScan: " + handler);
        if (handler != null) {
            handler.sendEmptyMessage(R.id.restart_preview);
        }
    }

    /**
     * With no listener set, the result Intent is simply dropped.
     */
    public void dispatchResult(Intent result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The hasSurface guard opens the camera at most once per surface, even if onResume has already
     * added this callback more than once.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LOGGER.info("surfaceCreated: " + hasSurface);
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
        // camera on a dead surface.
        hasSurface = false;
        LOGGER.info("surfaceDestroyed: " + hasSurface);
    }
}
