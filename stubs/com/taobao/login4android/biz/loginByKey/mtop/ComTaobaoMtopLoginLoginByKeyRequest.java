/*
 * Stand-in for the login SDK's MTOP request com.taobao.mtop.login.loginByKey.
 */
package com.taobao.login4android.biz.loginByKey.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginLoginByKeyRequest implements IMTOPDataObject {
    public String API_NAME = "com.taobao.mtop.login.loginByKey";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public String key;
    public int type;
    public boolean needCookie;
    public boolean needSSOToken;

    public void setKey(String key) { this.key = key; }
    public void setType(int type) { this.type = type; }
    public void setNeedCookie(boolean needCookie) { this.needCookie = needCookie; }
    public void setNeedSSOToken(boolean needSSOToken) { this.needSSOToken = needSSOToken; }
}
