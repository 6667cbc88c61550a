/*
 * Passes the given ttid to ComponentUtils.setTtid to initialize it.
 */
package unnamed;

public class TtidHelper {


    public static void init(String ttid) {
        // 初始化ttid
        ComponentUtils.setTtid(ttid);
    }

}
