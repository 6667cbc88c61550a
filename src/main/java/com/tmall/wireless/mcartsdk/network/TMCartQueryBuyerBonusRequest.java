/*
 * Public fields describe one mtop.shop.querybuyerbonus call; only sellerId varies, and the
 * constructor sets it over its -1 default, while the API name, version and flags stay fixed.
 */
package com.tmall.wireless.mcartsdk.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询买家红包Mtop请求类
 */
public class TMCartQueryBuyerBonusRequest implements IMTOPDataObject{

    public String API_NAME = "mtop.shop.querybuyerbonus";
    public String VERSION = "1.0";

    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = false;

    public long sellerId = -1;

    public TMCartQueryBuyerBonusRequest(long sellerId){
        this.sellerId = sellerId;
    }
}
