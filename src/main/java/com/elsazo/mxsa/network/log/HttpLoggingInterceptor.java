/*
 * Logs each HTTP call through a supplied Logger. Request and response lines carry one shared,
 * rising call number, so they can be matched when calls overlap. Level NONE passes calls straight
 * through and takes no number. Because a response body can be read only once, it is read to a
 * string, and the response is rebuilt around a new body holding that text and the original content
 * type before it is returned.
 */
package com.elsazo.mxsa.network.log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each call with its number: the request line and the answer's code, at BODY also both
 * bodies, and the headers when asked for.
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE,
        BODY
    }

    public interface Logger {
        void log(int count, String message);
    }

    /**
     * Static, so the numbers rise across every interceptor instance in the process.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private final Logger logger;
    private final boolean withHeaders;
    /**
     * volatile so that a level set from another thread takes effect on the next call.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger, boolean withHeaders) {
        this.logger = logger;
        this.withHeaders = withHeaders;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        int count = COUNTER.incrementAndGet();
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (withHeaders) {
            out.append('\n').append(request.headers());
        }
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // The request body is copied into a buffer only for logging; the request is sent
            // unchanged.
            request.body().writeTo(buffer);
            out.append('\n').append(buffer.readString(StandardCharsets.UTF_8));
        }
        logger.log(count, out.toString());
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        String text = body != null ? body.string() : "";
        logger.log(count, "<-- " + response.code() + ' ' + request.url() + '\n' + text);
        MediaType type = body != null ? body.contentType() : null;
        return response.newBuilder().body(ResponseBody.create(type, text)).build();
    }
}
