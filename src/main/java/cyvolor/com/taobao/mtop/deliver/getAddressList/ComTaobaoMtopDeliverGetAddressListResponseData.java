/*
 * Payload of the address-list response: a public list of user address records, null unless
 * something assigns it.
 */
package cyvolor.com.taobao.mtop.deliver.getAddressList;

import com.tmall.mobile.pad.ui.delivery.datatype.TMUserAddressInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetAddressListResponseData
  implements IMTOPDataObject
{
  public List<TMUserAddressInfo> addressList;
}
