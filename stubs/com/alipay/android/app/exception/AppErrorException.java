/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the error the SDK raises when a step
 * of its own fails; it names the class where it happened. Unchecked, as its callers both declare it
 * and catch it where nothing throws it.
 */
package com.alipay.android.app.exception;

public class AppErrorException extends RuntimeException {

    private final Class source;

    public AppErrorException(Class source) {
        this(source, null);
    }

    public AppErrorException(Class source, String message) {
        super(message);
        this.source = source;
    }

    public AppErrorException(Class source, String message, Throwable cause) {
        super(message, cause);
        this.source = source;
    }

    public Class getSource() {
        return source;
    }
}
