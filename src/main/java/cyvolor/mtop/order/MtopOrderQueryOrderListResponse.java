/*
 * Response wrapper for the order list query: it extends BaseOutDo and carries the list payload in
 * one data field, read and replaced through its accessors.
 */
package cyvolor.mtop.order;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 *
 * MTOP对应接口的Response参数类(指定的OutputDO对象)
 *
 */

public class MtopOrderQueryOrderListResponse extends BaseOutDo{

    private MtopOrderQueryOrderListResponseData data;

    public MtopOrderQueryOrderListResponseData getData() {
        return data;
    }

    public void setData(MtopOrderQueryOrderListResponseData data) {
        this.data = data;
    }
}
