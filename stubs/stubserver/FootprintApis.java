/*
 * Stand-in for the maker's servers, written for this app: the footprint (browsing history) APIs of
 * the local server, over the signed-in user's footprints in ServerState.footprints (by nick).
 * A footprint is written by view(sid, itemId) (an item page asked for by a signed-in user) or by
 * a test through record(nick, itemId, time); the same item viewed again on the same day moves.
 *   footprint.query (signed-POST host): fromTime, size -> data {footprint [{id, title, price,
 *     time, action, image, recommend [{image, action}]}], hasMore}: the footprints older than
 *     fromTime, newest first, at most size; recommend holds other items of the item's category.
 *   mtop.taobao.mustang.batchdelitems3 1.0: items "itemId:time,..." -> {time, uid}: removes those
 *     footprints.
 * Without a session both answer an error.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class FootprintApis {

    static final int RECOMMENDED = 3;

    private static volatile FootprintApis instance;

    private final LocalServer server;

    private FootprintApis(LocalServer server) {
        this.server = server;
    }

    static void register(final LocalServer server) {
        final FootprintApis apis = new FootprintApis(server);
        instance = apis;
        server.yaHttp("footprint.query", (data, sid) -> apis.query(sid, data));
        server.mtop("mtop.taobao.mustang.batchdelitems3", "1.0", (data, sid) -> apis.delete(sid, data));
    }

    /** The footprint service of the running server. */
    public static FootprintApis get() {
        return instance;
    }

    /** Records that the signed-in user of sid viewed the item now; nothing without a session. */
    public void view(String sid, long itemId) {
        JsonObject session = sid != null ? server.state().sessions.get(sid) : null;
        if (session != null) {
            record(LocalServer.string(session, "nick"), itemId, System.currentTimeMillis());
        }
    }

    /** Records that the user viewed the item at the time (milliseconds). */
    public synchronized void record(String nick, long itemId, long time) {
        List<JsonObject> list = server.state().footprints.get(nick);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            server.state().footprints.put(nick, list);
        }
        for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
            JsonObject old = it.next();
            if (old.get("itemId").getAsLong() == itemId && day(old.get("time").getAsLong()) == day(time)) {
                it.remove();
            }
        }
        JsonObject footprint = new JsonObject();
        footprint.addProperty("itemId", itemId);
        footprint.addProperty("time", time);
        int at = 0;
        while (at < list.size() && list.get(at).get("time").getAsLong() > time) {
            at++;
        }
        list.add(at, footprint);
    }

    /** The day of the time in the server's time zone. */
    private static long day(long time) {
        return TimeUnit.MILLISECONDS.toDays(time + TimeZone.getDefault().getOffset(time));
    }

    synchronized JsonObject query(String sid, JsonObject request) {
        String nick = LocalServer.string(server.state().session(sid, "请先登录"), "nick");
        String from = LocalServer.string(request, "fromTime");
        String sizeText = LocalServer.string(request, "size");
        long fromTime = from != null ? Long.parseLong(from) : Long.MAX_VALUE;
        int size = sizeText != null ? Integer.parseInt(sizeText) : 40;
        JsonArray footprints = new JsonArray();
        boolean hasMore = false;
        List<JsonObject> list = server.state().footprints.get(nick);
        for (JsonObject footprint : list != null ? list : new ArrayList<JsonObject>()) {
            if (footprint.get("time").getAsLong() >= fromTime) {
                continue;
            }
            JsonObject item = server.catalogue().item(footprint.get("itemId").getAsLong());
            if (item == null) {
                continue;
            }
            if (footprints.size() == size) {
                hasMore = true;
                break;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", footprint.get("itemId").getAsLong());
            answer.addProperty("title", LocalServer.string(item, "title"));
            answer.addProperty("price", LocalServer.string(item, "price"));
            answer.addProperty("time", footprint.get("time").getAsLong());
            answer.addProperty("action", itemPage(item));
            answer.addProperty("image", picture(item));
            answer.add("recommend", recommend(item));
            footprints.add(answer);
        }
        JsonObject data = new JsonObject();
        data.add("footprint", footprints);
        data.addProperty("hasMore", hasMore);
        return data;
    }

    synchronized JsonObject delete(String sid, JsonObject request) {
        JsonObject session = server.state().session(sid, "请先登录");
        String nick = LocalServer.string(session, "nick");
        String items = LocalServer.string(request, "items");
        if (items == null) {
            throw new LocalServer.ApiError("PARAM_ERROR", "缺少参数items");
        }
        List<JsonObject> list = server.state().footprints.get(nick);
        for (String pair : items.split(",")) {
            String[] parts = pair.trim().split(":");
            if (parts.length != 2 || list == null) {
                continue;
            }
            for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
                JsonObject footprint = it.next();
                if (footprint.get("itemId").getAsString().equals(parts[0]) && footprint.get("time").getAsString().equals(parts[1])) {
                    it.remove();
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("time", String.valueOf(System.currentTimeMillis()));
        data.addProperty("uid", LocalServer.string(session, "userId"));
        return data;
    }

    /** Up to RECOMMENDED other items of the item's category. */
    private JsonArray recommend(JsonObject item) {
        JsonArray recommend = new JsonArray();
        for (JsonElement element : server.catalogue().items()) {
            JsonObject other = element.getAsJsonObject();
            if (recommend.size() < RECOMMENDED && !other.get("id").equals(item.get("id"))
                    && other.get("category").equals(item.get("category"))) {
                JsonObject entry = new JsonObject();
                entry.addProperty("image", picture(other));
                entry.addProperty("action", itemPage(other));
                recommend.add(entry);
            }
        }
        return recommend;
    }

    /** The item's page on the server, which the app's URL interceptor opens as the detail page. */
    private String itemPage(JsonObject item) {
        return server.baseUrl() + "/item.htm?id=" + LocalServer.string(item, "id");
    }

    private static String picture(JsonObject item) {
        JsonArray pictures = item.getAsJsonArray("pictures");
        return pictures != null && pictures.size() > 0 ? pictures.get(0).getAsString() : null;
    }
}
