/*
 * Receives the result of a face upload and reports it to the face detection activity. A successful
 * response body is parsed as FaceMetaResponse and handed to onUploadSuccess, while a failed
 * response or an exception leads to onUploadFailed. The activity is looked up through the weak
 * reference, and each report is skipped when that reference has been cleared.
 */
package com.valvirex.vulture.activity;

import com.valvirex.android.rest.model.FaceMetaResponse;
import com.valvirex.json.JsonUtil;

import net.http.response.HttpResponse;

import java.lang.ref.WeakReference;

final class FaceUploadCallback implements net.http.DownloadCallback {
    final WeakReference activityRef;
    final FaceDetectionActivity activity;

    FaceUploadCallback(FaceDetectionActivity facedetectionactivity, WeakReference weakreference) {
        activity = facedetectionactivity;
        activityRef = weakreference;
    }

    @Override
    public void onDone(HttpResponse httpresponse) {
        if (httpresponse.isSuccess()) {
            FaceDetectionActivity.LOGGER.info("uploadFace isSuccess");
            // The body is parsed only when the activity is still there, so nothing is decoded for
            // a screen that is gone.
            if (activityRef.get() != null) {
                FaceMetaResponse facemetaresponse = JsonUtil.fromBuffer(httpresponse.getBody(), FaceMetaResponse.class);
                ((FaceDetectionActivity) activityRef.get()).onUploadSuccess(facemetaresponse);
            }
        } else {
            FaceDetectionActivity.LOGGER.info("uploadFace isfail");
            if (activityRef.get() != null) {
                ((FaceDetectionActivity) activityRef.get()).onUploadFailed();
            }
        }
    }

    @Override
    public void onException(Exception exception) {
        FaceDetectionActivity.LOGGER.info((new StringBuilder()).append("uploadFace exception : ").append(exception.getMessage()).toString());
        exception.printStackTrace();
        if (activityRef.get() != null) {
            ((FaceDetectionActivity) activityRef.get()).onUploadFailed();
        }
    }


}
