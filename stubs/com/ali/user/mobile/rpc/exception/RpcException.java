/*
 * Stand-in for the login SDK's RPC failure (network error, or the server could not answer).
 */
package com.ali.user.mobile.rpc.exception;

public class RpcException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public RpcException(String message) {
        super(message);
    }

    public RpcException(String message, Throwable cause) {
        super(message, cause);
    }
}
