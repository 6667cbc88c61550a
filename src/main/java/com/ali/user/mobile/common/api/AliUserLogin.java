package com.ali.user.mobile.common.api;

/**
 * Entry of the account login component: holds the host app's appearance settings for the login
 * pages.
 */
public class AliUserLogin {

    private static LoginApprearanceExtensions appearanceExtensions = new LoginApprearanceExtensions();

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        appearanceExtensions = extensions != null ? extensions : new LoginApprearanceExtensions();
    }

    public static LoginApprearanceExtensions getAppreanceExtentions() {
        return appearanceExtensions;
    }
}
