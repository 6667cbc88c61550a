package cyvolor.mtop.taobao.shopInfoService.getShopInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Wraps the shop's category list; cats is null until assigned, not an empty list.
 */
public class MtopTaobaoShopInfoServiceGetShopInfoResponseDataCat implements IMTOPDataObject{
    public List<MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem> cats;
}
