/*
 * Rethrows a failure as an unchecked RuntimeException whose message is the descriptor plus the
 * message of the cause's own cause, or of the cause itself when it has none.
 */
package com.hwangjr.rxbus.entity;

import java.lang.reflect.InvocationTargetException;

abstract class Event {

    public void throwRuntimeException(String descriptor, Throwable cause) {
        Throwable realCause = cause.getCause();
        if (realCause == null) {
            throw new RuntimeException(descriptor + ": " + cause.getMessage(), cause);
        } else {
            throw new RuntimeException(descriptor + ": " + realCause.getMessage(), realCause);
        }
    }

    /**
     * Unwraps the reflection wrapper first, so the other overload can strip one more level and up
     * to two levels are removed.
     */
    public void throwRuntimeException(String descriptor, InvocationTargetException cause) {
        throwRuntimeException(descriptor, cause.getCause());
    }
}
