/*
 * Tag part of an item: a params object and a long value, with no logic beyond getters and setters.
 */
package com.tmall.mobile.pad.ui.wangxin.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemDetailResponseDataItemTag implements IMTOPDataObject{
    public MtopWdetailGetItemDetailResponseDataItemTagParams getParams() {
        return params;
    }
    public void setParams(MtopWdetailGetItemDetailResponseDataItemTagParams params) {
        this.params = params;
    }
    public long getValue() {
        return value;
    }
    public void setValue(long value) {
        this.value = value;
    }
    /**
     * Params stay null until set. Value defaults to 0L.
     */
    private MtopWdetailGetItemDetailResponseDataItemTagParams params;
	private long value = 0L;
	
}
