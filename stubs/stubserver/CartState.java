/*
 * Stand-in for the maker's servers, written for this app: the shopping carts the local server
 * keeps in memory, one per user (the session's userId). A cart line is {cartId, itemId, skuId,
 * quantity, checked}; cart ids are unique over the server. The cart APIs (CartApis), the add-bag
 * API and the order APIs (OrderApis) share these carts; it also keeps the shop bonuses each user
 * took. reset() empties them.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class CartState {

    private final Map<String, Map<String, JsonObject>> carts = new LinkedHashMap<String, Map<String, JsonObject>>();
    private final Map<String, List<Long>> takenBonuses = new LinkedHashMap<String, List<Long>>();
    private final AtomicLong nextCartId = new AtomicLong(5000001L);

    /**
     * Adds quantity of the item (and SKU, may be null) to the user's cart: the line of the same
     * item and SKU grows, otherwise a new checked line is made. Answers a copy of the line.
     */
    public synchronized JsonObject add(String userId, long itemId, String skuId, long quantity) {
        Map<String, JsonObject> cart = cart(userId);
        for (JsonObject line : cart.values()) {
            if (line.get("itemId").getAsLong() == itemId && same(skuId, LocalServer.string(line, "skuId"))) {
                line.addProperty("quantity", line.get("quantity").getAsLong() + quantity);
                return line.deepCopy();
            }
        }
        JsonObject line = new JsonObject();
        String cartId = String.valueOf(nextCartId.getAndIncrement());
        line.addProperty("cartId", cartId);
        line.addProperty("itemId", itemId);
        if (skuId != null) {
            line.addProperty("skuId", skuId);
        }
        line.addProperty("quantity", quantity);
        line.addProperty("checked", true);
        cart.put(cartId, line);
        return line.deepCopy();
    }

    /** The user's cart lines, oldest first (copies). */
    public synchronized List<JsonObject> list(String userId) {
        List<JsonObject> lines = new ArrayList<JsonObject>();
        for (JsonObject line : cart(userId).values()) {
            lines.add(line.deepCopy());
        }
        return lines;
    }

    /** The line of the cart id, or null (a copy). */
    public synchronized JsonObject line(String userId, String cartId) {
        JsonObject line = cart(userId).get(cartId);
        return line != null ? line.deepCopy() : null;
    }

    /** Sets the quantity and/or checked flag (null leaves it) of a line; false when there is none. */
    public synchronized boolean update(String userId, String cartId, Long quantity, Boolean checked) {
        JsonObject line = cart(userId).get(cartId);
        if (line == null) {
            return false;
        }
        if (quantity != null) {
            line.addProperty("quantity", quantity);
        }
        if (checked != null) {
            line.addProperty("checked", checked);
        }
        return true;
    }

    /** Removes the line; false when there is none. */
    public synchronized boolean remove(String userId, String cartId) {
        return cart(userId).remove(cartId) != null;
    }

    /** Records that the user took the shop bonus or coupon; false when it was taken before. */
    public synchronized boolean takeBonus(String userId, long activityId) {
        List<Long> taken = takenBonuses.computeIfAbsent(userId, k -> new ArrayList<Long>());
        if (taken.contains(activityId)) {
            return false;
        }
        taken.add(activityId);
        return true;
    }

    public synchronized boolean tookBonus(String userId, long activityId) {
        List<Long> taken = takenBonuses.get(userId);
        return taken != null && taken.contains(activityId);
    }

    synchronized void clear() {
        carts.clear();
        takenBonuses.clear();
    }

    private Map<String, JsonObject> cart(String userId) {
        Map<String, JsonObject> cart = carts.get(userId);
        if (cart == null) {
            cart = new LinkedHashMap<String, JsonObject>();
            carts.put(userId, cart);
        }
        return cart;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
