/*
 * Names the address-list API with version "*" and both flags true; it declares no request
 * parameters and no getters or setters.
 */
package cyvolor.com.taobao.mtop.deliver.getAddressList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetAddressListRequest
  implements IMTOPDataObject
{
  private String API_NAME = "com.taobao.mtop.deliver.getAddressList";

  private String VERSION = "*";

  private boolean NEED_ECODE = true;

  private boolean NEED_SESSION = true;

}
