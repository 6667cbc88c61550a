/*
 * Holds the favorite-manage call's name, version and two flags, plus parameters that stay null
 * until the caller sets them.
 */
package cyvolor.com.taobao.client.favorite.manage;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientFavoriteManageRequest implements IMTOPDataObject {
	public String API_NAME = "com.taobao.client.favorite.manage";
	public String VERSION = "*";

	public boolean NEED_ECODE = true;
	public boolean NEED_SESSION = true;
	
	/**
	 * Paging values are strings, so numbers go in as text.
	 */
	public String page = null;
	public String shopId = null;
	public String pageSize = null;
	public String itemNumId = null;
	public String func = null;
	public String infoId = null;
}
