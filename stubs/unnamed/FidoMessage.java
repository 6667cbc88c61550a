/*
 * Stand-in for the maker's FIDO agent, written for this app: a message to the FIDO service, as
 * JSON (JsonConfig's Gson, which reads and writes the @Expose fields): its operation (b), user (c), kind (d: a ProtocolMessage.MessageType), data (e) and,
 * in an answer, the response (f). The field names are those the agent uses.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

public class FidoMessage {
    @Expose
    public String b;
    @Expose
    public String c;
    @Expose
    public String d;
    @Expose
    public JsonObject e;
    @Expose
    public String f;
}
