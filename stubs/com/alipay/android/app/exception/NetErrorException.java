/*
 * Stand-in for the maker's mini-pay SDK, written for this app: a network or gateway error, with the
 * code the SDK shows beside its message.
 */
package com.alipay.android.app.exception;

public class NetErrorException extends RuntimeException {

    private int errorCode;
    private int clientErrorCode;

    public NetErrorException(String message) {
        super(message);
    }

    public NetErrorException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setClientErrorCode(int clientErrorCode) {
        this.clientErrorCode = clientErrorCode;
    }

    public int getClientErrorCode() {
        return clientErrorCode;
    }
}
