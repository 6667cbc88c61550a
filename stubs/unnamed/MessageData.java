/*
 * Stand-in for the maker's FIDO agent, written for this app: the data of a FIDO operation (sent as
 * the message's e): its four parts under the names the agent uses.
 */
package unnamed;

import com.google.gson.annotations.Expose;

public class MessageData {
    @Expose
    public String a;
    @Expose
    public String b;
    @Expose
    public String c;
    @Expose
    public String d;
}
