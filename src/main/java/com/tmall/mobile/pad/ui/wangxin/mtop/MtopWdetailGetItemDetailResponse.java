package com.tmall.mobile.pad.ui.wangxin.mtop;

import com.tmall.wireless.netbus.gate.mtop.TMNetMtopBaseResponse;

public class MtopWdetailGetItemDetailResponse extends TMNetMtopBaseResponse {
    
    /**
     * Public flag with no setter or getter here, false by default.
     */
    public boolean success;
    
    
    /**
     * Narrows the base getData to the typed data object. It returns null until setData is called.
     */
    @Override
    public MtopWdetailGetItemDetailResponseData getData() {
       return  data;
    }

    public void setData(MtopWdetailGetItemDetailResponseData data) {
        this.data = data;
    }
    
    private MtopWdetailGetItemDetailResponseData data;
}
