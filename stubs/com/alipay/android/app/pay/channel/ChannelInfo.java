/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the channel an embedding app pays
 * through: its app key (getAppKey) and the gateway API it calls
 * (getApiName).
 */
package com.alipay.android.app.pay.channel;

public class ChannelInfo {

    private final String appKey;
    private final String apiName;

    public ChannelInfo(String appKey, String apiName) {
        this.appKey = appKey;
        this.apiName = apiName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getApiName() {
        return apiName;
    }
}
