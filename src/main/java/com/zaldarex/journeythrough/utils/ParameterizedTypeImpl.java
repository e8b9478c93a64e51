/*
 * A minimal ParameterizedType built from a raw type and argument types, used to describe generic
 * targets to Gson. It keeps and returns the argument array it was given, and it reports no owner
 * type.
 */
package com.zaldarex.journeythrough.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type rawType;
    private final Type[] typeArguments;

    public ParameterizedTypeImpl(Type rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }


    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        // null marks a top-level type, with no enclosing class.
        return null;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }
}
