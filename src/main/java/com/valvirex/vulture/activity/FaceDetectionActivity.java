package com.valvirex.vulture.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valvirex.android.rest.model.FaceMetaData;
import com.valvirex.android.rest.model.FaceMetaResponse;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.config.ServerUris;
import com.eldeza.xiaodu.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.logging.Logger;

import net.http.HttpClient;
import net.http.request.PostRequest;

/**
 * Checks a picked photo for a face while a scan line runs over it. The image comes as the data
 * Uri (camera) or the "key_image_path" extra (gallery); the intent type names the source.
 * "key_action" "uploadAvatar" looks for a face on the phone and returns "avatar", "is_face" and
 * "key_image_type"; any other action uploads the face for "nemo_id" under "user_id" and returns
 * the first "faceMeta" the server gives (null when it found none). Retake cancels, and retry
 * checks the photo again.
 */
public class FaceDetectionActivity extends BaseActivity implements View.OnClickListener {
    static final Logger LOGGER = Logger.getLogger("FaceDetectionActivity");
    private static final int MAX_SIDE = 1024;

    View leftButton;
    View centerButton;
    View rightButton;
    View scanView;
    Animator scanAnimator;
    float centerButtonX;
    private Animator controlsAnimator;
    private ImageView imageView;
    private Bitmap bitmap;
    private byte[] imageData;
    private boolean isFace;
    private FaceMetaData faceMeta;

    /**
     * Needs the laid-out views: the scan line travels the image's height and the confirm button
     * slides back to centerButtonX.
     */
    final void initAnimators() {
        scanAnimator = ObjectAnimator.ofFloat(scanView, "translationY", 0, imageView.getHeight());
        scanAnimator.setDuration(1500);
        scanAnimator.addListener(new LoopingAnimatorListener(this));
        controlsAnimator = ObjectAnimator.ofFloat(centerButton, "x", centerButtonX - centerButton.getWidth() / 2f, centerButtonX);
        controlsAnimator.setDuration(300);
        controlsAnimator.addListener(new ControlsEnableAnimatorListener(this));
    }

    final void startScan() {
        faceMeta = null;
        leftButton.setEnabled(false);
        centerButton.setEnabled(false);
        rightButton.setEnabled(false);
        if (imageData == null) {
            onUploadFailed();
            return;
        }
        scanAnimator.start();
        if ("uploadAvatar".equals(getIntent().getStringExtra("key_action"))) {
            Bitmap rgb565 = bitmap.copy(Bitmap.Config.RGB_565, false);
            // FaceDetector needs an even width.
            Bitmap even = Bitmap.createBitmap(rgb565, 0, 0, rgb565.getWidth() & ~1, rgb565.getHeight());
            FaceDetector.Face[] faces = new FaceDetector.Face[1];
            isFace = new FaceDetector(even.getWidth(), even.getHeight(), 1).findFaces(even, faces) > 0;
            LOGGER.info("local face check: " + isFace);
            stopScan();
        } else {
            PostRequest request = new PostRequest(ServerUris.faeDownLoadUri(getIntent().getLongExtra("nemo_id", 0),
                    getIntent().getStringExtra("user_id"), getIntent().getStringExtra("face_origin"), true));
            request.setBody(imageData);
            HttpClient.execute(request, new FaceUploadCallback(this, new WeakReference(this)));
        }
    }

    private void stopScan() {
        scanAnimator.cancel();
        controlsAnimator.start();
    }

    final void onUploadSuccess(final FaceMetaResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                    faceMeta = response.getData().get(0);
                }
                stopScan();
            }
        });
    }

    final void onUploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertUtil.showAlert(R.string.http_connect_failure_exception);
                stopScan();
            }
        });
    }

    /**
     * Decodes the picked image, scaled down so that its longer side is at most MAX_SIDE. Returns
     * null when it cannot be read.
     */
    private Bitmap loadBitmap() {
        try {
            Uri uri = getIntent().getData();
            String path = getIntent().getStringExtra("key_image_path");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(uri, path, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return decode(uri, path, options);
        } catch (Exception e) {
            LOGGER.info("loadBitmap failed: " + e);
            return null;
        }
    }

    private Bitmap decode(Uri uri, String path, BitmapFactory.Options options) throws Exception {
        if (uri == null) {
            return BitmapFactory.decodeFile(path, options);
        }
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v == centerButton) {
            Intent data = new Intent();
            data.putExtra("key_image_type", getIntent().getType());
            if ("uploadAvatar".equals(getIntent().getStringExtra("key_action"))) {
                data.putExtra("avatar", imageData);
                data.putExtra("is_face", isFace);
            } else {
                data.putExtra("faceMeta", faceMeta);
            }
            setResult(RESULT_OK, data);
            finish();
        } else if (v == rightButton) {
            startScan();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_detection);
        imageView = (ImageView) findViewById(R.id.face_image);
        scanView = findViewById(R.id.face_scan_line);
        leftButton = findViewById(R.id.face_left_button);
        centerButton = findViewById(R.id.face_center_button);
        rightButton = findViewById(R.id.face_right_button);
        leftButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        bitmap = loadBitmap();
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            imageData = out.toByteArray();
        }
        // Runs after layout, when the button position and the image height are known.
        centerButton.post(new UpdateFacePositionRunnable(this));
    }

    @Override
    protected void onDestroy() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        super.onDestroy();
    }
}
