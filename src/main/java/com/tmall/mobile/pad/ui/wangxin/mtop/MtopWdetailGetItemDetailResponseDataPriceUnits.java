package com.tmall.mobile.pad.ui.wangxin.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One price of the item (its name, such as the promotion price, and whether it applies now).
 */
public class MtopWdetailGetItemDetailResponseDataPriceUnits implements IMTOPDataObject {
    private String name = null;
    private String price = null;
    private boolean valid = false;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public boolean isValid() {
        return valid;
    }
}
