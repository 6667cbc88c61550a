/*
 * Stand-in for the maker's servers, written for this app: the chat (IM) server and the MTOP apis
 * the chat pages call. IM calls come to {base}/http/im/{op} as form fields and answer JSON with
 * retcode (0 success). Accounts are "cnhhupan"/"cntaobao" + Taobao nick; times are milliseconds
 * except where noted.
 *   im/login    account, pwdType 3 with ssoParam (the signed mtop.user.getUserSimple call of the
 *               app's session, whose sid must be signed in as that nick) -> token, userId, nick,
 *               serverTime
 *   im/logout   token
 *   im/send     token, to, msgId, subType, content, time -> stored, queued for the receiver
 *   im/push     token -> the messages queued for the account since the last push
 *   im/messages token, with, from, to (seconds), count -> the messages with that contact, oldest
 *               first (the last count of them)
 *   im/latest   token, count -> the contacts the account talked with, newest first (lid,
 *               latestTime in seconds, and the last message: msgId, authorId, authorName,
 *               content, time, subType)
 *   im/profiles ids -> lid, nick, avatarUrl and, for a catalogue shop's nick, shopName
 *   im/online   ids -> status by id: 0 online (signed in to the IM server, or a catalogue shop,
 *               whose service desk is always staffed), 1 offline
 *   im/contacts, im/groups  token -> the account's contacts (everyone it talked with) in its one
 *               group of friends
 *   im/redirect seller -> the account that answers for the seller (a catalogue shop or a known
 *               account); retcode 4 for unknown sellers
 * MTOP: mtop.wdetail.getItemDetail 3.2 ({itemNumId} -> the catalogue item as the chat's item
 * card reads it); mtop.common.getTimestamp, which the chat's clock sync asks, is HomeApis'.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatApis {

    private static final String HUPAN = "cnhhupan";
    private static final String TAOBAO = "cntaobao";
    private static final String FRIENDS_GROUP = "我的好友";

    private static volatile ChatApis instance;

    private final LocalServer server;
    /** IM sessions: token -> nick. */
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    /** Every message sent, oldest first: msgId, from, to (nicks), content, time, subType. */
    private final List<JsonObject> messages = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Messages not yet pushed, by receiver nick. */
    private final Map<String, List<JsonObject>> inboxes = new ConcurrentHashMap<String, List<JsonObject>>();

    private ChatApis(LocalServer server) {
        this.server = server;
    }

    static void register(final LocalServer server) {
        final ChatApis apis = new ChatApis(server);
        instance = apis;
        server.http("im/login", apis::login);
        server.http("im/logout", q -> {
            apis.tokens.remove(String.valueOf(q.get("token")));
            return ok(new JsonObject());
        });
        server.http("im/send", apis::send);
        server.http("im/push", apis::push);
        server.http("im/messages", apis::history);
        server.http("im/latest", apis::latest);
        server.http("im/profiles", apis::profiles);
        server.http("im/online", apis::online);
        server.http("im/contacts", apis::contacts);
        server.http("im/groups", apis::groups);
        server.http("im/redirect", apis::redirect);
        server.mtop("mtop.wdetail.getItemDetail", "3.2", (data, sid) -> apis.itemDetail(data));
    }

    /** Drops all chat state (called by LocalServer.reset()). */
    static void clear() {
        ChatApis apis = instance;
        if (apis != null) {
            apis.tokens.clear();
            apis.messages.clear();
            apis.inboxes.clear();
        }
    }

    // ---- test hooks -------------------------------------------------------------------------

    /** The chat server of the running server. */
    public static ChatApis get() {
        return instance;
    }

    /** Stores a message as im/send does, for a sender that is not signed in (a test's seller). */
    public void send(String from, String to, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", Math.abs(UUID.randomUUID().getMostSignificantBits()));
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("content", content);
        m.addProperty("time", System.currentTimeMillis());
        m.addProperty("subType", 0);
        messages.add(m);
        inboxes.computeIfAbsent(to, k -> Collections.synchronizedList(new ArrayList<JsonObject>())).add(m);
    }

    /** The messages between the two nicks, oldest first; copies. */
    public List<JsonObject> messagesBetween(String nick, String other) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        synchronized (messages) {
            for (JsonObject m : messages) {
                if (between(m, nick, other)) {
                    result.add(m.deepCopy());
                }
            }
        }
        return result;
    }

    // ---- handlers ---------------------------------------------------------------------------

    private JsonElement login(Map<String, String> q) {
        String nick = nickOf(q.get("account"));
        if (!"3".equals(q.get("pwdType")) || q.get("ssoParam") == null) {
            return error(2, "只支持淘宝登录态登录");
        }
        JsonObject sso;
        try {
            sso = JsonParser.parseString(q.get("ssoParam")).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(1, "登录参数错误");
        }
        JsonObject session = server.state().sessions.get(String.valueOf(LocalServer.string(sso, "sid")));
        if (!"mtop.user.getUserSimple".equals(LocalServer.string(sso, "api")) || session == null
                || nick == null || !nick.equals(LocalServer.string(session, "nick"))) {
            return error(1, "登录态无效");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, nick);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.addProperty("userId", TAOBAO + nick);
        answer.addProperty("nick", nick);
        answer.addProperty("serverTime", System.currentTimeMillis());
        return ok(answer);
    }

    private JsonElement send(Map<String, String> q) {
        String nick = tokens.get(String.valueOf(q.get("token")));
        String to = nickOf(q.get("to"));
        if (nick == null) {
            return error(3, "未登录");
        }
        if (to == null || q.get("content") == null) {
            return error(5, "缺少接收人或内容");
        }
        JsonObject m = new JsonObject();
        m.addProperty("msgId", Long.parseLong(q.get("msgId")));
        m.addProperty("from", nick);
        m.addProperty("to", to);
        m.addProperty("content", q.get("content"));
        m.addProperty("time", q.containsKey("time") ? Long.parseLong(q.get("time")) : System.currentTimeMillis());
        m.addProperty("subType", q.containsKey("subType") ? Integer.parseInt(q.get("subType")) : 0);
        messages.add(m);
        inboxes.computeIfAbsent(to, k -> Collections.synchronizedList(new ArrayList<JsonObject>())).add(m);
        return ok(new JsonObject());
    }

    private JsonElement push(Map<String, String> q) {
        String nick = tokens.get(String.valueOf(q.get("token")));
        if (nick == null) {
            return error(3, "未登录");
        }
        JsonArray list = new JsonArray();
        List<JsonObject> inbox = inboxes.remove(nick);
        if (inbox != null) {
            synchronized (inbox) {
                for (JsonObject m : inbox) {
                    JsonObject out = message(m);
                    out.addProperty("conversationId", HUPAN + LocalServer.string(m, "from"));
                    list.add(out);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("messages", list);
        return ok(answer);
    }

    private JsonElement history(Map<String, String> q) {
        String nick = tokens.get(String.valueOf(q.get("token")));
        if (nick == null) {
            return error(3, "未登录");
        }
        String other = nickOf(q.get("with"));
        long from = number(q.get("from"), 0) * 1000;
        long to = number(q.get("to"), Long.MAX_VALUE / 1000) * 1000 + 999;
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject m : messagesBetween(nick, other)) {
            long time = m.get("time").getAsLong();
            if (time >= from && time <= to) {
                found.add(m);
            }
        }
        int count = (int) number(q.get("count"), 50);
        JsonArray list = new JsonArray();
        for (JsonObject m : found.subList(Math.max(0, found.size() - count), found.size())) {
            list.add(message(m));
        }
        JsonObject answer = new JsonObject();
        answer.add("messages", list);
        answer.addProperty("cursor", "");
        return ok(answer);
    }

    private JsonElement latest(Map<String, String> q) {
        String nick = tokens.get(String.valueOf(q.get("token")));
        if (nick == null) {
            return error(3, "未登录");
        }
        Map<String, JsonObject> last = lastMessages(nick);
        List<Map.Entry<String, JsonObject>> entries = new ArrayList<Map.Entry<String, JsonObject>>(last.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue().get("time").getAsLong(), a.getValue().get("time").getAsLong()));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> e : entries.subList(0, Math.min(entries.size(), (int) number(q.get("count"), 20)))) {
            JsonObject c = message(e.getValue());
            c.addProperty("lid", HUPAN + e.getKey());
            c.addProperty("latestTime", e.getValue().get("time").getAsLong() / 1000);
            list.add(c);
        }
        JsonObject answer = new JsonObject();
        answer.add("contacts", list);
        return ok(answer);
    }

    private JsonElement profiles(Map<String, String> q) {
        JsonArray list = new JsonArray();
        for (String id : ids(q)) {
            String nick = nickOf(id);
            JsonObject shop = shopOf(nick);
            JsonObject p = new JsonObject();
            p.addProperty("lid", HUPAN + nick);
            p.addProperty("nick", nick);
            p.addProperty("avatarUrl", server.baseUrl() + "/img/avatar" + Math.abs(nick.hashCode()) + ".png");
            p.addProperty("shopName", shop != null ? LocalServer.string(shop, "title") : "");
            list.add(p);
        }
        JsonObject answer = new JsonObject();
        answer.add("profiles", list);
        return ok(answer);
    }

    private JsonElement online(Map<String, String> q) {
        JsonObject status = new JsonObject();
        for (String id : ids(q)) {
            String nick = nickOf(id);
            status.addProperty(id, tokens.containsValue(nick) || shopOf(nick) != null ? 0 : 1);
        }
        JsonObject answer = new JsonObject();
        answer.add("status", status);
        return ok(answer);
    }

    private JsonElement contacts(Map<String, String> q) {
        String nick = tokens.get(String.valueOf(q.get("token")));
        if (nick == null) {
            return error(3, "未登录");
        }
        JsonArray list = new JsonArray();
        for (String other : lastMessages(nick).keySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("contactId", HUPAN + other);
            c.addProperty("nickName", other);
            c.addProperty("groupId", 0);
            list.add(c);
        }
        JsonObject answer = new JsonObject();
        answer.add("contacts", list);
        answer.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return ok(answer);
    }

    private JsonElement groups(Map<String, String> q) {
        if (tokens.get(String.valueOf(q.get("token"))) == null) {
            return error(3, "未登录");
        }
        JsonObject group = new JsonObject();
        group.addProperty("groupId", 0);
        group.addProperty("parentId", 0);
        group.addProperty("groupName", FRIENDS_GROUP);
        JsonArray list = new JsonArray();
        list.add(group);
        JsonObject answer = new JsonObject();
        answer.add("groups", list);
        answer.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return ok(answer);
    }

    private JsonElement redirect(Map<String, String> q) {
        String seller = nickOf(q.get("seller"));
        if (seller == null || (shopOf(seller) == null && (LoginApis.get() == null || LoginApis.get().account(seller) == null))) {
            return error(4, "账号不存在");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("account", seller);
        return ok(answer);
    }

    private JsonObject itemDetail(JsonObject data) {
        String id = LocalServer.string(data, "itemNumId");
        JsonObject item = null;
        try {
            item = id != null ? server.catalogue().item(Long.parseLong(id)) : null;
        } catch (NumberFormatException e) {
            // not a catalogue id
        }
        if (item == null) {
            throw new LocalServer.ApiError("ITEM_NOT_FOUND", "宝贝不存在");
        }
        JsonObject card = new JsonObject();
        card.addProperty("itemNumId", item.get("id").getAsLong());
        card.addProperty("title", LocalServer.string(item, "title"));
        card.add("picsPath", item.get("pictures").deepCopy());
        card.addProperty("itemUrl", server.baseUrl() + "/item.htm?id=" + item.get("id").getAsLong());
        JsonObject price = new JsonObject();
        price.addProperty("name", "价格");
        price.addProperty("price", LocalServer.string(item, "price"));
        price.addProperty("valid", true);
        JsonArray prices = new JsonArray();
        prices.add(price);
        JsonObject answer = new JsonObject();
        answer.add("item", card);
        answer.add("priceUnits", prices);
        JsonObject shop = server.catalogue().shop(item.get("shopId").getAsLong());
        if (shop != null) {
            JsonObject sellerInfo = new JsonObject();
            sellerInfo.addProperty("nick", LocalServer.string(shop, "nick"));
            sellerInfo.addProperty("shopTitle", LocalServer.string(shop, "title"));
            answer.add("seller", sellerInfo);
        }
        return answer;
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The last message with each contact of the nick. */
    private Map<String, JsonObject> lastMessages(String nick) {
        Map<String, JsonObject> last = new LinkedHashMap<String, JsonObject>();
        synchronized (messages) {
            for (JsonObject m : messages) {
                String from = LocalServer.string(m, "from");
                String to = LocalServer.string(m, "to");
                if (nick.equals(from)) {
                    last.put(to, m);
                } else if (nick.equals(to)) {
                    last.put(from, m);
                }
            }
        }
        return last;
    }

    private JsonObject shopOf(String nick) {
        for (JsonElement e : server.catalogue().shops()) {
            if (e.getAsJsonObject().get("nick").getAsString().equals(nick)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject message(JsonObject m) {
        JsonObject out = new JsonObject();
        String author = LocalServer.string(m, "from");
        out.addProperty("msgId", m.get("msgId").getAsLong());
        out.addProperty("authorId", HUPAN + author);
        out.addProperty("authorName", author);
        out.addProperty("content", LocalServer.string(m, "content"));
        out.addProperty("time", m.get("time").getAsLong());
        out.addProperty("subType", m.get("subType").getAsInt());
        return out;
    }

    private static boolean between(JsonObject m, String nick, String other) {
        String from = LocalServer.string(m, "from");
        String to = LocalServer.string(m, "to");
        return (nick.equals(from) && other.equals(to)) || (nick.equals(to) && other.equals(from));
    }

    private static List<String> ids(Map<String, String> q) {
        List<String> ids = new ArrayList<String>();
        for (String id : String.valueOf(q.get("ids")).split(",")) {
            if (!id.trim().isEmpty() && !"null".equals(id)) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The nick of an account id with or without its site prefix; null for none. */
    static String nickOf(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        return id.startsWith(HUPAN) || id.startsWith(TAOBAO) ? id.substring(HUPAN.length()) : id;
    }

    private static long number(String text, long fallback) {
        try {
            return text != null ? Long.parseLong(text) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject ok(JsonObject answer) {
        answer.addProperty("retcode", 0);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("retcode", code);
        answer.addProperty("msg", message);
        return answer;
    }
}
