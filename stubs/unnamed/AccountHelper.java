/*
 * Stand-in for the maker's IM SDK, written for this app: whether two account ids name the same
 * account, with or without their site prefix.
 */
package unnamed;

public class AccountHelper {
    public static boolean equalAccount(String a, String b) {
        return a != null && b != null && AccountPrefixUtil.getShortUserID(a).equals(AccountPrefixUtil.getShortUserID(b));
    }
}
