package cyvolor.mtop.taobao.shopInfoService.getShopInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Detailed shop record in a getShopInfo response: seller and shop ids, nick, title, location,
 * contact numbers, images, ranking and rating fields, and collect or mall flags.
 */
public class MtopTaobaoShopInfoServiceGetShopInfoResponseDataShopDetail implements IMTOPDataObject{
    public String backImg;
    public String city;
    public int collectorCount;
    public long id;
    public boolean isCollect;
    public boolean isMall;
    public String nick;
    public String phone;
    public String phoneExt;
    public String picUrl;
    public String prov;
    public int rankNum;
    public int rankType;
    public String rateSum;
    public long sellerId;
    public boolean hideDsr;
    /**
     * Nested score object; it is null unless assigned, so read hideDsr and check for null before
     * using it.
     */
    public MtopTaobaoShopInfoServiceGetShopInfoResponseDataShopDetailShopDSRScore shopDSRScore;
    public String starts;
    public String title;
}
