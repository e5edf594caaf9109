/*
 * Models a text message whose text and nemoId are read from and written to MessageEntity JSON in
 * the inherited content field; its type code is 1.
 */
package com.valvirex.vulture.activity.business.message.model;

import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.rest.model.entity.MessageEntity;

/**
 * text message model
 */
public class TextMessage extends BaseMessage {

    public String text;

    public TextMessage() {
        super();
        this.type = 1;
    }

    @Override
    public void decodeMessageContent() {
        try {
            MessageEntity messageEntity = JsonUtil.fromJson(this.content, MessageEntity.class);
            if (messageEntity != null) {
                // The entity's content field holds the message text, unlike the media messages,
                // which read resource fields.
                this.text = messageEntity.content;
                this.nemoId = messageEntity.nemoId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void encodeMessageContent() {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.content = this.text;
        messageEntity.nemoId = this.nemoId;
        this.content = JsonUtil.toJson(messageEntity);
    }

}
