/*
 * Runs IM file downloads and uploads as jobs posted to one named ThreadedHandler and reports
 * results to the RestApiListener as Messages. A download job fetches a URL to a local path and
 * posts a response only when the download returns 0. An upload job picks an endpoint and a
 * response class from its type: 3 means audio and 2 means picture. It uploads the file and posts a
 * message whose arg1 is 200 or 500 and whose arg2 is the sequence number.
 */
package com.valvirex.vulture.business;

import android.os.Message;
import android.text.TextUtils;
import android.utils.ThreadedHandler;

import com.valvirex.json.JsonUtil;
import com.valvirex.shared.Msg;
import com.valvirex.vulture.business.rest.RestApiAccessor;
import com.valvirex.vulture.rest.model.resp.ImUploadAudioResp;
import com.valvirex.vulture.rest.model.resp.ImUploadPictureResp;
import com.valvirex.vulture.utils.HttpDownloadUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.logging.Logger;

import net.http.HttpUploader;
import net.http.response.HttpResponse;

public class ImFileUploadManager {

    private RestApiAccessor.RestApiListener mRestApiListener;
    private DatabaseAccessor mDatabaseAccessor;
    private RestApiAccessor mRestApiAccessor;
    
    private static final Logger LOGGER = Logger.getLogger(ImFileUploadManager.class.getName());
    private ThreadedHandler handler = ThreadedHandler.create("ImFileUploadManager", 10, null);

    public ImFileUploadManager(DatabaseAccessor databaseAccessor, RestApiAccessor restApiAccessor, RestApiAccessor.RestApiListener restApiListener) {
        mDatabaseAccessor = databaseAccessor;
        mRestApiAccessor = restApiAccessor;
        mRestApiListener = restApiListener;
    }

    /**
     * Invalid requests are dropped with no callback: an empty url or path, or a msgSeq of 0 or
     * less.
     */
    public void downloadImFile(String url, String absoluteFilePath, int msgSeq) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(absoluteFilePath) || msgSeq <= 0) {
            return;
        }
        handler.post(new DownloadImFileJob(url, absoluteFilePath, msgSeq));
    }

    /**
     * Only a seq of 0 is rejected, so negative values pass. The type is not checked here.
     * UploadImFileJob later drops any type other than 2 or 3 with only a log line and no listener
     * message.
     */
    public void uploadImFile(String filePath, int seq, int type) {
        if (seq == 0 || filePath == null || filePath.length()== 0) {
            return;
        }
        ArrayList<String> uploadFile = new ArrayList<>();
        uploadFile.add(filePath);
        handler.post(new UploadImFileJob(uploadFile, seq, type));
    }

    private class DownloadImFileJob implements Runnable {
        private String uri;
        private String path;
        private int msgId;

        DownloadImFileJob(String uri, String path, int msgId) {
            this.uri = uri;
            this.msgId = msgId;
            this.path = path;
        }

        /**
         * Any result other than 0 posts nothing, so the listener hears only about successful
         * downloads. That message carries msgId in arg1 and the path in obj.
         */
        private void executeUpload() {
            int result = HttpDownloadUtil.downFile(uri, path);
            if (result == 0) {
                mRestApiListener.onRestApiResult(getMessage());
            }
        }

        private Message getMessage() {
            Message message = Message.obtain();
            message.what = Msg.Business.BS_IM_DOWNLOAD_AUDIO_RESPONSE;
            message.arg1 = msgId;
            message.obj = path;
            return message;
        }

        @Override
        public void run() {
            executeUpload();
        }
    }

    private class UploadImFileJob implements Runnable {
        private ArrayList<String> uploadFile;
        private int seq;
        private int type;
        /**
         * The class that a 200 response body is parsed into. It is set to the audio response class
         * for type 3 and to the picture response class otherwise.
         */
        private Class cls;

        UploadImFileJob(ArrayList<String> uploadFile, int seq, int type) {
            this.uploadFile = uploadFile;
            this.seq = seq;
            this.type = type;
            cls = ImUploadPictureResp.class;
            // type 3 is audio, type 2 is picture
            if (type == 3) {
                cls = ImUploadAudioResp.class;
            }
        }

        /**
         * Type 3 maps to IM uri type 5 and type 2 maps to IM uri type 4.
         */
        private void executeUpload() {
            URI uri = null;
            if (type == 3) {
                uri = mRestApiAccessor.getIMUriForType(5);
            } else {
                if (type == 2) {
                    uri = mRestApiAccessor.getIMUriForType(4);
                } else {
                    LOGGER.info("IM upload type error");
                    return;
                }
            }

            LOGGER.info("IM type = " + type + " cls = " + cls + " executeUpload = " + uri.toString());

            try {
                HttpResponse response = HttpUploader.upload(uri, uploadFile);
                int retCode = response.getStatusCode();
                LOGGER.info("IM retCode = " + retCode);
                // On status 200, obj is replaced by the parsed response. On any other status, obj
                // stays as the job itself from getMessage. For example, a 404 gives arg1 500, arg2
                // seq and obj set to this job.
                Message message = getMessage();
                if (retCode == 200) {
                    message.arg1 = 200;
                    message.obj = JsonUtil.fromBuffer(response.getBody(), cls);
                    LOGGER.info("IM resp = " + message.obj);
                } else {
                    message.arg1 = 500;
                }
                mRestApiListener.onRestApiResult(message);
            } catch (Exception e) {
                Message message = getMessage();
                message.arg1 = 500;
                mRestApiListener.onRestApiResult(message);
                e.printStackTrace();
            }

        }

        /**
         * Sets obj to this job so that failure messages still identify it. The what code is the
         * picture response unless the type is 3.
         */
        private Message getMessage() {
            Message message = Message.obtain();
            message.what = Msg.Business.BS_IM_UPLOAD_PICTURE_RESPONSE;
            if (type == 3) {
                message.what = Msg.Business.BS_IM_UPLOAD_AUDIO_RESPONSE;
            }
            message.obj = this;
            message.arg2 = seq;
            return message;
        }

        @Override
        public void run() {
            executeUpload();
        }
    }
}
