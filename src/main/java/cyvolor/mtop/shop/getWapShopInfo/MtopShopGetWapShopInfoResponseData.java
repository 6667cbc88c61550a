package cyvolor.mtop.shop.getWapShopInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of getWapShopInfo. Some types differ from the request: sellerId is a long here but a
 * string there, and tempClose is a string, not a boolean. shopDSRScore stays null unless it is
 * set.
 */
public class MtopShopGetWapShopInfoResponseData implements IMTOPDataObject{
	/**
	 * 所在城市
	 */
	public String city=null;
	/**
	 * 收藏人数
	 */
	public String collectorCount=null;
	/**
	 * shopId
	 */
	public String id=null;
	/**
         * 店铺描述分
         */
	public MtopShopGetWapShopInfoResponseDataShopDSRScore shopDSRScore;
	/**
         * 是否是天猫店
         */
	public boolean isMall=false;
	/**
	 * 店名
	 */
	public String nick=null;
	/**
	 * 手机
	 */
	public String phone=null;
	/**
     * 手机分机号
     */
    public String phoneExt=null;
	/**
	 * picture url
	 */
	public String picUrl=null;
	/**
	 * 所有产品
	 */
	public long productCount=0l;
	/**
	 * 所在省份
	 */
	public String prov=null;
	/**
	 * 排名
	 */
	public long rankNum=0l;
	/**
	 * 排名类别
	 */
	public long rankType=0l;
	/**
	 * 所有评价
	 */
	public long rateSum=0l;
	/**
	 * seller id
	 */
	public long sellerId=0l;
	/**
	 * 几星卖家
	 */
	public String starts=null;
	/**
	 * 店铺名
	 */
	public String title=null;
	/**
	 * 店铺暂时关闭
	 */
	public String tempClose;
	/**
	 * 店铺暂时关闭时的跳转url
	 */
	public String tempCloseRedirectUrl;
}
