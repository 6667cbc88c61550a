/*
 * Stand-in for the SSO SDK's manager: single sign-on with other apps is not available here.
 */
package com.taobao.android.sso;

public class SsoManager {

    public static class UnauthorizedAccessException extends Exception {
        private static final long serialVersionUID = 1L;

        public UnauthorizedAccessException(String message) {
            super(message);
        }
    }
}
