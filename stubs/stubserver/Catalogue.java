/*
 * Stand-in for the maker's servers, written for this app: the catalogue the local server answers
 * from, read from catalogue.json next to this class. "{base}" in the file stands for the server's
 * base URL (pictures and packages are served by the server itself) and is filled in on loading.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class Catalogue {

    private final JsonObject root;

    private Catalogue(JsonObject root) {
        this.root = root;
    }

    static Catalogue load(String baseUrl) {
        return new Catalogue(readJson("catalogue.json", baseUrl));
    }

    /** Reads one of the server's data files, with "{base}" replaced by the server's base URL. */
    static JsonObject readJson(String name, String baseUrl) {
        InputStream in = LocalServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("stubserver/" + name + " is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stubserver/" + name + " could not be read", e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public JsonArray categories() {
        return array("categories");
    }

    /** The second level of categories: id, parent (a category id) and name each. */
    public JsonArray subCategories() {
        return array("subCategories");
    }

    public JsonArray shops() {
        return array("shops");
    }

    public JsonArray items() {
        return array("items");
    }

    /** The search box's placeholder hints: text and query each. */
    public JsonArray hints() {
        return array("hints");
    }

    /** Per shop: seller id, picture, area, location, DSR scores and promotion (item detail, shop page). */
    public JsonArray sellers() {
        return array("sellers");
    }

    /** The delivery areas: provinces with their cities. */
    public JsonArray areas() {
        return array("areas");
    }

    /** The buyers' rates of the items. */
    public JsonArray rates() {
        return array("rates");
    }

    /** The rate tags (attribute, title, score) the rates carry. */
    public JsonArray rateTags() {
        return array("rateTags");
    }

    public JsonObject seller(long shopId) {
        return find(sellers(), "shopId", shopId);
    }

    /** The shops' bonuses and coupons: shopId, activityId, type (1 bonus, 2 coupon), discountFee, desc, validTime. */
    public JsonArray shopBonuses() {
        return array("shopBonuses");
    }

    /** The brands: id, name, logo and the shop (shopId) whose items carry the brand. */
    public JsonArray brands() {
        return array("brands");
    }

    /** The items' sales of the last month by item id; 0 for an item it does not name. */
    public long monthSales(long itemId) {
        JsonElement sales = root.get("monthSales");
        JsonElement sold = sales != null && sales.isJsonObject() ? sales.getAsJsonObject().get(String.valueOf(itemId)) : null;
        return sold != null ? sold.getAsLong() : 0;
    }

    /** The home page's floors, top to bottom: aid and template each (superbrand: title, subTitle). */
    public JsonArray floors() {
        return array("floors");
    }

    /** The newest app version offered (group, version, info, url, size, md5, pri); null for none. */
    public JsonObject update() {
        JsonElement update = root.get("update");
        if (update == null || !update.isJsonObject() || update.getAsJsonObject().size() == 0) {
            return null;
        }
        return update.getAsJsonObject().deepCopy();
    }

    public JsonObject shop(long shopId) {
        return find(shops(), "id", shopId);
    }

    public JsonObject item(long itemId) {
        return find(items(), "id", itemId);
    }

    /**
     * The shop whose domain is the given host ("name.tmall.com", also "name.m.tmall.com") or its
     * first label ("name"); null for none.
     */
    public JsonObject shopByDomain(String domain) {
        if (domain == null) {
            return null;
        }
        String host = domain.trim().toLowerCase(Locale.ROOT).replace(".m.tmall.com", ".tmall.com");
        for (JsonElement element : shops()) {
            JsonObject shop = element.getAsJsonObject();
            String shopDomain = shop.get("domain").getAsString().toLowerCase(Locale.ROOT);
            if (shopDomain.equals(host) || shopDomain.startsWith(host + ".")) {
                return shop.deepCopy();
            }
        }
        return null;
    }

    private JsonArray array(String name) {
        JsonElement array = root.get(name);
        return array != null && array.isJsonArray() ? array.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private static JsonObject find(JsonArray array, String key, long id) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && object.get(key).getAsLong() == id) {
                return object.deepCopy();
            }
        }
        return null;
    }
}
