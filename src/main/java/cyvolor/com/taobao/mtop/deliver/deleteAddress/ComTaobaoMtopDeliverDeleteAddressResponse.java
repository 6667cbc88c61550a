/*
 * Response wrapper for the delete-address call: it extends the SDK's base output type and holds
 * one payload object, null until setData is called.
 */
package cyvolor.com.taobao.mtop.deliver.deleteAddress;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverDeleteAddressResponse extends BaseOutDo  {

	private ComTaobaoMtopDeliverDeleteAddressResponseData data;
    
    
	public ComTaobaoMtopDeliverDeleteAddressResponseData getData() {
		return this.data;
	}

	public void setData(ComTaobaoMtopDeliverDeleteAddressResponseData data) {
		this.data = data;
	}


}
