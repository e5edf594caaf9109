/*
 * Converts stored MessageItems into typed message objects by their type code, manages the image
 * and voice cache folders, and hands out sequence ids. The model is reached as a lazily created
 * singleton. The static cache-folder getters return null until initCacheDir has run with a
 * Context. The sequence counter stays unavailable, returning -1, until an RxBus im_update_seq_id
 * event raises it. A map keyed by message id holds the on-screen Rect of images.
 */
package com.valvirex.vulture.activity.business.message.model;

import android.content.Context;
import android.graphics.Rect;

import com.valvirex.android.rest.model.MessageItem;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

public class MessageModel {

    private static File mCacheDir;
    private static File mVoiceCacheDir;
    private HashMap<Long, Rect> mVisibleImageRect;
    private static MessageModel instance;
    private int mMsgId;
    private int mSeq;
    static Logger LOGGER = Logger.getLogger(MessageModel.class.getSimpleName());

    public static MessageModel getInstance() {
        // Created on the first call, and the same instance is returned afterwards.
        if (instance == null) {
            instance = new MessageModel();
        }
        return instance;
    }

    public MessageModel() {
        this.mMsgId = 0;
        this.mSeq = -1;
        this.mVisibleImageRect = new HashMap<Long, Rect>();
        // Registering lets receiveUpdateSeqId receive bus events; every instance built through
        // this public constructor registers as well.
        RxBus.get().register(this);
    }

    public static void initCacheDir(Context context) {
        initImageCacheDir(context);
        initVoiceCacheDir(context);
    }

    public static void initImageCacheDir(Context context) {
        File dir = context.getFilesDir();
        mCacheDir = new File(dir, "imagecache");
        if (!mCacheDir.exists()) {
            // mkdir creates only the last folder, which works here because the parent is the app's
            // files directory.
            mCacheDir.mkdir();
        }
    }

    public static void initVoiceCacheDir(Context context) {
        File dir = context.getFilesDir();
        mVoiceCacheDir = new File(dir, "voicecache");
        if (!mVoiceCacheDir.exists()) {
            mVoiceCacheDir.mkdir();
        }
    }

    public static File getImageCacheDir() {
        return mCacheDir;
    }

    public static String getVoiceDir() {
        // Returns null until initVoiceCacheDir or initCacheDir has been called.
        if (mVoiceCacheDir != null)
            return mVoiceCacheDir.getAbsolutePath();
        else
            return null;
    }


    public BaseMessage handleMessageItem(MessageItem message) {
        if (null == message) {
            return null;
        }
        BaseMessage messageItem;
        if (message.type == 1) {
            messageItem = new TextMessage();
        } else if (message.type == 2) {
            messageItem = new ImageMessage();
        } else if (message.type == 3) {
            messageItem = new AudioMessage();
        } else if (message.type == 4) {
            messageItem = new VideoMessage();
        } else {
            // Unknown type codes get a plain BaseMessage, whose decode does nothing.
            messageItem = new BaseMessage();
        }
        // setMessage must come first because decoding reads the content it copies.
        messageItem.setMessage(message);
        messageItem.decodeMessageContent();
        return messageItem;
    }

    public List<BaseMessage> handleMessageItemList(List<MessageItem> list) {
        // Both a null and an empty list give null, not an empty list.
        if (null == list || list.size() == 0) {
            return null;
        }
        List<BaseMessage> retList = new ArrayList<BaseMessage>();
        for (MessageItem message : list) {
            BaseMessage messageItem;
            if (message.type == 1) {
                messageItem = new TextMessage();
            } else if (message.type == 2) {
                messageItem = new ImageMessage();
            } else if (message.type == 3) {
                messageItem = new AudioMessage();
            } else if (message.type == 4) {
                messageItem = new VideoMessage();
            } else {
                messageItem = new BaseMessage();
            }

            messageItem.setMessage(message);

            messageItem.decodeMessageContent();

            // Inserting at index 0 reverses the order, so [a, b, c] comes back as [c, b, a].
            retList.add(0, messageItem);
        }
        return retList;
    }

    public int getSeqId() {
        // Stays at -1 until an event has set mSeq; for example, after an event with 10, mSeq is 11
        // and successive calls return 12, 13, and so on.
        if (mSeq > 0) {
            mSeq++;
            return mSeq;
        } else {
            return -1;
        }
    }


    /**
     * Delivered on the main thread, so the counter changes on the same thread as UI callers.
     */
    @Subscribe(
            tags = {
                    @Tag("im_update_seq_id")
            },
            thread = EventThread.MAIN_THREAD)
    public void receiveUpdateSeqId(Integer seqId) {
        // Only raises the counter: with mSeq at 11, an event with 5 or 11 is ignored, while an
        // event with 0 arriving at the start sets mSeq to 1.
        if (mSeq < seqId) {
            mSeq = seqId + 1;
        }
    }

    public void putVisibleImageRect(long msgId, Rect rect) {
        // One Rect per message id; a later put replaces the earlier one, and a get for an unknown
        // id returns null.
        mVisibleImageRect.put(msgId, rect);
    }

    public Rect getVisibleImageRect(long msgId) {
        return mVisibleImageRect.get(msgId);
    }

    public void clearVisibelRect() {
        mVisibleImageRect.clear();
    }

    public static String getUserId(long senderId, int sessionType) {
        String userId = "";

        // Session type 1 gives "userId:" plus the sender, 2 gives "deviceId:" plus the sender (for
        // example 42 gives "deviceId:42"), and any other type gives an empty string.
        switch (sessionType) {
            case 1:
                userId = "userId:" + senderId;
                break;
            case 2:
                userId = "deviceId:" + senderId;
                break;
        }

        return userId;
    }

}
