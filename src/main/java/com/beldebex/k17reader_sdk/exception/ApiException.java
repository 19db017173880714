/*
 * Checked exception that keeps the original failure as its cause. code is fixed at construction,
 * while displayMessage stays null until setDisplayMessage is called.
 */
package com.beldebex.k17reader_sdk.exception;

/** 交给回调的错误：code 为错误码，displayMessage 为给用户看的说明 */
public class ApiException extends Exception {

    private final int code;
    private String displayMessage;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
