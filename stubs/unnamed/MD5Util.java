/*
 * Stand-in for the maker's IM SDK, written for this app: the MD5 helper under the name the legacy
 * chat's message list uses (Md5Util's).
 */
package unnamed;

public class MD5Util extends Md5Util {
}
