/*
 * Stand-in for the maker's FIDO agent, written for this app: the FIDO service's description of its
 * authenticators (read from JSON); no member of it is used.
 */
package unnamed;

public class MfacInfo {
}
