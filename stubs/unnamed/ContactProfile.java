/*
 * Stand-in for the maker's IM SDK, written for this app: a contact's profile as the latest
 * contacts read it; UserProfile is it.
 */
package unnamed;

public interface ContactProfile {
    String getLid();

    String getProfileName();

    String getAvatarUrl();
}
