/*
 * Stand-in for the maker's IM SDK, written for this app: the login parameters of an IM account
 * (password, token or single-sign-on parameter and their kind), sent with the login call.
 */
package com.alibaba.mobileim.channel;

public class LoginParam {
    private String password;
    private String token;
    private String ssoParam;
    private int pwdType;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSsoParam() {
        return ssoParam;
    }

    public void setSsoParam(String ssoParam) {
        this.ssoParam = ssoParam;
    }

    public int getPwdType() {
        return pwdType;
    }

    public void setPwdType(int pwdType) {
        this.pwdType = pwdType;
    }
}
