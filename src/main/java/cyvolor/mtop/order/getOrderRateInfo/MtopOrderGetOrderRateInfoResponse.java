/*
 * Response wrapper for the rating-info call; getData overrides the base class accessor to return
 * the rating-info payload that setData stores.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopOrderGetOrderRateInfoResponse extends BaseOutDo {

    private MtopOrderGetOrderRateInfoResponseData data;

    @Override
    public MtopOrderGetOrderRateInfoResponseData getData() {
        return this.data;
    }

    public void setData(MtopOrderGetOrderRateInfoResponseData data) {
        this.data = data;
    }

}
