/*
 * Holds, as public fields, the parameters of one mtop.shop.getshopcoupon call: API name, version,
 * two flags, a channel value, and the seller and activity ids that the constructor sets.
 */
package com.tmall.wireless.mcartsdk.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 领取优惠券Mtop请求类
 */
public class TMCartGetShopCouponRequest implements IMTOPDataObject{

    public String API_NAME = "mtop.shop.getshopcoupon";
    public String VERSION = "1.0";

    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = false;

    public long sellerId = -1;
    public long activityId = -1 ;

    /**
     * This channel value is fixed and is sent with every request, because the constructor never
     * sets it.
     */
    public String applyChannel = "103" ;


    public TMCartGetShopCouponRequest(long sellerId, long activityId){
        this.sellerId = sellerId;
        this.activityId = activityId;
    }
}
