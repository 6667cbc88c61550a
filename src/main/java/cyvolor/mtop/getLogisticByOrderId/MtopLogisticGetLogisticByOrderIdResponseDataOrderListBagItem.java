/*
 * One bag within an order entry: partner code and name, mail number, order code and logistics type
 * strings, plus the bag's packed items and transit steps. Both lists have no initial value, so
 * they stay null unless set, and the explicit null on partnerName matches the default.
 */
package cyvolor.mtop.getLogisticByOrderId;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopLogisticGetLogisticByOrderIdResponseDataOrderListBagItem implements IMTOPDataObject{

	/**
	 * logisType 
	 */
	public String logisType;
	/**
	 * mailNo 
	 */
	public String mailNo;
	/**
	 * orderCode 
	 */
	public String orderCode;
	/**
	 * <b>packageItemList的数据</b>
	 */
	public List<MtopLogisticGetLogisticByOrderIdResponseDataOrderListPackageItem> packageItemList;
	/**
	 * partnerCode 
	 */
	public String partnerCode;
	/**
	 * partnerName 
	 */
	public String partnerName = null;
	/**
	 * <b>transitList的数据</b>
	 */
	public List<MtopLogisticGetLogisticByOrderIdResponseDataOrderListTransitItem> transitList;
}
