/*
 * Maps any Throwable from a request into an ApiException that carries a numeric code and a display
 * message. The checks run in a fixed order: HTTP errors, server errors, parse errors, network
 * failures, the API code exception, and finally a catch-all.
 */
package com.beldebex.k17reader_sdk.exception;

import android.net.ParseException;

import com.beldebex.k17reader_sdk.gson.ApiCodeException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;

/** 错误解析类
 */
public class ExceptionEngine {

    /*
   * 服务器异常错误码标识(对应HTTP状态码)
   */
    private static final int UNAUTHORIZED = 401;//认证授权错误码
    private static final int FORBIDDEN = 403;//服务器拒绝执行，请求未经授权【401是无请求凭证，403是有请求凭证但权限不足】
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Never returns null; every branch builds a new ApiException from the original throwable.
     */
    public static ApiException handleException(Throwable e) {
        // The default text for HTTP errors; only the consume case below replaces it.
        String desc = "网络错误";
        if (e instanceof HttpException){

            HttpException httpException = (HttpException) e;
            // Reads the request that produced the failed response, so that its URL and form body
            // can be inspected.
            Request request=httpException.response().raw().request();
            //消费接口带inspireEvent参数时单独提示
            String url = request.url().toString();
            // Example: a failed request to .../user/consume whose form has a field named
            // inspireEvent gets the unlock-failure text. Any other URL, or a body that is not a
            // form, keeps the default.
            if (url.contains("/user/consume")){
                RequestBody requestBody=request.body();
                if (requestBody instanceof FormBody){
                    final FormBody.Builder newFormBody=new FormBody.Builder();
                    FormBody oldFormBody = (FormBody) requestBody;

                    // Compares encoded field names and stops at the first match.
                    for (int i=0;i<oldFormBody.size();i++){
                        if ("inspireEvent".equals(oldFormBody.encodedName(i))){
                            desc = "解锁失败，网络异常或超时,请稍后再试";
                            break;
                        }
                    }
                }
            }
            // Every HTTP error gets code 1003; all statuses take the same path through the switch,
            // so the status changes neither the code nor the text.
            ApiException ex = new ApiException(e, 1003);
            int code = httpException.code();
            switch (code) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    break;
            }
            ex.setDisplayMessage(desc);
            return ex;
        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            // Server errors keep their own code and message.
            ApiException ex = new ApiException(resultException, resultException.getCode());
            ex.setDisplayMessage(resultException.getMsg());
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // JSON and parse failures map to code 1001.
            ApiException ex = new ApiException(e, 1001);
            ex.setDisplayMessage("数据解析失败");
            return ex;
        } else if (e instanceof ConnectException) {
            // Network failures share code 1002 and differ only in their message. ConnectException
            // is a subclass of SocketException, so it must be tested before the general
            // SocketException branch.
            ApiException ex = new ApiException(e, 1002);
            ex.setDisplayMessage("连接失败");
            return ex;
        } else if (e instanceof UnknownHostException) {
            ApiException ex = new ApiException(e, 1002);
            ex.setDisplayMessage("域名解析错误");
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ApiException ex = new ApiException(e, 1002);
            ex.setDisplayMessage("网络超时");
            return ex;
        }  else if (e instanceof SocketException) {
            ApiException ex = new ApiException(e, 1002);
            ex.setDisplayMessage("网络错误");
            return ex;
        } else if (e instanceof ApiCodeException){
            // Takes both the code and the message from the exception itself.
            ApiException ex = new ApiException(e, ((ApiCodeException) e).getErrorCode());
            ex.setDisplayMessage(e.getMessage());
            return ex;
        }
        else {
            // Anything not matched above falls back to code 1000.
            ApiException ex = new ApiException(e, 1000);
            ex.setDisplayMessage("发生未知错误");
            return ex;
        }
    }

}
