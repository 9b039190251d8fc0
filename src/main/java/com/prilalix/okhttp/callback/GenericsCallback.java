/*
 * Reads the body as text and hands it to the serializator with T found by reflection; a String
 * target skips parsing.
 */
package com.prilalix.okhttp.callback;

import com.prilalix.okhttp.JsonGenericsSerializator;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the reply body into T, the type argument of the (anonymous) subclass.
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    private final JsonGenericsSerializator mGenericsSerializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String string = response.body().string();
        // Reads T from the direct superclass, so this needs a direct subclass with a concrete type
        // argument, such as new GenericsCallback<LanguageBean>(s){...}; otherwise it throws, and
        // RequestCall reports that through onError.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) string;
        }
        return mGenericsSerializator.transform(string, type);
    }
}
