/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the error of its JSON classes
 * (unnamed.JsonObj, unnamed.JsonArray), which hand the work to org.json. Unchecked, as its callers
 * both declare it and catch it where nothing throws it.
 */
package com.alipay.android.app.json;

public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
