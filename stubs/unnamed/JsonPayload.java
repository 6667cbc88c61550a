/*
 * Stand-in for the maker's FIDO agent, written for this app: the request or response body of a
 * FIDO protocol message (ProtocolMessage); no member of it is used.
 */
package unnamed;

public class JsonPayload {
}
