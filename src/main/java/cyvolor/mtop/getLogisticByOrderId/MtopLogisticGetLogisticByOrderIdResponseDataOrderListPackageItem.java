/*
 * One item packed in a bag: itemId, price and quantity as longs, with itemPic, sku and title as
 * strings.
 */
package cyvolor.mtop.getLogisticByOrderId;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopLogisticGetLogisticByOrderIdResponseDataOrderListPackageItem implements IMTOPDataObject{

	/**
	 * itemId 
	 */
	public long itemId;
	/**
	 * itemPic 
	 */
	public String itemPic;
	/**
	 * price 
	 */
	public long price;
	/**
	 * quantity 
	 */
	public long quantity;
	/**
	 * sku 
	 */
	public String sku;
	/**
	 * title 
	 */
	public String title;
}
