/*
 * Wraps a favorite-manage reply by extending BaseOutDo; the typed payload sits in data, which
 * stays null until setData is called.
 */
package cyvolor.com.taobao.client.favorite.manage;

import mtopsdk.mtop.domain.BaseOutDo;

@SuppressWarnings("deprecation")
public class ComTaobaoClientFavoriteManageResponse extends BaseOutDo {

	private ComTaobaoClientFavoriteManageResponseData data;

	public ComTaobaoClientFavoriteManageResponseData getData() {
		return data;
	}

	public void setData(ComTaobaoClientFavoriteManageResponseData data) {
		this.data = data;
	}
}
