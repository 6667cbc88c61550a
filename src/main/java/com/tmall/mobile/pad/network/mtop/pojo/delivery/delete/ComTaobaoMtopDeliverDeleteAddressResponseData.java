/*
 * Empty delete-address payload; it declares no fields to read.
 */
package com.tmall.mobile.pad.network.mtop.pojo.delivery.delete;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverDeleteAddressResponseData implements IMTOPDataObject {  
	
}
