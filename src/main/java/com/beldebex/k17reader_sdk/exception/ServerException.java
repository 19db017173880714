/*
 * Unchecked error carrying a code and msg. msg is also passed up as the Throwable message, so
 * getMessage() returns it too.
 */
package com.beldebex.k17reader_sdk.exception;

/** 服务器返回的错误：错误码与说明 */
public class ServerException extends RuntimeException {

    private final int code;
    private final String msg;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
