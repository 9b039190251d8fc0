/*
 * Posts params as a url-encoded form, or as multipart when any file was added; both paths take
 * url, tag and headers from baseRequest.
 */
package com.prilalix.okhttp.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Form post; with files it becomes multipart/form-data.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    /**
     * Each entry is {part name, file name, File}, read back by index and cast in buildRequest.
     */
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    protected Request buildRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder b = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty string rather than dropped.
                b.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = b.build();
        } else {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Object[] f : files) {
                // The content type is guessed from the file name's extension, so "a.jpg" gives
                // image/jpeg; an unknown extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName((String) f[1]);
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                // The file is read when the request is sent, not here, so it must still exist at
                // that point.
                b.addFormDataPart((String) f[0], (String) f[1], RequestBody.create(mediaType, (File) f[2]));
            }
            body = b.build();
        }
        return baseRequest().post(body).build();
    }
}
