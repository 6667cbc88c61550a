/*
 * Tag params holding one string field, seckillstart, null by default and stored as text.
 */
package com.tmall.mobile.pad.ui.wangxin.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWdetailGetItemDetailResponseDataItemTagParams implements IMTOPDataObject {
    public String getSeckillstart() {
        return seckillstart;
    }
    public void setSeckillstart(String seckillstart) {
        this.seckillstart = seckillstart;
    }
    private String seckillstart = null;
}
