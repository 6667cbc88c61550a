/*
 * Wraps an arealist reply by extending BaseOutDo; data holds the typed payload, null until setData
 * stores it.
 */
package cyvolor.com.taobao.detail.arealist;

import mtopsdk.mtop.domain.BaseOutDo;

@SuppressWarnings("deprecation")
public class ComTaobaoDetailArealistResponse extends BaseOutDo {

	private ComTaobaoDetailArealistResponseData data;

	public ComTaobaoDetailArealistResponseData getData() {
		return data;
	}

	public void setData(ComTaobaoDetailArealistResponseData data) {
		this.data = data;
	}
}
