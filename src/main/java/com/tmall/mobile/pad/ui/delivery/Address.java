/*
 * Pairs a TMUserAddressInfo with a selection flag for the list, and reads and writes the default
 * flag through the info's status string.
 */
package com.tmall.mobile.pad.ui.delivery;

import com.tmall.mobile.pad.ui.delivery.datatype.TMUserAddressInfo;

class Address {

    private TMUserAddressInfo addressInfo;

    private boolean selected;

    Address(TMUserAddressInfo addressInfo, boolean selected) {
        this.addressInfo = addressInfo;
        this.selected = selected;
    }

    public TMUserAddressInfo getAddressInfo() {
        return addressInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 是否是默认地址
     */
    public boolean isDefault() {
        // Status "1" counts as default and any other value does not; status must be non-null here,
        // and setDefault writes back either "1" or "0".
        return addressInfo.status.equals("1");
    }

    /**
     * 设置默认地址
     */
    public void setDefault(boolean isDefault) {
        addressInfo.status = isDefault ? "1" : "0";
    }
}
