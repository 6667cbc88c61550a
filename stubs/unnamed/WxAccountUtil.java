/*
 * Stand-in for the maker's IM SDK, written for this app: account id helpers (see AccountPrefixUtil).
 */
package unnamed;

public class WxAccountUtil {
    public static String addCnhHupanPrefix(String id) { return AccountPrefixUtil.addCnhHupanPrefix(id); }

    /** The main account of a sub-account id "main:sub". */
    public static String getMainAccouintId(String id) { return id == null || id.indexOf(':') < 0 ? id : id.substring(0, id.indexOf(':')); }
}
