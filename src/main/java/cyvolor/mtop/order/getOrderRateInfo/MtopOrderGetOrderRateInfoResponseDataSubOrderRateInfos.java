/*
 * One sub-order's rating form entry, an element of the payload's sub-order list. It combines item
 * details, a feedback text field, a rateAnnoy option, picture settings, a rating result choice, a
 * merchandise score and a list of extension rate option entries, plus a key defaulting to "0" and
 * a float rating.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos implements IMTOPDataObject {
    public MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosAuctionInfo auctionInfo;
    public MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosFeedback feedback;
    public String key = "0";
    public List<MtopOrderGetOrderRateInfoResponseDataExtRateOptions> extRateOptionList;
    public MtopOrderGetOrderRateInfoResponseDataOrderMerchandiseScore orderMerchandiseScore;
    public MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateAnnoy rateAnnoy;
    public MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRatePicInfos ratePicInfos;
    public MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfosRateResult rateResult;
    public float rating;
}
