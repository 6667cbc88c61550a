/*
 * Stand-in for the maker's IM SDK, written for this app: account id helpers (see AccountPrefixUtil).
 */
package unnamed;

public class UserIdUtil {
    public static String addCnhHupanPrefix(String id) { return AccountPrefixUtil.addCnhHupanPrefix(id); }

    public static boolean isCnhHupanUserId(String id) { return id != null && id.startsWith(AccountPrefixUtil.HUPAN); }
}
