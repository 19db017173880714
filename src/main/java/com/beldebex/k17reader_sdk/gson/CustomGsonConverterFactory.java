/*
 * Retrofit converter factory that hands back the same reply converter for every type. The
 * converter parses the body into the requested type with one shared Gson and treats it as a
 * BaseBean. It returns the whole envelope rather than just content. Request bodies are left to
 * other factories.
 */
package com.beldebex.k17reader_sdk.gson;

import com.beldebex.k17reader_sdk.Model.BaseBean;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** 用 Gson 解析 BaseBean；code 不是 200 时抛出 ApiCodeException */
public class CustomGsonConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                BaseBean<?> bean = gson.fromJson(body.charStream(), type);
                // A reply with code 500 and msg "busy" throws ApiCodeException(500, "busy").
                if (bean.code != 200) throw new ApiCodeException(bean.code, bean.msg);
                return bean;
            } finally {
                // The body is closed whether parsing succeeds or throws.
                body.close();
            }
        };
    }
}
