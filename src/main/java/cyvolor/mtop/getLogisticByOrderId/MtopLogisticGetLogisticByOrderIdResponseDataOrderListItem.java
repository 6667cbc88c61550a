/*
 * One order entry: its logisticNo and a bagList of bags, which has no initial value and stays null
 * unless set.
 */
package cyvolor.mtop.getLogisticByOrderId;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopLogisticGetLogisticByOrderIdResponseDataOrderListItem implements IMTOPDataObject{

	/**
	 * <b>bagList的数据</b>
	 */
	public List<MtopLogisticGetLogisticByOrderIdResponseDataOrderListBagItem> bagList;
	/**
	 * logisticNo 
	 */
	public String logisticNo;
}
