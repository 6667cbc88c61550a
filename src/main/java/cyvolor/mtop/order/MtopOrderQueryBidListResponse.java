/*
 * Response wrapper for the bid-list query; it overrides getData so the returned payload has the
 * bid-list data type.
 */
package cyvolor.mtop.order;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopOrderQueryBidListResponse extends BaseOutDo{
	private MtopOrderQueryBidListResponseData data;

	@Override
	public MtopOrderQueryBidListResponseData getData() {
		return this.data;
	}
	public void setData(MtopOrderQueryBidListResponseData data) {
		this.data = data;
	}

	
}
