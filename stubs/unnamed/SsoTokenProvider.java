/*
 * Stand-in for the maker's IM SDK, written for this app: the single sign-on token of the signed-in
 * Taobao session, which an IM login by single sign-on carries (the session's sid).
 */
package unnamed;

import android.content.Context;

import com.tmall.mobile.pad.common.login.TMLoginProxy;

public class SsoTokenProvider {
    public static String getSsoToken(Context context) {
        return TMLoginProxy.isSessionValid() ? TMLoginProxy.getSid() : null;
    }
}
