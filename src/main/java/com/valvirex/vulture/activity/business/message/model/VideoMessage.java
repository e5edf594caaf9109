/*
 * Models a video message whose resource id, duration, size and nemoId are decoded from and encoded
 * to MessageEntity JSON in content; its type code is 4. Unlike the image and audio messages, it
 * carries no key and no path methods.
 */
package com.valvirex.vulture.activity.business.message.model;

import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.rest.model.entity.MessageEntity;

/**
 * video message
 */
public class VideoMessage extends BaseMessage {

    public long resourceId;
    public long size;
    public long duration;
    public String localPath;

    public VideoMessage() {
        super();
        this.type = 4;
    }

    @Override
    public void decodeMessageContent() {
        try {
            MessageEntity messageEntity = JsonUtil.fromJson(this.content, MessageEntity.class);
            if (messageEntity != null) {
                this.resourceId = messageEntity.resourceId;
                this.duration = messageEntity.duration;
                this.size = messageEntity.size;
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
        messageEntity.size = this.size;
        messageEntity.nemoId = this.nemoId;
        this.content = JsonUtil.toJson(messageEntity);
    }
}
