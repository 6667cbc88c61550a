/*
 * Stand-in for the maker's servers, written for this app: what the local server keeps in memory
 * between calls. Each feature adds the maps its handlers need (cart, orders, addresses,
 * favourites, ...) and clears them in clear().
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServerState {

    /** Signed-in sessions by sid; the sign-in feature fills them. */
    public final Map<String, JsonObject> sessions = new ConcurrentHashMap<String, JsonObject>();

    /** The signed-in session of sid; the business error SESSION_EXPIRED with the message without one. */
    public JsonObject session(String sid, String message) {
        JsonObject session = sid != null ? sessions.get(sid) : null;
        if (session == null) {
            throw new LocalServer.ApiError("SESSION_EXPIRED", message);
        }
        return session;
    }

    /** The shopping carts by user (cart APIs, add-bag, orders). */
    public final CartState carts = new CartState();

    /** Footprints (viewed items: itemId, time) by nick, newest first; FootprintApis keeps them. */
    public final Map<String, List<JsonObject>> footprints = new ConcurrentHashMap<String, List<JsonObject>>();
    /** Orders per buyer; order creation, the order list and its operations share them. */
    public final OrderState orders = new OrderState();

    /** The update offered to the app's group; null for none. Starts as the catalogue's. */
    volatile JsonObject updateOffer;

    /** Addresses and feedback per account; the account pages share them. */
    public final AccountState account = new AccountState();

    /** Each user's favourite items and shops (item detail, shop page, favourites page). */
    public final FavouriteState favourites = new FavouriteState();

    /** The login component's device reports by apdid (DeviceReportApis). */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<String, JsonObject>();

    /** The anti-trojan SDK's last app scan per utdid (DeviceReportApis). */
    public final Map<String, JsonObject> appScans = new ConcurrentHashMap<String, JsonObject>();

    void clear() {
        sessions.clear();
        carts.clear();
        footprints.clear();
        updateOffer = null;
        account.clear();
        orders.clear();
        favourites.clear();
        devices.clear();
        appScans.clear();
    }
}
