/*
 * Passes the given ttid straight to TtidConfig.setTtid.
 */
package unnamed;

public class TtidInitializer {
    public static void init(String ttid) {
        TtidConfig.setTtid(ttid);
    }
}
