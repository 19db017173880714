package com.beldebex.k17reader_sdk.surport;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** 改写返回的缓存头：可以缓存，但每次请求都向服务器重新确认 */
public class REWRITE_CACHE_CONTROL_INTERCEPTOR implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request()).newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=0")
                .build();
    }
}
