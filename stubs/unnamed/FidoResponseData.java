/*
 * Stand-in for the maker's FIDO agent, written for this app: the response of the FIDO service to
 * an operation: message (a), registered users (b), synced tokens (c), response parameters (d) and
 * registration id (e), under the names the agent uses.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import java.util.List;

public class FidoResponseData {
    @Expose
    public String a;
    @Expose
    public List<String> b;
    @Expose
    public List<String> c;
    @Expose
    public String d;
    @Expose
    public String e;
}
