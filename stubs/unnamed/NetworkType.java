/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the kind of network the device is
 * on.
 */
package unnamed;

public enum NetworkType {
    WIFI, MOBILE, NONE
}
