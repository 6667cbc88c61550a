/*
 * Stand-in for the MTOP SDK's ttid setting (the channel id a call carries): the ttid the app
 * hands TtidInitializer, which SDKConfig.getGlobalTtid answers before the login provider's.
 */
package unnamed;

public class TtidConfig {
    private static volatile String ttid;

    public static void setTtid(String value) {
        ttid = value;
    }

    public static String getTtid() {
        return ttid;
    }
}
