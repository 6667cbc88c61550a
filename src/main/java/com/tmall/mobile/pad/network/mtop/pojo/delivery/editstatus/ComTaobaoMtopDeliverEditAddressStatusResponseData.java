/*
 * An empty payload: this call maps no response fields.
 */
package com.tmall.mobile.pad.network.mtop.pojo.delivery.editstatus;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverEditAddressStatusResponseData implements IMTOPDataObject {

}
