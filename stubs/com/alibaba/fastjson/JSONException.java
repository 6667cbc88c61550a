/*
 * Stand-in for fastjson's JSONException, written for this app from the way its
 * sources call it; the parsing and binding work itself is handed to Gson.
 * Thrown for malformed JSON text and for values that cannot be converted.
 */
package com.alibaba.fastjson;

public class JSONException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
