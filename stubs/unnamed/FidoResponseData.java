/*
 * Stand-in for the maker's FIDO agent, written for this app: the response of the FIDO service to
 * an operation: message (a), registered users (b), synced tokens (c), response parameters (d) and
 * registration id (e), under the names the agent uses.
 */
package unnamed;

import java.util.List;

public class FidoResponseData {
    public String a;
    public List<String> b;
    public List<String> c;
    public String d;
    public String e;
}
