/*
 * Wraps a handler method together with its call type and makes the method accessible when it is
 * built. Equality and hashing use only the call type and the method name, so same-named methods,
 * such as overloads or an override and its superclass version, count as one map key.
 */
package android.arch.lifecycle;

import java.lang.reflect.Method;

class MethodReference {
    final int callType;
    final Method method;

    MethodReference(int type, Method method) {
        callType = type;
        this.method = method;
        this.method.setAccessible(true);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MethodReference that = (MethodReference) o;

        return callType == that.callType && method.getName().equals(that.method.getName());
    }

    @Override
    public int hashCode() {
        return 31 * callType + method.getName().hashCode();
    }
}
