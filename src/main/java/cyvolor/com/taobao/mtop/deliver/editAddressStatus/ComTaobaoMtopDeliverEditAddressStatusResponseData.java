/*
 * Empty payload type for the edit-address-status response; it declares only a no-argument
 * constructor.
 */
package cyvolor.com.taobao.mtop.deliver.editAddressStatus;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverEditAddressStatusResponseData implements IMTOPDataObject {

	public ComTaobaoMtopDeliverEditAddressStatusResponseData() {

		
	}

}
