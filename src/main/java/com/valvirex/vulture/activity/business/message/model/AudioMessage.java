/*
 * Models a voice message whose resource id, duration, key and nemoId travel as MessageEntity JSON
 * in the inherited content field. decodeMessageContent fills the fields from content, and
 * encodeMessageContent writes them back. The path and local-check methods prefer an existing local
 * file and otherwise fall back to the server download URI.
 */
package com.valvirex.vulture.activity.business.message.model;

import android.text.TextUtils;

import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.rest.model.entity.MessageEntity;

import java.io.File;

/**
 * voice message
 */
public class AudioMessage extends BaseMessage {

    public long resourceId;
    public long duration;
    public String key;
    public boolean isListening;

    public AudioMessage() {
        super();
        // Type 3 is the audio code that MessageModel.handleMessageItem maps to this class.
        this.type = 3;
    }

    @Override
    public void decodeMessageContent() {
        try {
            MessageEntity messageEntity = JsonUtil.fromJson(this.content, MessageEntity.class);
            if (messageEntity != null) {
                this.resourceId = messageEntity.resourceId;
                this.duration = messageEntity.duration;
                this.key = messageEntity.hexKey;
                this.nemoId = messageEntity.nemoId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void encodeMessageContent() {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.resourceId = this.resourceId;
        messageEntity.duration = this.duration;
        messageEntity.hexKey = this.key;
        messageEntity.nemoId = this.nemoId;
        this.content = JsonUtil.toJson(messageEntity);
    }

    public String getIntervalString() {
        // Rounds milliseconds to the nearest second and clamps the result to 1..60; for example,
        // 1499 gives 1, 0 gives 1, and 75000 gives 60.
        long interval = (duration + 500) / 1000;
        if (interval <= 0) {
            interval = 1;
        } else if (interval > 60) {
            interval = 60;
        }
        return interval+"''";
    }

    public String getPath() {
        // A localPath that no longer names an existing file is cleared, so later calls skip the
        // file check and go straight to the server URI.
        if (!TextUtils.isEmpty(localPath)) {
            File fp = new File(localPath);
            if (fp.isFile() && fp.exists()) {
                return localPath;
            } else {
                localPath = "";
            }
        }
        return ServerUris.audioDownloadUri(resourceId, key).toString();
    }

    public boolean isLocalAudio() {
        if (!TextUtils.isEmpty(localPath)) {
            File fp = new File(localPath);
            if (fp.isFile() && fp.exists()) {
                return true;
            } else {
                // Clearing here has the same effect as in getPath: once the file is gone, the
                // message is treated as remote from then on.
                localPath = "";
            }
        }
        return false;
    }

}
