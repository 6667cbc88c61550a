/*
 * Stand-in for the maker's item-detail SDK, written for this app: where the detail API is and the
 * user agent (app key @ app name) it is called with.
 */
package unnamed;

public final class DetailSdkConfig {
    public static String BASE_URL;
    public static String UA;

    private DetailSdkConfig() {
    }
}
