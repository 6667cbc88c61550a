/*
 * Item details shown with a sub-order rating: an id defaulting to "0", and picture URL, price,
 * title and SKU text, all null until set.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosAuctionInfo implements IMTOPDataObject {
    public String auctionId = "0";
    public String auctionPicUrl = null;
    public String auctionPrice = null;
    public String auctionTitle = null;
    public String skuInfo = null;
}
