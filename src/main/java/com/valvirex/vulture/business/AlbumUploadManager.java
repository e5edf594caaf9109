/*
 * Keeps album uploads as database records and runs each upload as a job posted to one shared
 * handler. The constructor first marks records left in UPLOAD status as UPLOAD_FAIL.
 * addNewUploadFile saves a new UPLOAD record, notifies the listener and queues a job, and reUpload
 * does the same for every failed record. Each job sends the record's files over HTTP and stores
 * the outcome as UPLOAD_SUCCED or UPLOAD_FAIL. It then reports that outcome twice: as a message to
 * the RestApiListener and as RxBus events.
 */
package com.valvirex.vulture.business;

import android.os.Message;
import android.utils.ThreadedHandler;

import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UploadAlbumOK;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.Msg;
import com.valvirex.vulture.business.rest.RestApiAccessor;
import com.hwangjr.rxbus.RxBus;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.http.HttpUploader;
import net.http.response.HttpResponse;

public class AlbumUploadManager {

	private static final Logger LOGGER = Logger.getLogger(AlbumUploadManager.class.getName());
	private DatabaseAccessor mDatabaseAccessor;
	private RestApiAccessor mRestApiAccessor;
	private RestApiAccessor.RestApiListener mRestApiListener;
	/**
	 * Every upload job from startupUploadThread is posted to this handler, so uploads never run on
	 * the caller's thread.
	 */
	private ThreadedHandler handler = ThreadedHandler.create("AlbumUploadManager", 10, null);

	public AlbumUploadManager(DatabaseAccessor databaseAccessor, RestApiAccessor restApiAccessor, RestApiAccessor.RestApiListener restApiListener) {
		mDatabaseAccessor = databaseAccessor;
		mRestApiAccessor = restApiAccessor;
		mRestApiListener = restApiListener;
		// No job can be running yet for this new instance, so records still in UPLOAD status are
		// rewritten as UPLOAD_FAIL, which lets reUpload pick them up later.
		Iterable<UploadFile> uploadFiles = mDatabaseAccessor.queryUploadFile(UploadFile.Status.UPLOAD.getStatus());
		if (uploadFiles != null) {
			for (UploadFile uf : uploadFiles) {
				uf.setStatus(UploadFile.Status.UPLOAD_FAIL.getStatus());
				LOGGER.info("setNemoDevice: setUploadFile to Failed " + uf.getId());
				mDatabaseAccessor.createOrUpdateUploadFile(uf);
			}
		}
	}

	private class UploadAlbumFileJob implements Runnable {
		private UploadFile uploadFile;

		UploadAlbumFileJob(UploadFile uploadFile) {
			this.uploadFile = uploadFile;
		}

		private void executeUpload() {
			URI uri = mRestApiAccessor.getUploadAlbumFileUri(uploadFile.getNemoId());
			// start_upload_album is posted before the request is sent, so listeners receive it
			// whether the upload then succeeds, fails or throws.
			RxBus.get().post("start_upload_album", uploadFile);
			try {
				HttpResponse response = HttpUploader.upload(uri, uploadFile.getUploadFiles());
				int code = response.getStatusCode();// ret code
				// getMessage sets obj to this job, but each branch below overwrites obj with the
				// record id before the message is sent.
				Message msg = getMessage();
				if (code == 200) {
					msg.arg1 = 200;
					msg.obj = uploadFile.getId();
					// json content
					UploadAlbumOK data = JsonUtil.fromBuffer(response.getBody(), UploadAlbumOK.class);
					// If a 200 body parses to null, the record stays in UPLOAD status and no
					// success event is posted, yet the listener still receives arg1 200.
					if (data != null) {
						uploadFile.setStatus(UploadFile.Status.UPLOAD_SUCCED.getStatus());
						uploadFile.setRecordid(data.getRecordid());
						mDatabaseAccessor.createOrUpdateUploadFile(uploadFile);
						RxBus.get().post("upload_album_success", uploadFile);
						RxBus.get().post(new StatIncrease("10264"));
					}

					LOGGER.info("upload vod: Success, uploadingId:" + uploadFile.getId()
							+ ", fname:" + uploadFile.getUploadFiles().get(0));
				} else {
					// upload error
					// ret code error
					msg.arg1 = code;
					// For any other status code, such as 404, arg1 carries that code and the
					// record is saved as UPLOAD_FAIL so reUpload can retry it.
					msg.obj = uploadFile.getId();
					uploadFile.setStatus(UploadFile.Status.UPLOAD_FAIL.getStatus());
					mDatabaseAccessor.createOrUpdateUploadFile(uploadFile);
					RxBus.get().post("upload_album_failed", uploadFile);
					RxBus.get().post(new StatIncrease("10265"));
					// The stat event's only string value is the number of files in this upload
					// batch.
					RxBus.get().post(new StatEvent("10389", new String[]{"" + uploadFile.getUploadFiles().size()}));
					LOGGER.warning("upload vod: Fail, uploadingId:" +uploadFile.getId() +",fname:" + uploadFile.getUploadFiles().get(0) +" ret code:" +code);
				}

				mRestApiListener.onRestApiResult(msg);
			} catch (Exception e) {
				// Any exception is reported with arg1 500 and its text stored under the key
				// exception, including one thrown while parsing or saving after a 200. In that
				// case the listener may already have the status recorded as failed.
				Message msg = getMessage();
				msg.arg1 = 500;
				msg.obj = uploadFile.getId();
				msg.getData().putString("exception", e.toString());
				uploadFile.setStatus(UploadFile.Status.UPLOAD_FAIL.getStatus());
				uploadFile.setId(uploadFile.getId());
				mDatabaseAccessor.createOrUpdateUploadFile(uploadFile);
				mRestApiListener.onRestApiResult(msg);
				RxBus.get().post("upload_album_failed", uploadFile);
				RxBus.get().post(new StatIncrease("10265"));
				RxBus.get().post(new StatEvent("10389", new String[]{"" + uploadFile.getUploadFiles().size()}));
				e.printStackTrace();
			}
		}

		/**
		 * Obtains a pooled Message tagged BS_UPLOAD_ALBUM_RESPONSE; every caller then replaces obj
		 * with the record id.
		 */
		private Message getMessage() {
			Message msg = Message.obtain();
			msg.what = Msg.Business.BS_UPLOAD_ALBUM_RESPONSE;
			msg.obj = this;
			return msg;
		}

		@Override
		public void run() {
			executeUpload();
		}

	}

	/**
	 * Sends the listener BS_NEMO_ALBUM_LOADEDING with arg1 200. Both callers send it only after
	 * their records have been saved.
	 */
	private void sendMsg2Activity() {
		Message msg = Message.obtain();
		msg.what = Msg.Business.BS_NEMO_ALBUM_LOADEDING;
		msg.arg1 = 200;
		mRestApiListener.onRestApiResult(msg);
	}

	/**
	 * Reads the record back by id and queues a job for whatever the query returns.
	 */
	private void startupUploadThread(long uploadFileId) {
		UploadFile uploadFile = mDatabaseAccessor.queryUploadFile(uploadFileId);
		handler.post(new UploadAlbumFileJob(uploadFile));
	}

	public void addNewUploadFile(long nemoId, String[] localFiles) {
		// A nemo id of 0, or a null or empty file array, saves nothing, sends no message and
		// starts no job.
		if (nemoId == 0 || localFiles == null || localFiles.length == 0) {
			return;
		}
		ArrayList<String> uploadFileList = new ArrayList<String>();
		for (int index = 0; index < localFiles.length; index++) {
			uploadFileList.add(localFiles[index]);
		}
		// The record id is the current time in milliseconds, so two calls within the same
		// millisecond produce the same id.
		long id = System.currentTimeMillis();
		UploadFile uploadFile = new UploadFile();
		uploadFile.setId(id);
		uploadFile.setNemoId(nemoId);
		uploadFile.setUploadFiles(uploadFileList);
		uploadFile.setStatus(UploadFile.Status.UPLOAD.getStatus());
		mDatabaseAccessor.createOrUpdateUploadFile(uploadFile);
		sendMsg2Activity();
		startupUploadThread(id);
	}

    /**
     * Each failed record is set back to UPLOAD and saved before its job is queued. The listener is
     * notified once after the loop, even when the query returns no records.
     */
    public void reUpload() {
        Iterable<UploadFile> uploadFileIterator = mDatabaseAccessor
                .queryUploadFile(UploadFile.Status.UPLOAD_FAIL.getStatus());
        if (uploadFileIterator != null) {
            for (UploadFile uf : uploadFileIterator) {
                uf.setStatus(UploadFile.Status.UPLOAD.getStatus());
                mDatabaseAccessor.createOrUpdateUploadFile(uf);
                startupUploadThread(uf.getId());
            }
            sendMsg2Activity();
        }
    }

    /**
     * Jobs read these collaborator fields only when they run, so replacing one also affects jobs
     * already queued.
     */
    public void setmDatabaseAccessor(DatabaseAccessor mDatabaseAccessor) {
        this.mDatabaseAccessor = mDatabaseAccessor;
    }

    public void setmRestApiAccessor(RestApiAccessor mRestApiAccessor) {
        this.mRestApiAccessor = mRestApiAccessor;
    }

    public void setmRestApiListener(RestApiAccessor.RestApiListener mRestApiListener) {
        this.mRestApiListener = mRestApiListener;
    }
}
