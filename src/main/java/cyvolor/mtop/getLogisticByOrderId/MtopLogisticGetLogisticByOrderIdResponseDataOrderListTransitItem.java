/*
 * One transit step of a bag, with action, message and time all kept as strings.
 */
package cyvolor.mtop.getLogisticByOrderId;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopLogisticGetLogisticByOrderIdResponseDataOrderListTransitItem implements IMTOPDataObject{

	/**
	 * action 
	 */
	public String action;
	/**
	 * message 
	 */
	public String message;
	/**
	 * time 
	 */
	public String time;
}
