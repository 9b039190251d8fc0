/*
 * Posts a single string body; the caller picks the media type, for example JSON, or gets UTF-8
 * plain text by default.
 */
package com.prilalix.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts content as the body, typed by mediaType (plain text when not set).
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request buildRequest() {
        // Null content posts an empty body instead of failing, and the charset in the media type
        // decides how the string is encoded.
        RequestBody body = RequestBody.create(mediaType == null ? MEDIA_TYPE_PLAIN : mediaType,
                content == null ? "" : content);
        return baseRequest().post(body).build();
    }
}
