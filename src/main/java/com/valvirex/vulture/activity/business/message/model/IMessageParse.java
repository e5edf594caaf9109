package com.valvirex.vulture.activity.business.message.model;

/**
 * decode message content json to message item properties
 */
public interface IMessageParse {

    /**
     * Reads the JSON in content into the subclass's typed fields.
     */
    void decodeMessageContent();

    /**
     * Writes the typed fields back into content as JSON.
     */
    void encodeMessageContent();
}
