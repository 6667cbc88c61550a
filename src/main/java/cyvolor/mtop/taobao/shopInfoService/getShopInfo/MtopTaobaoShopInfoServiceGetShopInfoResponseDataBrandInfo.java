package cyvolor.mtop.taobao.shopInfoService.getShopInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Brand details in a getShopInfo response: a numeric brand id, a logo string and a follow count.
 */
public class MtopTaobaoShopInfoServiceGetShopInfoResponseDataBrandInfo implements IMTOPDataObject{
    public long brandId;
    public String brandLogo;
    public long followNumber;
}
