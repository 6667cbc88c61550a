/*
 * Holds the parameters of one call to the mtop.shop.getWapShopInfo API, version 1.0, as a mutable
 * data object whose public fields callers read and write directly, with no checks.
 */
package cyvolor.mtop.shop.getWapShopInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Every query field starts null until a caller sets it.
 */
public class MtopShopGetWapShopInfoRequest implements IMTOPDataObject{
    /**
     * api名称
     */
    public String API_NAME = "mtop.shop.getWapShopInfo";  
    /**
     * api版本
     */
    public String VERSION = "1.0";
    /**
     * 需要Ecode
     */
    public boolean NEED_ECODE = false;
    /**
     * 需要Session
     */
    public boolean NEED_SESSION = false;
    /**
     * 店铺ID 
     */
    public String shopId=null;
    /**
     * 卖家ID 
     */
    public String sellerId=null;
    /**
     * 卖家昵称 
     */
    public String userNick=null;
    /**
     * 当前国家的域，例如，中国是cn 
     */
    public String domain=null;
    /**
     * 卖家昵称是否是encode过的 
     */
    public boolean IsUserNickEncoded=false;
}
