/*
 * Minimal ParameterizedType built by ApiResponse.newParameterizedType, so that a generic type such
 * as ApiResponse<Foo> can be described at runtime. The owner type is always null.
 * getActualTypeArguments returns the stored array itself, not a copy.
 */
package com.iqiyi.passportsdk.network.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

class ParameterizedTypeImpl implements ParameterizedType {

    final Class rawType;
    final Type[] typeArguments;

    ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }
}
