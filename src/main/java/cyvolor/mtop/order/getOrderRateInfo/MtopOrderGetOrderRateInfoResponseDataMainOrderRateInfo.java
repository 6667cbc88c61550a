/*
 * Groups the main-order score descriptors for logistics service, merchandise, sale consignment and
 * service quality. Each is its own type with the same label, type, nullable and choice-list
 * fields, and the merchandise type is shared with sub-order entries.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo implements IMTOPDataObject {
    public MtopOrderGetOrderRateInfoResponseDataLogisticsServiceScore logisticsServiceScore;
    public MtopOrderGetOrderRateInfoResponseDataOrderMerchandiseScore orderMerchandiseScore;
    public MtopOrderGetOrderRateInfoResponseDataSaleConsignmentScore saleConsignmentScore;
    public MtopOrderGetOrderRateInfoResponseDataServiceQualityScore serviceQualityScore;
}
