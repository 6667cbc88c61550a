/*
 * Stand-in for the maker's IM SDK, written for this app: a contact's profile: id, name, avatar and, for a seller, its shop.
 */
package unnamed;

public class UserProfile {
    private final String lid;
    private final String profileName;
    private final String avatarUrl;
    private final String shopName;

    public UserProfile(String lid, String profileName, String avatarUrl, String shopName) {
        this.lid = lid;
        this.profileName = profileName;
        this.avatarUrl = avatarUrl;
        this.shopName = shopName;
    }

    public String getLid() { return lid; }
    public String getProfileName() { return profileName; }
    public String getAvatarUrl() { return avatarUrl; }
    public String getShopName() { return shopName; }
}
