/*
 * Reports the outcome of an address edit: the address involved and whether the edit succeeded.
 */
package com.tmall.mobile.pad.ui.delivery;

import com.tmall.mobile.pad.ui.delivery.datatype.TMUserAddressInfo;

public interface IOnEditAddressListener {

    void onEdit(TMUserAddressInfo addressInfo, boolean success);
}
