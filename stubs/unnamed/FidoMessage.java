/*
 * Stand-in for the maker's FIDO agent, written for this app: a message to the FIDO service, as
 * JSON (Gson): its operation (b), user (c), kind (d: a ProtocolMessage.MessageType), data (e) and,
 * in an answer, the response (f). The field names are those the agent uses.
 */
package unnamed;

import com.google.gson.JsonObject;

public class FidoMessage {
    public String b;
    public String c;
    public String d;
    public JsonObject e;
    public String f;
}
