/*
 * Logistics result: a list of order entries and a wlb flag; orderList has no initial value and
 * stays null unless set.
 */
package cyvolor.mtop.getLogisticByOrderId;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopLogisticGetLogisticByOrderIdResponseData implements IMTOPDataObject {

	/**
	 * <b>orderList的数据</b>
	 */
	public List<MtopLogisticGetLogisticByOrderIdResponseDataOrderListItem> orderList;
	/**
	 * wlb 
	 */
	public boolean wlb;
}
