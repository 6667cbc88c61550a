/*
 * Stand-in for the maker's item-detail SDK, written for this app: the item model that the detail
 * API answers (data of {base}/http/detail/), bound by field name. The nested names under which
 * the app's files reach the same nodes (DetailData.Seller.Evaluations.Evaluation,
 * DetailData.ShopInfo.ShopPromotion, DetailNodes.…) are joined by inheritance.
 */
package unnamed;

import java.util.List;

public class DetailData {

    public DetailNodes.ItemNodes.Seller seller;
    public DetailNodes.ItemNodes.ItemInfoModel itemInfoModel;
    public DetailNodes.ItemNodes.RateInfo rateInfo;
    public DetailNodes.ItemNodes.DescInfo descInfo;
    public DetailNodes.TradeNodes.ItemControl itemControl;
    public DetailNodes.TradeNodes.Delivery delivery;
    public DetailNodes.TradeNodes.ShopPromotion shopPromotion;
    public DetailNodes.TradeNodes.SkuNode skuModel;
    public ServiceInfo serviceInfo;
    /** Feature types of the item (e.g. "jhs", "presale"). */
    public List<String> types;

    public static class Seller {
        public static class Evaluations {
            public static class Evaluation extends ItemDetail.Data.ShopDsr.Evaluation {
            }
        }
    }

    public static class Promotions {
        public static class Promotion {
            public String title;
        }
    }

    public static class ShopInfo {
        public static class ShopPromotion extends Promotions.Promotion {
            public List<String> descriptions;
        }
    }
}
