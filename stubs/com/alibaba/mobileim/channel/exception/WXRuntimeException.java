/*
 * Stand-in for the maker's IM SDK, written for this app: the channel's error for a state that
 * should not happen (thrown in its debug mode).
 */
package com.alibaba.mobileim.channel.exception;

public class WXRuntimeException extends RuntimeException {

    public WXRuntimeException(String message) {
        super(message);
    }
}
