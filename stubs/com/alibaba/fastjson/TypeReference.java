/*
 * Stand-in for fastjson's TypeReference, written for this app from the way its
 * sources call it; the parsing and binding work itself is handed to Gson.
 * An empty subclass such as "extends TypeReference<Hashtable<String, X>>" keeps
 * the generic type at runtime, and getType() returns it.
 */
package com.alibaba.fastjson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeReference<T> {

    private final Type type;

    protected TypeReference() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new JSONException("TypeReference must be subclassed with a type argument");
        }
        this.type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
