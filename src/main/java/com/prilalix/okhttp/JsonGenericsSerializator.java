/*
 * Wraps one shared Gson instance; transform takes a full Type, so generic targets such as a List
 * of a bean parse correctly.
 */
package com.prilalix.okhttp;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns a JSON reply into the bean type a GenericsCallback names.
 */
public class JsonGenericsSerializator {
    private final Gson mGson = new Gson();

    public <T> T transform(String response, Type type) {
        return mGson.fromJson(response, type);
    }
}
