package cyvolor.mtop.favorite.checkUserCollect;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop接口请求对象
 * ============================
 * api = mtop.favorite.checkUserCollect
 * v = 1.0
 * ecode = true
 * needSession = true
 */
public class MtopFavoriteCheckUserCollectRequest implements IMTOPDataObject{
	
	// api名称
	public String API_NAME = "mtop.favorite.checkUserCollect";
	public String VERSION = "1.0";
	// 是否鉴权
	public boolean NEED_ECODE=true;
	// 是否需要Session
	public boolean NEED_SESSION=true;

    // 入参对象属性映射请求参数json key即属性名
    public long itemId=0;
	/**
	 * itemId and type are longs that start at 0 until set; unlike the nav request, this one needs
	 * ecode.
	 */
	public long type=0;

}
