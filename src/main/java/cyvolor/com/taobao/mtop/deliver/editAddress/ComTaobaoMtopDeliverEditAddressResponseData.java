/*
 * Payload type for the edit-address response; it declares no members.
 */
package cyvolor.com.taobao.mtop.deliver.editAddress;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverEditAddressResponseData implements IMTOPDataObject
{
}
