/*
 * Logs through the supplied LoggerM, but stays silent until setLevel raises the level from its
 * NONE default.
 */
package com.beldebex.k17reader_sdk.surport;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** 请求日志：Level 为 NONE 时不输出，BASIC 时输出请求与返回码 */
public class LoggingInterceptor implements Interceptor {

    public enum Level { NONE, BASIC }

    public interface LoggerM {
        void log(String message);
    }

    private final LoggerM logger;
    private Level level = Level.NONE;

    public LoggingInterceptor(LoggerM logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With NONE the call passes straight through.
        if (level == Level.NONE) return chain.proceed(request);
        logger.log("--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // The reply line is written only if proceed() returns; a failed call leaves just the
        // request line.
        logger.log("<-- " + response.code() + " " + request.url());
        return response;
    }
}
