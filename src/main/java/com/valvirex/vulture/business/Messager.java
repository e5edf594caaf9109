/*
 * Contract for posting a message id with optional integer arguments and a payload object.
 */
package com.valvirex.vulture.business;

public interface Messager {

    void sendMessage(int messageId, int arg1, int arg2, Object obj);
    void sendMessage(int messageId, int arg, Object obj);
    void sendMessage(int what, Object data);
}
