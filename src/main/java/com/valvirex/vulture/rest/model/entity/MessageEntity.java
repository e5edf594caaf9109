package com.valvirex.vulture.rest.model.entity;

/**
 * Content of one IM message, stored as JSON in MessageItem.content.
 */
public class MessageEntity {

    public long resourceId;

    public long size;

    public String hexKey;

    public long nemoId;

    public long duration;

    public String content;
}
