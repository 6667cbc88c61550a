/*
 * Response wrapper for the edit-address-status call: it extends the SDK's base output type and
 * holds one payload object, null until setData is called.
 */
package cyvolor.com.taobao.mtop.deliver.editAddressStatus;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverEditAddressStatusResponse extends BaseOutDo {

	private ComTaobaoMtopDeliverEditAddressStatusResponseData data;
    
	public ComTaobaoMtopDeliverEditAddressStatusResponseData getData() {
		return this.data;
	}

	public void setData(ComTaobaoMtopDeliverEditAddressStatusResponseData data) {
		this.data = data;
	}


}
