/*
 * Receives shared content by polling an HTTP endpoint and turns each reply into bitmaps for a
 * listener. Public calls and HTTP callbacks only post Messages to mHandler, and
 * ContentRxProcessorCallback dispatches them, so state changes, downloads and reply handling run
 * from that one callback. A non-idle state builds a base URL ending in "origin_seq=" and schedules
 * the first download. Each reply is unzipped into metadata and .jpg slices, merged by
 * SliceBitmapMgr and reported, and then the next poll is scheduled while the state stays
 * RECEIVING. mSessionId tags every asynchronous reply so that replies from before a restart are
 * dropped.
 */
package com.valvirex.vulture.activity.call.view.content;

import android.graphics.Bitmap;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.utils.ThreadedHandler;

import com.valvirex.json.JsonUtil;
import com.valvirex.shared.call.ContentState;
import com.valvirex.shared.call.ContentStateInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.http.DownloadCallback;
import net.http.HttpClient;
import net.http.response.HttpResponse;
import net.http.request.GetRequest;

public class ContentRxProcessor {
    private static final Logger LOGGER = Logger.getLogger("ContentRxProcessor");
    private static final String CONTENT_RX_PROCESSOR_BACKGROUND_THREAD = "ContentRxProcessor";
    private static final String GET_CONTENT_PATH = "/content_server/v1/getcontent";

    private static final String JPG_FILE_POSTFIX = ".jpg";
    private static final String METADATA_FILE_NAME = "metadata.txt";
    private static final long DEFAULT_ORIGIN_SEQ = -1;
    /**
     * Sequence of the last accepted frame, appended to each request URL. It is -1 at start and
     * after any bad frame or failed download.
     */
    private volatile long mOriginSeq = DEFAULT_ORIGIN_SEQ;
    private static final long DOWNLOAD_DEFAULT_DELAY = 300;
    private static final long DOWNLOAD_INITED_DEALY = 300;
    /**
     * Start time of the latest download request, which triggerNextDownload uses to keep polls
     * about 300 ms apart.
     */
    private long downloadBeginTime = SystemClock.elapsedRealtime();

    private ThreadedHandler mHandler;
    /**
     * One 1024-byte chunk buffer reused by every unzip call; it is touched only from
     * handler-dispatched code.
     */
    private byte[] mZipReadBuffer;

    private volatile ContentState mState;
    private String mKey;
    private String mResourceId;
    private String mUrl;
    /**
     * Base request URL that ends in "&origin_seq=", so downloadContent only appends the number;
     * stopCRX empties it.
     */
    private StringBuilder mCompletedUrl;

    private CRXListener mContentListener;
    private SliceBitmapMgr mSliceBitmapMgr;
    /**
     * This flags indicate if the content type is supported.
     * Current version only supports "frames" type.
     */
    private boolean mValidContentType;

    private long userId;

    /** Raised on each start so responses from an earlier session can be told apart. */
    private int mSessionId;


    public ContentRxProcessor(CRXListener listener) {
        // Every Message built in this class, including those from HTTP callbacks, goes through
        // this handler to ContentRxProcessorCallback.
        mHandler = ThreadedHandler.create(CONTENT_RX_PROCESSOR_BACKGROUND_THREAD, 10, new ContentRxProcessorCallback());
        mState = ContentState.CONTENT_STATE_IDLE;
        mKey = "";
        mResourceId = "";
        mUrl = "";
        mCompletedUrl = new StringBuilder();
        mSliceBitmapMgr = new SliceBitmapMgr();
        this.mContentListener = listener;

        mZipReadBuffer = new byte[1024];
        mValidContentType = true;
    }

    /**
     * Takes the session id before the asynchronous request, so the reply is tagged with the
     * session it began in. For example, if startCRX moves the id from 2 to 3 while the request is
     * in flight, the reply tagged 2 is ignored.
     */
    private void downloadContent() {
        try {
            downloadBeginTime = SystemClock.elapsedRealtime();
            final int sessionId = mSessionId;
            StringBuilder url = new StringBuilder();
            url.append(mCompletedUrl.toString());
            // The first request of a session ends in "origin_seq=-1".
            url.append(mOriginSeq);
            URI u = new URI(url.toString());
            GetRequest r = new GetRequest(u);
            HttpClient.execute(r, new DownloadCallback() {
                @Override
                public void onDone(HttpResponse response) {
                    if (response.isSuccess()) {
                        ByteBuffer buffer = response.getBody();
                        onDownloadCompleted(buffer, sessionId);
                    } else {
                        onDownloadFailure(sessionId);
                    }
                }

                @Override
                public void onException(Exception e) {
                    e.printStackTrace();
                    onDownloadFailure(sessionId);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure to build the URI or start the request is tagged with the current session,
            // so it is retried after the fixed 300 ms while still receiving.
            onDownloadFailure();
        }
    }

    /**
     * Runs on the handler. A repeat of the current state is ignored, so a new URL that arrives
     * with an unchanged state does not restart the download. mState is set before startCRX or
     * stopCRX runs.
     */
    private void handleCRXState(ContentStateInfo obj) {
        LOGGER.info("handleCRXState " + obj);
        if (obj == null) {
            LOGGER.warning("ContentRecvInfo is null");
            return;
        }

        if (mState == obj.getState()) {
            LOGGER.info("ContentRecvInfo state is not changed!");
            return;
        }

        mState = obj.getState();

        if (ContentState.CONTENT_STATE_IDLE == obj.getState()) {
            stopCRX();
        } else {
            startCRX(obj);
            // Clears any unsupported-type flag left by the previous session, so the new one can
            // accept frames.
            mValidContentType = true;
        }
    }

    /**
     * Runs only while RECEIVING. A valid, merged frame is reported and the next poll continues
     * from its sequence. Any other result resets the sequence to -1 and polls again.
     */
    private void handleContentData(byte[] data) {
        if (mState != ContentState.CONTENT_STATE_RECEIVING) {
            LOGGER.info("handleContentData frame data is not valid");
            return;
        }

        // unzip can clear mValidContentType through parseContentFrameMetadata, so the flag must be
        // read only after this call.
        ContentFrame frame = unzip(data);
        if (!mValidContentType) {
            LOGGER.info("unsupport content Type");
            // Setting IDLE ends the polling chain, because triggerNextDownload and
            // handleDownloadFailure reschedule only while RECEIVING. stopCRX is not run here.
            mState = ContentState.CONTENT_STATE_IDLE;
            if (mContentListener != null) {
                mContentListener.onContentTypeUnkown();
            }
            return;
        }

        if (frame != null && frame.checkValid()) {
            if (processContentData(frame)) {
                if (mContentListener != null) {
                    mContentListener.onContentBitmapReady(frame, mSliceBitmapMgr.getmMatrix());
                }
                // The next request asks for content after this frame's sequence.
                mOriginSeq = frame.getMetadata().getSeq();
                triggerNextDownload();
                return;
            } else {
                LOGGER.info("handleContentData fail to process content slices");
            }
        } else {
            LOGGER.info("handleContentData frame info is not valid");
        }
        // A missing, invalid or unmergeable frame restarts from the default sequence.
        mOriginSeq = DEFAULT_ORIGIN_SEQ;
        triggerNextDownload();
    }

    /**
     * Retries after a fixed 300 ms instead of the elapsed-time pacing, and always from sequence
     * -1.
     */
    private void handleDownloadFailure() {
        mOriginSeq = DEFAULT_ORIGIN_SEQ;
        if (mState == ContentState.CONTENT_STATE_RECEIVING) {
            Message msg = Message.obtain();
            msg.what = ContentRxValues.MSG_CRX_START_DOWNLOAD;
            sendMessage2Handler(msg, DOWNLOAD_DEFAULT_DELAY);
        } else {
            LOGGER.info("handleDownloadFailure on idle state, ignore");
        }
    }

    private void onDownloadCompleted(ByteBuffer buffer, int sessionId) {
        Message msg = Message.obtain();
        msg.what = ContentRxValues.MSG_CRX_DOWNLOAD_COMPLETED;
        msg.obj = buffer.array();
        // The session id rides in arg1 so handleMessage can drop completions from an older
        // session.
        msg.arg1 = sessionId;
        sendMessage2Handler(msg, 0);
    }

    private void onDownloadFailure() {
        onDownloadFailure(mSessionId);
    }

    private void onDownloadFailure(int sessionId) {
        Message msg = Message.obtain();
        msg.what = ContentRxValues.MSG_CRX_DOWNLOAD_FAILURE;
        msg.arg1 = sessionId;
        sendMessage2Handler(msg, 0);
    }

    /**
     * Expects JSON with a type and a content string. content is itself JSON that is parsed into
     * ContentFrameMetadata. A type other than "frames" marks the content unsupported. Any parse
     * exception yields null.
     */
    private ContentFrameMetadata parseContentFrameMetadata(byte[] metaData) {
        try {
            ByteBuffer buf = ByteBuffer.wrap(metaData);
            Metadata metadata = JsonUtil.fromBuffer(buf, Metadata.class);

            if (metadata == null) {
                return null;
            }

            if (!metadata.getType().equals("frames")) {
                LOGGER.info("invalid content type " + metadata.getType());
                mValidContentType = false;
                return null;
            }

            ContentFrameMetadata frameMetadata = null;
            // With no content the result is null even for a "frames" type, which leaves the frame
            // without metadata.
            if (metadata.getContent() != null) {
                frameMetadata = JsonUtil.fromJson(metadata.getContent(), ContentFrameMetadata.class);
            }
            LOGGER.info("metadata " + frameMetadata);
            return frameMetadata;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * True only when SliceBitmapMgr accepts the frame and then reports a valid state.
     */
    private boolean processContentData(ContentFrame frame) {
        if (mSliceBitmapMgr.update(frame)) {

            return mSliceBitmapMgr.checkValid();
        }
        return false;
    }

    private void removeMessageInHandler(int what) {
        try {
            if (mHandler != null) {
                mHandler.removeMessages(what);
            }
        } catch (Exception e) {
            LOGGER.warning("sendMessage2Handler fail " + e.toString());
        }
    }

    /**
     * A delay of 0 posts at once. After destroy, mHandler is null and messages are silently
     * dropped.
     */
    private void sendMessage2Handler(Message msg, long anDelayTime) {
        try {
            if (mHandler != null) {
                if (anDelayTime == 0) {
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendMessageDelayed(msg, anDelayTime);
                }
            }
        } catch (Exception e) {
            LOGGER.warning("sendMessage2Handler fail " + e.toString());
        }
    }

    /**
     * Called from handleCRXState once mState is already non-idle.
     */
    private void startCRX(ContentStateInfo obj) {
        L.i("startCRX " + obj);
        mKey = obj.getKey();
        mResourceId = obj.getResourceId();
        mUrl = obj.getUrl();

        mCompletedUrl.setLength(0);
        // userId is read here, so setUserId must be called before the state change for it to
        // appear in requests.
        mCompletedUrl.append(mUrl)
        .append(GET_CONTENT_PATH)
        .append("?res_id=")
        .append(mResourceId)
        .append("&user_id=")
        .append(userId)
        .append("&platform=")
        .append("android")
        .append("&origin_seq=");

        mOriginSeq = DEFAULT_ORIGIN_SEQ;
        // Bumping the session makes replies to requests from before this start stop matching in
        // handleMessage.
        mSessionId++;

        // Drops any pending start message so the old and new sessions don't run two poll chains at
        // once.
        removeMessageInHandler(ContentRxValues.MSG_CRX_START_DOWNLOAD);
        Message msg = Message.obtain();
        msg.what = (ContentRxValues.MSG_CRX_START_DOWNLOAD);
        sendMessage2Handler(msg, DOWNLOAD_INITED_DEALY);
    }

    /**
     * The session is not bumped here. An in-flight reply still matches, but handleContentData and
     * handleDownloadFailure see the non-RECEIVING state and schedule nothing.
     */
    private void stopCRX() {
        LOGGER.info("stopCRX");
        mCompletedUrl.setLength(0);
        removeMessageInHandler(ContentRxValues.MSG_CRX_START_DOWNLOAD);
    }

    /**
     * The delay is 300 ms minus the time since the last download began, with a floor of 1 ms. For
     * example, a reply 120 ms after the request gives 180 ms, and one after 500 ms gives 1 ms.
     */
    private void triggerNextDownload() {
        if (mState != ContentState.CONTENT_STATE_RECEIVING) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        long downloadDelay = 1;
        // If the clock has not advanced, the delay stays at 1 ms.
        if (now > downloadBeginTime) {
            long elapsed = now - downloadBeginTime;
            if (elapsed < DOWNLOAD_DEFAULT_DELAY) {
                downloadDelay = DOWNLOAD_DEFAULT_DELAY - elapsed;
            }
        }

        downloadBeginTime = now;
        Message msg = Message.obtain();
        msg.what = ContentRxValues.MSG_CRX_START_DOWNLOAD;
        sendMessage2Handler(msg, downloadDelay);
    }

    /**
     * Collects metadata.txt as parsed metadata and each .jpg entry as bytes keyed by its entry
     * name, and skips all other entries. Any exception returns null. A zip without usable metadata
     * returns a frame with null metadata, which checkValid then judges.
     */
    private ContentFrame unzip(byte[] data) {
        ContentFrame frame = null;
        ZipInputStream in = null;
        try {
            frame = new ContentFrame();
            frame.setData(new HashMap<String, byte[]>());
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            in = new ZipInputStream(inputStream);
            ZipEntry entry = null;
            while ((entry = in.getNextEntry()) != null) {
                String fileName = entry.getName();

                if (fileName.equals(METADATA_FILE_NAME)) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    int cnt = 0;
                    while ((cnt = in.read(mZipReadBuffer, 0, mZipReadBuffer.length)) > 0) {
                        os.write(mZipReadBuffer, 0, cnt);
                    }
                    ContentFrameMetadata metadata = parseContentFrameMetadata(os.toByteArray());
                    frame.setMetadata(metadata != null ? new InternalContentFrameMetadata(metadata) : null);
                } else if (fileName.endsWith(JPG_FILE_POSTFIX)) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    int cnt = 0;
                    while ((cnt = in.read(mZipReadBuffer, 0, mZipReadBuffer.length)) > 0) {
                        os.write(mZipReadBuffer, 0, cnt);
                    }
                    frame.getData().put(fileName, os.toByteArray());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            frame = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return frame;
    }

    /**
     * Posts after this are ignored because sendMessage2Handler checks for a null handler.
     */
    public void destroy() {
        mHandler.stop();
        mHandler = null;
    }

    /**
     * Public entry point. The change is only queued, so it takes effect on the handler in order
     * with downloads.
     */
    public void setCRXState(ContentStateInfo info) {
        Message msg = Message.obtain();
        msg.what = ContentRxValues.MSG_CRX_STATE;
        msg.obj = info;
        sendMessage2Handler(msg, 0);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Completion and failure messages are handled only when arg1 equals the current mSessionId.
     * Exceptions are printed and reported as unhandled with false.
     */
    private class ContentRxProcessorCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case ContentRxValues.MSG_CRX_STATE:
                        handleCRXState((ContentStateInfo) msg.obj);
                        break;
                    case ContentRxValues.MSG_CRX_START_DOWNLOAD:
                        downloadContent();
                        break;
                    case ContentRxValues.MSG_CRX_DOWNLOAD_COMPLETED:
                        if (msg.arg1 == mSessionId) {
                            handleContentData((byte[]) msg.obj);
                        }
                        break;
                    case ContentRxValues.MSG_CRX_DOWNLOAD_FAILURE:
                        if (msg.arg1 == mSessionId) {
                            handleDownloadFailure();
                        }
                        break;
                    default:
                        return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * Both callbacks run on the handler from handleContentData. onContentTypeUnkown fires when a
     * non-"frames" type is seen, and polling then stops.
     */
    public interface CRXListener {
        void onContentBitmapReady(ContentFrame frame, Bitmap[][] matrix);

        void onContentTypeUnkown();
    }
}
