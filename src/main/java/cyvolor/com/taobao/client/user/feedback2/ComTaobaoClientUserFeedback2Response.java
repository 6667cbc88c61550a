/*
 * Wraps a feedback2 reply by extending BaseOutDo; its typed payload sits in data, null until
 * setData stores one.
 */
package cyvolor.com.taobao.client.user.feedback2;

import mtopsdk.mtop.domain.BaseOutDo;

@SuppressWarnings("deprecation")
public class ComTaobaoClientUserFeedback2Response extends BaseOutDo {

	private ComTaobaoClientUserFeedback2ResponseData data;

	public ComTaobaoClientUserFeedback2ResponseData getData() {
		return data;
	}

	public void setData(ComTaobaoClientUserFeedback2ResponseData data) {
		this.data = data;
	}
}
