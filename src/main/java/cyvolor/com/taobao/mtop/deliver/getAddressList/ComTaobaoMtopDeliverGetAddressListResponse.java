/*
 * Response wrapper for the address-list call holding one payload; getData returns it typed as
 * Object, so callers must cast before reading the list.
 */
package cyvolor.com.taobao.mtop.deliver.getAddressList;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverGetAddressListResponse extends BaseOutDo
{
  private ComTaobaoMtopDeliverGetAddressListResponseData data;

  public void setData(ComTaobaoMtopDeliverGetAddressListResponseData data)
  {
    this.data = data;
  }

  public Object getData()
  {
    return this.data;
  }
}
