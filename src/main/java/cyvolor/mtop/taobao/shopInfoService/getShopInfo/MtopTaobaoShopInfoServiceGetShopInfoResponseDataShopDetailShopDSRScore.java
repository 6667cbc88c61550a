package cyvolor.mtop.taobao.shopInfoService.getShopInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Holds the shop's DSR score fields from getShopInfo; every score and rate is kept as a String,
 * not a number.
 */
public class MtopTaobaoShopInfoServiceGetShopInfoResponseDataShopDetailShopDSRScore implements IMTOPDataObject{
    public String cg;
    public String consignmentScore;
    public String merchandisScore;
    public String mg;
    public String sellerGoodPercent;
    public String serviceScore;
    public String sg;
}
