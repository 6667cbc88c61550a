/*
 * Top-level rating-info payload: one main-order rating block, a list of per-sub-order blocks, and
 * an order type string defaulting to "0".
 */
package cyvolor.mtop.order.getOrderRateInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseData implements IMTOPDataObject {
    public MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo mainOrderRateInfo;
    public List<MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos> subOrderRateInfos;
    public String orderType = "0";
}
