/*
 * Carries the parameters of one mtop.shop.getshopbonus call as public fields: API name, version,
 * two flags, and the seller and activity ids, which the constructor sets over their -1 defaults.
 */
package com.tmall.wireless.mcartsdk.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 领取红包Mtop请求类
 */
public class TMCartGetShopBonusRequest implements IMTOPDataObject{

    public String API_NAME = "mtop.shop.getshopbonus";
    public String VERSION = "1.0";

    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = false;

    public long sellerId = -1;
    public long activityId = -1 ;

    public TMCartGetShopBonusRequest(long sellerId,long activityId){
        this.sellerId = sellerId;
        this.activityId = activityId;
    }
}
