/*
 * Stand-in for the maker's IM SDK, written for this app: a contact's profile card as the contact
 * store keeps it.
 */
package unnamed;

public class ContactInfo {
    private final String lid;
    private final String profileName;
    private final String avatarUrl;
    private final String gender;
    private final String selfDesc;
    private final String region;
    private final String bgImg;

    public ContactInfo(String lid, String profileName, String avatarUrl, String gender, String selfDesc, String region, String bgImg) {
        this.lid = lid;
        this.profileName = profileName;
        this.avatarUrl = avatarUrl;
        this.gender = gender;
        this.selfDesc = selfDesc;
        this.region = region;
        this.bgImg = bgImg;
    }

    public String getLid() { return lid; }
    public String getProfileName() { return profileName; }
    public String getAvatarUrl() { return avatarUrl; }
    public String getGender() { return gender; }
    public String getSelfDesc() { return selfDesc; }
    public String getRegion() { return region; }
    public String getBgImg() { return bgImg; }
}
