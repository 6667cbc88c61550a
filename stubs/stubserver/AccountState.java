/*
 * Stand-in for the maker's servers, written for this app: what the local server keeps per account
 * (by the session's nick) for the account pages: the delivery addresses, which start as the
 * account's own (accounts.json "addresses", the first one the default) and then follow the
 * app's edits, and the feedback the account sent.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class AccountState {

    /** The address fields the app reads (TMUserAddressInfo), besides deliverId and status. */
    static final String[] ADDRESS_FIELDS = {"fullName", "mobile", "post", "divisionCode", "province", "city",
            "area", "town", "addressDetail"};

    private final AtomicLong nextDeliverId = new AtomicLong(1);
    /** Addresses by nick, in the order they were added; status "1" marks the default. */
    private final Map<String, List<JsonObject>> addresses = new ConcurrentHashMap<String, List<JsonObject>>();
    /** Feedback by nick: {content, appInfo}, oldest first. */
    private final Map<String, List<JsonObject>> feedback = new ConcurrentHashMap<String, List<JsonObject>>();

    void clear() {
        addresses.clear();
        feedback.clear();
        nextDeliverId.set(1);
    }

    /** The account's addresses (the live list); the account's seed ones on first use. */
    public List<JsonObject> addresses(String nick) {
        return addresses.computeIfAbsent(nick, k -> {
            List<JsonObject> list = Collections.synchronizedList(new ArrayList<JsonObject>());
            JsonObject account = LoginApis.get() != null ? LoginApis.get().account(nick) : null;
            JsonArray seed = account != null && account.has("addresses") ? account.getAsJsonArray("addresses") : null;
            if (seed != null) {
                for (JsonElement element : seed) {
                    add(list, element.getAsJsonObject());
                }
            }
            return list;
        });
    }

    /** Adds an address with a new deliverId; the account's first one becomes the default. */
    public synchronized JsonObject addAddress(String nick, JsonObject fields) {
        return add(addresses(nick), fields);
    }

    private JsonObject add(List<JsonObject> list, JsonObject fields) {
        JsonObject address = new JsonObject();
        address.addProperty("deliverId", nextDeliverId.getAndIncrement());
        address.addProperty("status", list.isEmpty() ? "1" : "0");
        copyFields(fields, address);
        list.add(address);
        return address;
    }

    /** The account's address of that deliverId; a business error when there is none. */
    public JsonObject address(String nick, long deliverId) {
        synchronized (addresses(nick)) {
            for (JsonObject address : addresses(nick)) {
                if (address.get("deliverId").getAsLong() == deliverId) {
                    return address;
                }
            }
        }
        throw new LocalServer.ApiError("ADDRESS_NOT_FOUND", "收货地址不存在");
    }

    /** Makes the address the account's only default. */
    public synchronized void setDefault(String nick, long deliverId) {
        JsonObject chosen = address(nick, deliverId);
        for (JsonObject address : addresses(nick)) {
            address.addProperty("status", address == chosen ? "1" : "0");
        }
    }

    /** Removes the address; when it was the default, the first one left becomes the default. */
    public synchronized void delete(String nick, long deliverId) {
        JsonObject address = address(nick, deliverId);
        List<JsonObject> list = addresses(nick);
        list.remove(address);
        if ("1".equals(LocalServer.string(address, "status")) && !list.isEmpty()) {
            list.get(0).addProperty("status", "1");
        }
    }

    public void addFeedback(String nick, JsonObject entry) {
        feedback.computeIfAbsent(nick, k -> Collections.synchronizedList(new ArrayList<JsonObject>())).add(entry);
    }

    /** What the account sent as feedback, oldest first; a copy. */
    public List<JsonObject> feedback(String nick) {
        List<JsonObject> own = feedback.get(nick);
        return own != null ? new ArrayList<JsonObject>(own) : new ArrayList<JsonObject>();
    }

    static void copyFields(JsonObject from, JsonObject to) {
        for (String field : ADDRESS_FIELDS) {
            String value = LocalServer.string(from, field);
            if (value != null) {
                to.addProperty(field, value);
            }
        }
    }
}
