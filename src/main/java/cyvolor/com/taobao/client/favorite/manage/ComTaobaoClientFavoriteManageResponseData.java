/*
 * Payload of a favorite-manage reply: a list of FavInfo items with the total and page numbers, all
 * held as strings.
 */
package cyvolor.com.taobao.client.favorite.manage;

import com.tmall.mobile.pad.ui.user.data.FavInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientFavoriteManageResponseData implements
		IMTOPDataObject {
	public String totalResults;
	public List<FavInfo> itemArray;
	public String currentPage;
	public String totalPages;
}
