/*
 * Stand-in for the maker's IM SDK, written for this app: the channel service's state of one
 * account: its account and id by app, login state and token, and the server's and the local clock
 * at login.
 */
package com.alibaba.mobileim.channel.service;

import java.util.HashMap;
import java.util.Map;

public class WXContextDefault implements IEgoAccount {
    private final String account;
    private final Map<Integer, String> ids = new HashMap<Integer, String>();
    private int loginState;
    private String loginToken;
    private String authUrl;
    private long serverTime;
    private long clientLocalTime;

    public WXContextDefault(String account) {
        this.account = account;
    }

    @Override
    public String getAccount(int appId) {
        return account;
    }

    public String getId(int appId) {
        String id = ids.get(appId);
        return id != null ? id : account;
    }

    public void setId(String id, int appId) {
        ids.put(appId, id);
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setClientLocalTime(long clientLocalTime) {
        this.clientLocalTime = clientLocalTime;
    }
}
