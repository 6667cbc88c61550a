/*
 * Stand-in for the maker's IM SDK, written for this app: IM account ids are the Taobao nick behind an 8-letter site prefix,
 * "cnhhupan" (the chat client's site) or "cntaobao" (Taobao's). An id that has a prefix keeps it.
 */
package unnamed;

public class AccountPrefixUtil {
    public static final String HUPAN = "cnhhupan";
    public static final String TAOBAO = "cntaobao";

    public static boolean hasPrefix(String id) {
        return id != null && (id.startsWith(HUPAN) || id.startsWith(TAOBAO));
    }

    public static String addCnhHupanPrefix(String id) {
        return id == null || id.length() == 0 || hasPrefix(id) ? id : HUPAN + id;
    }

    public static String addCnTaobaoPrefix(String id) {
        if (id == null || id.length() == 0 || id.startsWith(TAOBAO)) {
            return id;
        }
        return TAOBAO + (id.startsWith(HUPAN) ? id.substring(HUPAN.length()) : id);
    }

    /** The nick without its prefix. */
    public static String getShortUserID(String id) {
        return hasPrefix(id) ? id.substring(HUPAN.length()) : id;
    }
}
