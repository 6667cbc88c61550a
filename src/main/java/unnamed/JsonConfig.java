/*
 * Builds the Gson setup for protocol JSON. JsonPayload gets its own serializer and deserializer,
 * HTML characters are not escaped, and only @Expose fields are included.
 */
package unnamed;

import com.google.gson.GsonBuilder;

public class JsonConfig {

	public static GsonBuilder GsonBuilder() {
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(JsonPayload.class, new PayloadSerializer());
		builder.registerTypeAdapter(JsonPayload.class, new PayloadDeserializer());
		builder.disableHtmlEscaping();
		builder.excludeFieldsWithoutExposeAnnotation();
		return builder;
	}
}
