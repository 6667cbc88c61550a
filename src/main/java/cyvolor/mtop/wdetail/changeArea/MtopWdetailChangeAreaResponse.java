/*
 * Typed response wrapper for the change-area call; getData narrows BaseOutDo's payload to
 * MtopWdetailChangeAreaResponseData, so callers need no cast.
 */
package cyvolor.mtop.wdetail.changeArea;

import mtopsdk.mtop.domain.BaseOutDo;


public class MtopWdetailChangeAreaResponse  extends BaseOutDo {

	private MtopWdetailChangeAreaResponseData data;

	@Override
	public MtopWdetailChangeAreaResponseData getData() {
		return this.data;
	}

	public void setData(MtopWdetailChangeAreaResponseData data) {
		this.data = data;
	}
}
