/*
 * Stand-in for the maker's IM SDK, written for this app: a contact's profile: id, name, avatar and, for a seller, its shop.
 */
package unnamed;

public class UserProfile extends ContactInfo implements ContactProfile {
    private final String shopName;

    public UserProfile(String lid, String profileName, String avatarUrl, String shopName) {
        super(lid, profileName, avatarUrl, null, null, null, null);
        this.shopName = shopName;
    }

    public String getShopName() { return shopName; }
}
