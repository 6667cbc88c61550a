/*
 * Price totals for one order step, held as private strings behind plain getters and setters.
 */
package cyvolor.mtop.order;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderListResponseDataBoughtListCellStepInfoTotalPriceInfo implements IMTOPDataObject{
	/**
	 * All four values start null and are stored as given, so a reader must handle null and parse
	 * the text itself.
	 */
	private String serviceFee= null;
    private String totalPrice= null;
    private String postFee= null;
    private String currentStagePeople= null;
    
    public String getServiceFee() {
		return serviceFee;
	}

	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getPostFee() {
		return postFee;
	}

	public void setPostFee(String postFee) {
		this.postFee = postFee;
	}

	public String getCurrentStagePeople() {
		return currentStagePeople;
	}

	public void setCurrentStagePeople(String currentStagePeople) {
		this.currentStagePeople = currentStagePeople;
	}

}
