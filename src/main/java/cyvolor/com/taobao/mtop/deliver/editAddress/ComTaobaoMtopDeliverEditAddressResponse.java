/*
 * Response wrapper for the edit-address call: it extends the SDK's base output type and holds one
 * payload object, null until setData is called.
 */
package cyvolor.com.taobao.mtop.deliver.editAddress;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverEditAddressResponse extends BaseOutDo
{
    private ComTaobaoMtopDeliverEditAddressResponseData data;

    public ComTaobaoMtopDeliverEditAddressResponseData getData()
    {
	return this.data;
    }

    public void setData(ComTaobaoMtopDeliverEditAddressResponseData data)
    {
	this.data = data;
    }
}
