/*
 * Request to the shop.getShopInfoByDomain API that sends the given domain name as its only
 * parameter, domainName.
 */
package com.tmall.mobile.pad.common.navigator;

import com.tmall.mobile.pad.common.business.YaHttpBiz;

import java.util.Map;

import unnamed.ParamMap;

public class GetShopDomainRequest extends YaHttpBiz.BaseRequest {
    private String domainName;

    public GetShopDomainRequest(String domainName) {
        this.domainName = domainName;

    }

    @Override
    public Map<String, Object> getParams() {
        return ParamMap.of("domainName", domainName);
    }

    @Override
    public String getApi() {
        return "shop.getShopInfoByDomain";
    }

}
