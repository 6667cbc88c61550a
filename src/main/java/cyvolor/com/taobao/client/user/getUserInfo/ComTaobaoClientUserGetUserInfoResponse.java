/*
 * Wraps a getUserInfo reply by extending BaseOutDo; data holds the typed payload and is null until
 * setData assigns it.
 */
package cyvolor.com.taobao.client.user.getUserInfo;

import mtopsdk.mtop.domain.BaseOutDo;

@SuppressWarnings("deprecation")
public class ComTaobaoClientUserGetUserInfoResponse extends BaseOutDo {

	private ComTaobaoClientUserGetUserInfoResponseData data;

	public ComTaobaoClientUserGetUserInfoResponseData getData() {
		return data;
	}

	public void setData(ComTaobaoClientUserGetUserInfoResponseData data) {
		this.data = data;
	}
}
