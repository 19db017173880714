/*
 * Unchecked exception whose errorCode is fixed at construction and read back with getErrorCode().
 */
package com.beldebex.k17reader_sdk.gson;

/** 返回的 code 不是 200 时抛出，message 为服务器的 msg */
public class ApiCodeException extends RuntimeException {

    private final int errorCode;

    public ApiCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
