/*
 * Stand-in for the maker's mini-pay SDK, written for this app: a pay gateway answer the SDK can't
 * decode or use.
 */
package com.alipay.android.app.exception;

public class FailOperatingException extends RuntimeException {

    public FailOperatingException(String message) {
        super(message);
    }
}
