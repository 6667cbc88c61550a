package cyvolor.mtop.taobao.shopInfoService.getShopInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Top-level getShopInfo payload, grouping brand info, a category wrapper and shop detail objects
 * next to a ret string; any of these is null when not set.
 */
public class MtopTaobaoShopInfoServiceGetShopInfoResponseData implements IMTOPDataObject{
    public MtopTaobaoShopInfoServiceGetShopInfoResponseDataBrandInfo brandInfo;
    public String ret;
    public MtopTaobaoShopInfoServiceGetShopInfoResponseDataCat cat;
    public MtopTaobaoShopInfoServiceGetShopInfoResponseDataShopDetail shopDetail;

}
