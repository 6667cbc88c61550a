/*
 * Wraps a delivery node and exposes its area-list API value. getAreaListApi reads
 * deliveryInfo.areaListApi.value, so both the node and that field must be non-null when it is
 * called.
 */
package com.tmall.mobile.pad.ui.detail.data;

import unnamed.DetailNodes;

public class AreaModel {

    DetailNodes.TradeNodes.Delivery deliveryInfo;

    public AreaModel(DetailNodes.TradeNodes.Delivery deliveryInfo) {

        this.deliveryInfo = deliveryInfo;
    }

    public String getAreaListApi() {

        return deliveryInfo.areaListApi.value;
    }

}
