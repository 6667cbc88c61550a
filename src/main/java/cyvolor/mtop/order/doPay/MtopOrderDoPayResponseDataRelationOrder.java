/*
 * One related order in the pay reply: its order id, price text and a list of detail entries,
 * behind plain accessors.
 */
package cyvolor.mtop.order.doPay;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderDoPayResponseDataRelationOrder implements IMTOPDataObject{
		private String bizOrderId= null;
	    private String price= null;
	    /**
	     * details starts as an empty list; getDetails returns that list itself and setDetails
	     * keeps the caller's list.
	     */
	    private List<MtopOrderDoPayResponseDataRelationOrderDetail> details = new ArrayList<MtopOrderDoPayResponseDataRelationOrderDetail>();
		public String getBizOrderId() {
			return bizOrderId;
		}
		public void setBizOrderId(String bizOrderId) {
			this.bizOrderId = bizOrderId;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public List<MtopOrderDoPayResponseDataRelationOrderDetail> getDetails() {
			return details;
		}
		public void setDetails(
				List<MtopOrderDoPayResponseDataRelationOrderDetail> details) {
			this.details = details;
		}
	    
}
