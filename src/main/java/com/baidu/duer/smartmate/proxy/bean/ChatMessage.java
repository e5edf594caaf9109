/*
 * Chat entry shown to the user, marked as coming from the server or the client and rendered
 * according to its CardType. Identity rests on messageId alone, so equals and hashCode ignore
 * content, times and the numeric id.
 */
package com.baidu.duer.smartmate.proxy.bean;

import java.io.Serializable;

public class ChatMessage implements Serializable {

    public enum MessageType{
        SERVER, CLIENT
    }

    /**
     * id and messageId are separate values, and only messageId takes part in equality.
     */
    private int id;
    private long createTime;
    private MessageType messageType;
    private String messageId;
    private String speechId;
    private String voiceUrl;

    private CardType cardType;
    private String content;
    private String linkContent;
    private String linkUrl;

    public ChatMessage() {
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ChatMessage that = (ChatMessage) o;

        // Null-safe comparison: two messages both lacking a messageId count as equal, while one
        // null and one set do not.
        return messageId == null ? that.messageId == null : messageId.equals(that.messageId);

    }

    public CardType getCardType() {
        return cardType;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMessageId() {
        return messageId;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public String getSpeechId() {
        return speechId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null messageId, matching equals so that null-id messages share a hash.
        return messageId == null ? 0 : messageId.hashCode();
    }

    public void setCardType(final CardType cardType) {
        this.cardType = cardType;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setCreateTime(final long createTime) {
        this.createTime = createTime;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setLinkContent(final String linkContent) {
        this.linkContent = linkContent;
    }

    public void setLinkUrl(final String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMessageId(final String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(final MessageType messageType) {
        this.messageType = messageType;
    }

    public void setSpeechId(final String speechId) {
        this.speechId = speechId;
    }

    public void setVoiceUrl(final String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public enum CardType {
        VOICE_TEXT, //带播放的卡片
        TEXT, //文本卡片
        TEXT_LINK, //外链卡片
        TEXT_WELCOME //欢迎卡片
    }

    /**
     * Each constant stores a lowercase string, list, txt or image, apart from its uppercase enum
     * name such as TXT.
     */
    public enum MessageCardType{

        LIST("list"),
        TXT("txt"),
        IMAGE("image");

        private String type;

        MessageCardType(String type) {
            this.type = type;
        }
    }

}
