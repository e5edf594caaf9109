/*
 * Sends a local image as shared content. prepareSendImage posts the image parameters to a
 * background handler, which scales them with ContentTxUtils.smallJpeg and queues the first
 * resulting file. That file is then POSTed to the putcontent URL with the current origin sequence
 * and also shown locally through the listener. setCTXState runs on the caller's thread and
 * rebuilds the URL while holding the mCompletedUrl lock, which sendContent also takes on the
 * handler thread. The sequence starts at -1 and rises by one after each successful POST.
 */
package com.valvirex.vulture.activity.call.view.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.utils.ThreadedHandler;

import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.call.ContentState;
import com.valvirex.shared.call.ContentStateInfo;
import com.valvirex.vulture.business.ImageParams;
import com.valvirex.vulture.config.ServerUris;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Logger;

import net.http.DownloadCallback;
import net.http.HttpClient;
import net.http.response.HttpResponse;
import net.http.request.PostRequest;

public class ContentTxProcessor {
    private static final long DEFAULT_ORIGIN_SEQ = -1;
	private static final String PUT_CONTENT_PATH = "/content_server/v1/putcontent";
    private static final Logger LOGGER = Logger.getLogger("ContentTxProcessor");
    private static final String CONTENT_TX_PROCESSOR_BACKGROUND_THREAD = "ContentTxProcessor";
    private static final String JPG_FILE_POSTFIX = ".jpg";
    private static final String METADATA_FILE_NAME = "metadata.txt";

    private ThreadedHandler mHandler;
    /**
     * Incremented from the HTTP callback and read by sendContent, hence volatile.
     */
    private volatile long mOriginSeq = DEFAULT_ORIGIN_SEQ;

    private volatile ContentState mState;
    private String mKey;
    private String mResourceId;
    private String mUrl;
    /**
     * Base URL that ends in "&origin_seq=". It also serves as the lock that keeps the URL and
     * mOriginSeq consistent.
     */
    private StringBuilder mCompletedUrl;
    private Context mContext;

    private ContentRxProcessor.CRXListener mContentListener;
    /**
     * Decodes the whole file into a 1x1 matrix and uses the receiver's listener type, so the
     * sender's own view follows the same path as received frames.
     */
    private void outPrint2Maincelll(String filename) {
        if (mContentListener != null) {
        	Bitmap[][] bitmapMatrix = new Bitmap[1][1];
            bitmapMatrix[0][0] = BitmapFactory.decodeFile(filename);

            ContentFrame frame = ContentTxUtils.buildContentFrame(filename);
            mContentListener.onContentBitmapReady(frame, bitmapMatrix);
        }
    }

    private long userId;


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
     * Reads the URL and sequence together under the lock, so a concurrent setCTXState cannot pair
     * an old URL with a new sequence. The first send after setCTXState uses origin_seq=-1, and the
     * next one uses 0 if the first succeeded.
     */
    private void sendContent(String filename) {
        try {
            String completedUrl;
            long seq;
            synchronized (mCompletedUrl) {
                completedUrl = mCompletedUrl.toString();
                seq = mOriginSeq;
            }
            StringBuilder url = new StringBuilder();
            // The security key goes last and only into the request URL, not into the logged
            // string.
            url.append(completedUrl).append(seq).append("&securityKey=").append(ServerUris.getSecurityKey());
            // the security key is left out of the log
            LOGGER.info("send content url: " + completedUrl + seq);
            URI u = new URI(url.toString());

            PostRequest r = new PostRequest(u);

            r.getHeaders().put("Content-Type", ContentTxUtils.getContentType());
            r.setBody(ContentTxUtils.buildOneImgData(seq, filename));

            HttpClient.execute(r, new DownloadCallback() {
                @Override
                public void onDone(HttpResponse response) {

                    ByteBuffer buffer = response.getBody();
                    if (response.isSuccess()) {
                        // Only a successful POST advances the sequence. A failure or exception
                        // leaves it unchanged, so the next send reuses it.
                        ++mOriginSeq;
                    } else {
                        RestMessage rm = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    }
                }

                @Override
                public void onException(Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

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

    public ContentTxProcessor(Context context, ContentRxProcessor.CRXListener listener) {
        mContext  = context;
        mHandler = ThreadedHandler.create(CONTENT_TX_PROCESSOR_BACKGROUND_THREAD, 10,
            new ContentTxProcessorCallback());
        mState = ContentState.CONTENT_STATE_IDLE;
        mKey = "";
        mResourceId = "";
        mUrl = "";
        mCompletedUrl = new StringBuilder();
        this.mContentListener = listener;
    }

    public void destroy() {
        mHandler.stop();
        mHandler = null;
    }

    /**
     * Reports the last state set by setCTXState. stopCTX does not change it.
     */
    public boolean isContentSending() {
        if (mState != null) {
            return mState == ContentState.CONTENT_STATE_SENDING;
        }
        return false;
    }

    private void startSendImage(String filename) {
        Message msg = Message.obtain();
        msg.what = ContentRxValues.MSG_CRX_START_SENDING;
        msg.obj = filename;
        sendMessage2Handler(msg, 0);
    }

    /**
     * Public entry point. Scaling and sending both happen on the handler thread, not the caller's.
     */
    public void prepareSendImage(ImageParams params) {
        Message msg = Message.obtain();
        msg.what = ContentRxValues.MSG_CRX_SCALE_PIC;
        msg.obj = params;
        sendMessage2Handler(msg, 0);
    }

    /**
     * Applies the state directly on the caller's thread, whatever its value, and resets the
     * sequence to -1. userId is read here, so setUserId must be called first.
     */
    public void setCTXState(ContentStateInfo info) {
		LOGGER.info("setCTXState " + info);
        mState = info.getState();
        mKey = info.getKey();
        mResourceId = info.getResourceId();
        mUrl = info.getUrl();

        synchronized (mCompletedUrl) {
        mCompletedUrl.setLength(0);
        mCompletedUrl.append(mUrl)
        .append(PUT_CONTENT_PATH)
        .append("?res_id=")
        .append(mResourceId)
        .append("&user_id=")
        .append(userId)
        .append("&platform=")
        .append("android")
        .append("&origin_seq=");
        mOriginSeq = DEFAULT_ORIGIN_SEQ;
        }
        
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Clears the URL and drops queued scale and send messages. A POST already started still
     * completes.
     */
    public void stopCTX() {
        LOGGER.info("stopCTX");
        synchronized (mCompletedUrl) {
            mCompletedUrl.setLength(0);
        }
        removeMessageInHandler(ContentRxValues.MSG_CRX_SCALE_PIC);
        removeMessageInHandler(ContentRxValues.MSG_CRX_START_SENDING);
    }

    private class ContentTxProcessorCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case ContentRxValues.MSG_CRX_START_SENDING:
                        // The POST is asynchronous, so the local display follows without waiting
                        // for the upload.
                        sendContent((String) msg.obj);
                        outPrint2Maincelll((String) msg.obj);
                        break;
                    case ContentRxValues.MSG_CRX_SCALE_PIC:
                    	ImageParams params = (ImageParams) msg.obj;
                        // Only the first scaled file is sent. A null or empty list sends nothing.
                        List<String> list = ContentTxUtils.smallJpeg(mContext, params);
                        if (list != null && list.size() > 0) {
                            startSendImage(list.get(0));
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
}
