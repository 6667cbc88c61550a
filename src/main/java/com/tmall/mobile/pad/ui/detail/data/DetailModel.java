/*
 * Wraps a DetailData held by the base class and exposes item, seller, price, delivery, rating and
 * service values through getters, most of which read straight through nested nodes. Some state
 * lives only here: a control captured at construction that feeds the buy and cart labels, a
 * selected-service set and a rating score that callers supply, and an area model built on first
 * request. Callers must set the services before getTotalAmountOfServices or getServiceId give real
 * results; until then those return zero and null.
 */
package com.tmall.mobile.pad.ui.detail.data;

import com.tmall.mobile.pad.ui.detail.helper.DetailHelper;

import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BaseDetailModel;
import unnamed.DetailControl;
import unnamed.DetailData;
import unnamed.DetailNodes;
import unnamed.DetailUtils;
import unnamed.PriceTip;
import unnamed.PriceUnit;
import unnamed.RateTagInfo;
import unnamed.ServiceInfo;
import unnamed.ServiceItem;

public class DetailModel extends BaseDetailModel {

    private DetailControl control;

    private Set<ServiceItem> selectedServices;

    private AreaModel areaModel;

    private float ratingScore;


    public DetailModel(DetailData detailData, Map<String, String> skuSelectedMap) {
        super(detailData, skuSelectedMap);

        // The control is fetched once here, so getBuyText and getCartText read this captured value
        // rather than asking the base class again.
        control = getControl();

    }

    public long getSellerId() {

        return detailData.seller.userNumId;
    }

    public int getShopId() {

        return detailData.seller.shopId;
    }

    public String getShopName() {

        return detailData.seller.nick;
    }

    public String getShopPicUrl() {

        return detailData.seller.picUrl;
    }

    public String getItemId() {

        return detailData.itemInfoModel.itemId;
    }

    public String getItemMainPic() {

        return DetailUtils.getMainPic(detailData);
    }

    public String getItemTitle() {

        return detailData.itemInfoModel.title;
    }

    public int getRatingCount() {

        return detailData.rateInfo.rateCounts;
    }

    /**
     * The score is not taken from detailData; it stays 0 until setRatingScore is called.
     */
    public float getRatingScore() {

        return ratingScore;
    }

    public void setRatingScore(float ratingScore) {

        this.ratingScore = ratingScore;
    }

    public int getTotalSoldQuantity() {

        // A null boxed sold count is reported as 0 rather than being unboxed.
        return detailData.itemInfoModel.totalSoldQuantity == null ? 0 : detailData.itemInfoModel.totalSoldQuantity.intValue();
    }

    public List<DetailNodes.ItemNodes.Seller.Evaluation> getEvaluations() {

        return detailData.seller.evaluateInfo;
    }

    public List<PriceUnit> getPrices() {

        return detailData.itemInfoModel.priceUnits;
    }

    public String getBuyText() {

        return control.buyText;
    }

    public String getCartText() {

        return control.cartText;
    }

    public String getSubmitText() {

        return detailData.itemControl != null ? detailData.itemControl.unitControl.submitText : null;
    }

    public boolean isBuySupported() {

        // Buy and cart support both rest only on isTmallShop, that is, on the seller type being
        // "B".
        return isTmallShop();
    }

    public boolean isCartSupported() {

        return isTmallShop();
    }

    public String getDestination() {

        return detailData.delivery != null ? detailData.delivery.destination : null;
    }

    public String getLocation() {

        return detailData.itemInfoModel.location;
    }

    public String getFreight() {

        // Formatting is handed to DetailHelper; without a delivery node the result is null.
        return detailData.delivery != null ? DetailHelper.formatFreight(detailData.delivery.deliveryFees) : null;
    }

    public List<String> getDescPics() {

        return detailData.itemInfoModel.picsPath;
    }

    public String getDescUrl() {

        return detailData.descInfo.fullDescUrl;
    }

    /**
     * 是否包含服务选项
     */
    public boolean hasService() {

        return DetailUtils.hasService(detailData);
    }

    public ServiceInfo getServiceInfo() {

        return detailData.serviceInfo;
    }

    /**
     * Keeps the caller's set itself, not a copy, so later changes to that set show up in the
     * service total and the service id string.
     */
    public void setSelectedServices(Set<ServiceItem> selectedServices) {

        this.selectedServices = selectedServices;
    }

    /**
     * Parses each selected service's price string as a float and adds them, so prices "5" and
     * "12.5" give 17.5. With no set, the result is 0. A price that is not a number makes
     * Float.valueOf throw NumberFormatException.
     */
    public float getTotalAmountOfServices() {

        float amount = 0;

        if (selectedServices != null) {

            for (ServiceItem serviceItem : selectedServices) {

                amount += Float.valueOf(serviceItem.getPrice());
            }
        }

        return amount;
    }

    /**
     * Builds one serId|uniqId|itemNumId entry per selected service and joins the entries with '-'.
     * For example, services (1,a) and (2,b) with item 99 give "1|a|99-2|b|99". The entry order
     * follows the set's iteration order. A null or empty selection returns null.
     */
    public String getServiceId(String itemNumId) {

        if (selectedServices == null || selectedServices.size() == 0) {

            return null;
        }

        StringBuilder builder = new StringBuilder();

        for (ServiceItem serviceItem : selectedServices) {

            builder.append(serviceItem.getSerId()).append("|")

                    .append(serviceItem.getUniqId()).append("|")

                    .append(itemNumId).append("-");
        }

        // The set is non-empty here, so the builder always holds at least one entry ending in a
        // dash.
        if (builder.length() > 0) {

            builder.deleteCharAt(builder.length() - 1); // 删除最后一个分隔符
        }

        return builder.toString();
    }

    /**
     * Only the first price unit's tips are used, joined by commas; for example, tips "A" and "B"
     * give "A,B". The result is null when there are no price units or the first has no tips.
     */
    public String getPriceTips() {

        List<PriceUnit> priceUnits = detailData.itemInfoModel.priceUnits;

        if (priceUnits == null || priceUnits.size() == 0) {

            return null;
        }

        PriceUnit priceUnit = priceUnits.get(0);

        if (priceUnit.tips == null || priceUnit.tips.size() == 0) {

            return null;
        }

        StringBuilder builder = new StringBuilder();

        for (PriceTip tip : priceUnit.tips) {

            builder.append(tip.txt).append(",");
        }

        if (builder.length() > 0) {

            builder.deleteCharAt(builder.length() - 1); // 删除最后一个分隔符
        }

        return builder.toString();
    }

    public boolean isSkuItem() {

        return DetailUtils.isSkuItem(detailData);
    }

    public boolean isSoldOnlyInSpecificAreas() {

        // Restriction is signalled by a non-null cityids value under saleRegionInfo; each
        // enclosing node must also be present.
        return detailData.delivery != null
                && detailData.delivery.saleRegionInfo != null
                && detailData.delivery.saleRegionInfo.cityids != null;

    }

    public DetailNodes.TradeNodes.Delivery getDeliveryInfo() {

        return detailData.delivery;
    }

    public boolean isTmallShop() {

        // equals is called on seller.type, so that field must be non-null.
        return detailData.seller.type.equals("B");
    }


    /**
     * Returns the same DetailData instance the getters read from, so any change made through it is
     * seen by every getter here.
     */
    public DetailData getRawDetailData() {

        return detailData;
    }

    public String getDegradedUrl() {

        return detailData.itemControl != null ? detailData.itemControl.degradedItemUrl : null;
    }

    public String getItemUrl() {

        return detailData.itemInfoModel.itemUrl;
    }

    public List<RateTagInfo> getRateTags() {

        return detailData.rateInfo.tagList;
    }

    /**
     * The AreaModel wraps detailData.delivery as it stands at the first call, even when that is
     * null. Later calls return the same instance.
     */
    public AreaModel getAreaModel() {

        if (areaModel == null) {

            areaModel = new AreaModel(detailData.delivery);
        }

        return areaModel;
    }

    /**
     * 获取店铺营销信息
     */
    public DetailNodes.TradeNodes.ShopPromotion getShopPromotion() {

        return detailData.shopPromotion;
    }

}
