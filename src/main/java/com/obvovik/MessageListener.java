/*
 * Handler for method-and-params messages from native code, returning a string reply.
 */
package com.obvovik;

public interface MessageListener {
    String receiveMessage(String method, String params);
}
