/*
 * Plain holder of login response values: tokens, session id, nickname, expiry and login times,
 * cookies, user ids and a map of extra attributes.
 */
package com.taobao.login4android.login;

import java.util.Map;

/**
 * 数据类型定义
 */
public class AliUserResponseData {
	
	/** 自动登录token **/
	public String autoLoginToken;
	public String ecode;
	public String headPicLink;
	/** 登录用户昵称 **/
	public String nick;
	public String sid;
	public long expires;
	public long loginTime; 
    public long havanaId;
    public String   ssoToken;

    /**
     * cookie List
     */
    public String[] cookies;
    
    /** 用户ID **/
    public String userId;
    
    public Map<String, Object> extendAttribute;
    
}
