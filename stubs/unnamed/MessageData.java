/*
 * Stand-in for the maker's FIDO agent, written for this app: the data of a FIDO operation (sent as
 * the message's e): its four parts under the names the agent uses.
 */
package unnamed;

public class MessageData {
    public String a;
    public String b;
    public String c;
    public String d;
}
