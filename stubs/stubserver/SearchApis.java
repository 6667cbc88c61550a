/*
 * Stand-in for the maker's servers, written for this app: the search APIs of the local server.
 * mtop.tmall.search.placeholder 1.0 answers the search box's placeholder hint, chosen from the
 * catalogue's hints by the request's userId (else deviceId); the first hint when it has neither.
 * The answer binds to MtopTmallSearchPlaceholderResponseData: result [ {text, query, type} ].
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class SearchApis {

    /** ShadingHint.TYPE_LIULIANGBAO: the type the app picks from a list of several. */
    static final int TYPE_LIULIANGBAO = 1;

    private SearchApis() {
    }

    static void register(final LocalServer server) {
        server.mtop("mtop.tmall.search.placeholder", "1.0", (data, sid) -> placeholder(server, data));
    }

    static JsonObject placeholder(LocalServer server, JsonObject request) {
        JsonArray hints = server.catalogue().hints();
        JsonArray result = new JsonArray();
        if (hints.size() > 0) {
            String key = LocalServer.string(request, "userId");
            if (key == null) {
                key = LocalServer.string(request, "deviceId");
            }
            int index = key == null ? 0 : Math.floorMod(key.hashCode(), hints.size());
            JsonObject hint = hints.get(index).getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("text", LocalServer.string(hint, "text"));
            answer.addProperty("query", LocalServer.string(hint, "query"));
            answer.addProperty("type", hint.has("type") ? hint.get("type").getAsInt() : TYPE_LIULIANGBAO);
            result.add(answer);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }
}
