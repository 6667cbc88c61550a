/*
 * Carries one sub-order's rating fields, built with its key and a preset feedback string.
 */
package com.tmall.mobile.pad.ui.rate.dataobject;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SubOrderRatingInfo implements IMTOPDataObject {
    public String feedback = "好评！";
    public String orderMerchandiseScore;
    public String rateAnnoy;
    public String key;

    public SubOrderRatingInfo(String key) {
        this.key = key;
    }
}
