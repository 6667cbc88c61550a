/*
 * Response wrapper for the order delete call: it extends BaseOutDo and holds the delete payload in
 * one data field with accessors.
 */
package cyvolor.mtop.order.delOrder;

import mtopsdk.mtop.domain.BaseOutDo;

/**
*
* MTOP对应接口的Response参数类(指定的OutputDO对象)
*
*/
public class MtopOrderDelOrderResponse extends BaseOutDo{

    private MtopOrderDelOrderResponseData data;

    public MtopOrderDelOrderResponseData getData() {
        return data;
    }

    public void setData(MtopOrderDelOrderResponseData data) {
        this.data = data;
    }
}
