/*
 * Stand-in for the maker's mini-pay SDK, written for this app: a gzip step of the SDK's request
 * codecs failed.
 */
package com.alipay.android.app.exception;

public class GzipException extends RuntimeException {

    public GzipException(String message) {
        super(message);
    }
}
