/*
 * Stand-in for the maker's IM SDK, written for this app: the MD5 helper under the name the legacy
 * chat screen uses (Md5Util's).
 */
package unnamed;

public class Md5Utils extends Md5Util {
}
