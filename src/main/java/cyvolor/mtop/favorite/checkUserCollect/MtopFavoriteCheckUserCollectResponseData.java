/*
 * Collect-check result; isCollect stays false unless something sets it.
 */
package cyvolor.mtop.favorite.checkUserCollect;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopFavoriteCheckUserCollectResponseData implements IMTOPDataObject{

	/**
	 * <b>isCollect的数据</b>
	 */
	public boolean isCollect = false;
}
