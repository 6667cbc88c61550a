/*
 * Stand-in for the maker's IM SDK, written for this app: the account id prefixes under the name
 * the legacy chat uses (AccountPrefixUtil's helpers).
 */
package unnamed;

public class IdConverter extends AccountPrefixUtil {
}
