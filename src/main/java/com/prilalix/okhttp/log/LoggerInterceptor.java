/*
 * Interceptor that logs before and after the chain: the request line, headers and any text-like
 * body, then the status, url and a text-like reply. Binary bodies are never read, so uploads and
 * downloads are not buffered for logging.
 */
package com.prilalix.okhttp.log;

import com.cyravio.camera.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, url, headers, text body) and the reply (code, first 64 KB of the body).
 */
public class LoggerInterceptor implements Interceptor {
    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder sb = new StringBuilder();
        sb.append(request.method()).append(' ').append(request.url()).append('\n').append(request.headers());
        RequestBody body = request.body();
        if (body != null && isText(body.contentType())) {
            Buffer buffer = new Buffer();
            // Writes the body into a separate buffer for logging; the request itself is sent
            // unchanged afterwards.
            body.writeTo(buffer);
            sb.append(buffer.readUtf8());
        }
        LogUtil.i(tag, sb.toString());
        Response response = chain.proceed(request);
        String reply = response.body() != null && isText(response.body().contentType())
                ? response.peekBody(65536).string() : "";
        LogUtil.i(tag, response.code() + " " + request.url() + " " + reply);
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String s = type.toString();
        return "text".equals(type.type()) || s.contains("json") || s.contains("xml") || s.contains("x-www-form-urlencoded");
    }
}
