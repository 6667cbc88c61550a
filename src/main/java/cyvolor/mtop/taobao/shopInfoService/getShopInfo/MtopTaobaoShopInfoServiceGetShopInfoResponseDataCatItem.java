package cyvolor.mtop.taobao.shopInfoService.getShopInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One shop category with its id, name, image and banner fields; subCats holds entries of this same
 * type, so categories can nest to any depth.
 */
public class MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem implements IMTOPDataObject{
    public String id;
    public String imagePath;
    public String name;
    public String searchCatBanner;
    public String searchCatBannerUrl;
    /**
     * Has no default value, so a leaf category may carry null here rather than an empty list.
     */
    public List<MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem> subCats;

}
