/*
 * Stand-in for the maker's FIDO agent, written for this app: reads a JsonPayload whole, as the
 * JSON it is.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class PayloadDeserializer implements JsonDeserializer<JsonPayload> {

    @Override
    public JsonPayload deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return new JsonPayload(json);
    }
}
