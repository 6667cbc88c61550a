/*
 * Stand-in for the maker's IM SDK, written for this app: account id helpers (see AccountPrefixUtil).
 */
package unnamed;

public class UserIdUtils {
    public static String addCnhHupanPrefix(String id) { return AccountPrefixUtil.addCnhHupanPrefix(id); }

    public static String getShortUserID(String id) { return AccountPrefixUtil.getShortUserID(id); }
}
