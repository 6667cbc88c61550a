package com.ali.user.mobile.common.api;

/**
 * Lets the host app restyle the login pages and choose which of their parts show. A null style or
 * text keeps the login page's own.
 */
public class LoginApprearanceExtensions {

    public boolean needRegister() {
        return true;
    }

    public boolean needFindPwd() {
        return true;
    }

    public boolean needLoginBackButton() {
        return true;
    }

    public boolean needLoginTitle() {
        return true;
    }

    public ButtonStyle getButtonStyle() {
        return null;
    }

    public BackButtonStyle getBackButtonStyle() {
        return null;
    }

    public TitleBarStyle getTitleBarStyle() {
        return null;
    }

    public TextStyle getTitleStyle() {
        return null;
    }

    public String getLoginButtonText() {
        return null;
    }

    public String getLoginPageTitle() {
        return null;
    }

    public String getPasswordInputHint() {
        return null;
    }

    public String getUserNameInputHint() {
        return null;
    }
}
