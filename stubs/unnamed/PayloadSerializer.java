/*
 * Stand-in for the maker's FIDO agent, written for this app: writes a JsonPayload as its JSON.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PayloadSerializer implements JsonSerializer<JsonPayload> {

    @Override
    public JsonElement serialize(JsonPayload payload, Type type, JsonSerializationContext context) {
        return payload.json != null ? payload.json : JsonNull.INSTANCE;
    }
}
