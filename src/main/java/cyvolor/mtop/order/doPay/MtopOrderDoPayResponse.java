/*
 * Response wrapper for the pay call: it extends BaseOutDo and keeps the pay payload in one data
 * field with accessors.
 */
package cyvolor.mtop.order.doPay;

import mtopsdk.mtop.domain.BaseOutDo;

/**
*
* MTOP对应接口的Response参数类(指定的OutputDO对象)
*
*/
public class MtopOrderDoPayResponse extends BaseOutDo{

    private MtopOrderDoPayResponseData data;

    public MtopOrderDoPayResponseData getData() {
        return data;
    }

    public void setData(MtopOrderDoPayResponseData data) {
        this.data = data;
    }
}
