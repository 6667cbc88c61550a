/*
 * Host of the address screens; toEdit receives the address to edit, or null from the add action.
 */
package com.tmall.mobile.pad.ui.delivery;

import com.tmall.mobile.pad.ui.delivery.datatype.TMUserAddressInfo;

public interface IAddressFragentContainer {

    void toEdit(TMUserAddressInfo addressInfo);

}
