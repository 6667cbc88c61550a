/*
 * Stand-in for the login SDK's session model that the MTOP login apis (auto login, login by key,
 * mock login) answer with.
 */
package com.taobao.login4android.biz;

import java.util.Map;

public class LoginDataModel {
    public String sid;
    public String ecode;
    public String nick;
    public String userId;
    public String headPicLink;
    public String autoLoginToken;
    public String ssoToken;
    public String[] cookies;
    public Map<String, Object> extendAttribute;
    public long expires;
    public long logintime;
}
