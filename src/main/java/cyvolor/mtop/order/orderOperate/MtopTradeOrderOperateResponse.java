/*
 * Response wrapper for the order operation call; getData overrides the base class accessor to
 * return the payload stored by setData.
 */
package cyvolor.mtop.order.orderOperate;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTradeOrderOperateResponse extends BaseOutDo {

    private MtopTradeOrderOperateResponseData data;

    @Override
    public MtopTradeOrderOperateResponseData getData() {
        return this.data;
    }

    public void setData(MtopTradeOrderOperateResponseData data) {
        this.data = data;
    }

}
