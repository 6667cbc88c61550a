/* Stand-in for the maker's cart SDK, written for this app: one shop bonus or coupon the buyer can
 * take (type 1 bonus, 2 coupon), as mtop.shop.querybuyerbonus lists them. */
package unnamed;

public class ShopCoupon {
    public long shopId;
    public long sellerId;
    public long id;
    public long activityId;
    public int type;
    public String bonusName;
    public String desc;
    public String discountFee;
    public String validTime;
    public boolean canApply;
    public boolean used;
    public int ownNum;
    public int source;
}
