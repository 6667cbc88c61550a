/*
 * Stand-in for the login SDK's MTOP request com.taobao.mtop.login.mockLogin (the official
 * "easy login" by nick).
 */
package com.taobao.login4android.biz.easylogin.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginMockLoginRequest implements IMTOPDataObject {
    public String API_NAME = "com.taobao.mtop.login.mockLogin";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public String nick;

    public void setNick(String nick) {
        this.nick = nick;
    }
}
