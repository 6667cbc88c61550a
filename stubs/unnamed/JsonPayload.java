/*
 * Stand-in for the maker's FIDO agent, written for this app: the request or response body of a
 * FIDO protocol message (ProtocolMessage), kept as the JSON it is; JsonConfig's Gson writes it as
 * that JSON (PayloadSerializer) and reads it back whole (PayloadDeserializer).
 */
package unnamed;

import com.google.gson.JsonElement;

public class JsonPayload {

    final JsonElement json;

    public JsonPayload(JsonElement json) {
        this.json = json;
    }
}
