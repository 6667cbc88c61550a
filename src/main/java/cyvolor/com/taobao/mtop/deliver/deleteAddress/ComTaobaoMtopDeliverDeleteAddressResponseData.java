/*
 * Empty payload type for the delete-address response; it declares only a no-argument constructor
 * and no fields.
 */
package cyvolor.com.taobao.mtop.deliver.deleteAddress;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverDeleteAddressResponseData implements IMTOPDataObject{
	

	public ComTaobaoMtopDeliverDeleteAddressResponseData() {
		
	}
}
