/*
 * Carries the parameters of one call to mtop.taobao.shopInfoService.getShopInfo, with its API
 * name, version and ECODE and session flags.
 */
package cyvolor.mtop.taobao.shopInfoService.getShopInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoShopInfoServiceGetShopInfoRequest implements IMTOPDataObject {
	//API名称
	public String API_NAME = "mtop.taobao.shopInfoService.getShopInfo";
	//API版本号
	public String VERSION = "1.0";
	//是否需要ECODE
	public boolean NEED_ECODE = false;
	//是否需要SESSION
	public boolean NEED_SESSION = true;
    /**
     * isSellerNickEncoded starts false and sellerNick starts null; the three long ids all start at
     * 0.
     */
    public boolean isSellerNickEncoded = false;
    public String sellerNick = null;
    public long sellerId = 0;
    public long shopId = 0;
    public long userId = 0;
       



}
