/*
 * Response wrapper for the rating call: getData overrides the base class accessor, narrowing its
 * return type to the rating payload that setData stores.
 */
package cyvolor.mtop.order.doRate;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopOrderDoRateResponse extends BaseOutDo {

    private MtopOrderDoRateResponseData data;

    @Override
    public MtopOrderDoRateResponseData getData() {
        return this.data;
    }

    public void setData(MtopOrderDoRateResponseData data) {
        this.data = data;
    }

}
