/*
 * Generic response envelope holding a code, a message and typed data; newParameterizedType builds
 * a runtime Type such as ApiResponse<Foo> for parsing.
 */
package com.iqiyi.passportsdk.network.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ApiResponse<T> {
    public String code;
    public String message;
    public T data;

    public static ParameterizedType newParameterizedType(final Class rawType, final Type... typeArguments) {
        return new ParameterizedTypeImpl(rawType, typeArguments);
    }
}
