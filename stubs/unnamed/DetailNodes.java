/*
 * Stand-in for the maker's item-detail SDK, written for this app: the nodes of DetailData (seller,
 * item, rates, trade: control, delivery, shop promotion, SKUs).
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class DetailNodes {

    public static class ItemNodes {

        /** Evaluation is DetailData.Seller.Evaluations.Evaluation (inherited member class). */
        public static class Seller extends DetailData.Seller.Evaluations {
            public long userNumId;
            public int shopId;
            public String nick;
            public String picUrl;
            /** "B" for a Tmall shop. */
            public String type;
            public List<Evaluation> evaluateInfo;
        }

        public static class ItemInfoModel {
            public String itemId;
            public String title;
            public Long totalSoldQuantity;
            public List<PriceUnit> priceUnits;
            public String location;
            public List<String> picsPath;
            public String itemUrl;
        }

        public static class RateInfo {
            public int rateCounts;
            public List<RateTagInfo> tagList;
        }

        public static class DescInfo {
            public String fullDescUrl;
        }
    }

    public static class TradeNodes {

        public static class ItemControl {
            public UnitControl unitControl;
            public String degradedItemUrl;
        }

        public static class UnitControl extends ControlInfo {
            public String submitText;
            public boolean buySupport;
            public boolean cartSupport;
        }

        public static class Delivery {
            public String destination;
            public List<String> deliveryFees;
            public String areaId;
            public Api areaListApi;
            public SaleRegionInfo saleRegionInfo;
        }

        public static class Api {
            public String value;
        }

        public static class SaleRegionInfo {
            public List<String> cityids;
        }

        public static class ShopPromotion extends DetailData.ShopInfo.ShopPromotion {
        }

        /** The SKU properties, the SKU id of each "pid:vid;pid:vid" path and each SKU's control. */
        public static class SkuNode {
            public List<SkuProp> skuProps;
            public Map<String, String> ppathIdmap;
            public Map<String, ControlInfo> skus;
        }
    }
}
