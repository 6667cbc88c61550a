/*
 * Stand-in for the maker's IM SDK, written for this app: the version of the channel SDK this stand-in plays.
 */
package unnamed;

public class BuildInfo {
    public static final String SDK_VERSION = "stand-in-1";
}
