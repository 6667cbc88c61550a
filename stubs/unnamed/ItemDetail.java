/*
 * Stand-in for the maker's item-detail SDK, written for this app: the shop rating (DSR) entry of
 * the item model, one per rated aspect.
 */
package unnamed;

public class ItemDetail {
    public static class Data {
        public static class ShopDsr {
            public static class Evaluation {
                public String title;
                public String score;
                /** Percent above (+) or below (-) the category average. */
                public String highGap;
            }
        }
    }
}
