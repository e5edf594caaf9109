/*
 * Four whiteboard states, declared in the order STOPPED, INIT, STARTING, STARTED.
 */
package com.valvirex.vulture.activity.call.whiteboard;

enum WhiteBoardState {
    STOPPED,
    INIT,
    STARTING,
    STARTED
}
