/*
 * Reads the provider singleton on every request, so a changed id or device value applies from the
 * next call.
 */
package com.beldebex.k17reader_sdk.surport;

import android.net.Uri;

import com.beldebex.k17reader_sdk.K17ContentProvider;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** 给每个请求加上 appId、登录 id 与设备信息的请求头 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        K17ContentProvider provider = K17ContentProvider.getInstance();
        // Uri.encode percent-encodes non-ASCII text, which OkHttp rejects in header values.
        // header() replaces any header of the same name.
        Request.Builder builder = chain.request().newBuilder().header("appId", Uri.encode(provider.getAppId()));
        if (provider.getLoginId() != null) builder.header("loginId", Uri.encode(provider.getLoginId()));
        for (Map.Entry<String, Object> entry : provider.getDeviceInfo().entrySet()) {
            // String.valueOf turns a null device value into the text null.
            builder.header(entry.getKey(), Uri.encode(String.valueOf(entry.getValue())));
        }
        return chain.proceed(builder.build());
    }
}
