/*
 * Stand-in for the maker's servers, written for this app: the search APIs of the local server.
 * mtop.tmall.search.placeholder 1.0 answers the search box's placeholder hint, chosen from the
 * catalogue's hints by the request's userId (else deviceId); the first hint when it has neither.
 * The answer binds to MtopTmallSearchPlaceholderResponseData: result [ {text, query, type} ].
 * mtop.tmall.search.searchItems 1.0 filters the catalogue's items by q (every word in the title,
 * the category, the brand or the shop), cat, brand (ids, comma separated) and start_price /
 * end_price (-1: none), sorts them (s default: catalogue order, d: sales, p / pd: price up /
 * down) and answers page page_no of page_size as SearchResult's JSON in data.result: item
 * [ {item_id, title, price, sold, img} ], total_results, brand_list (the brands of all matching
 * items), pricerange_list, minisites (the shops the words name).
 * GET {base}/http/sug?area=...: the suggest host. area "tmall-hq" answers the hot keywords,
 * {model: {list: [ {query} ]}}: the category and brand names, best month sales first; any other
 * area answers suggestions for q, {result: [ [text, count] ]}: the names and titles holding q.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SearchApis {

    /** ShadingHint.TYPE_LIULIANGBAO: the type the app picks from a list of several. */
    static final int TYPE_LIULIANGBAO = 1;

    private SearchApis() {
    }

    static void register(final LocalServer server) {
        server.mtop("mtop.tmall.search.placeholder", "1.0", (data, sid) -> placeholder(server, data));
        server.mtop("mtop.tmall.search.searchItems", "1.0", (data, sid) -> searchItems(server.catalogue(), data));
        server.http("sug", query -> "tmall-hq".equals(query.get("area"))
                ? hotKeywords(server.catalogue()) : suggestions(server.catalogue(), query.get("q")));
    }

    static JsonObject searchItems(Catalogue catalogue, JsonObject request) {
        String q = LocalServer.string(request, "q");
        String cat = LocalServer.string(request, "cat");
        List<String> brandIds = new ArrayList<String>();
        String brand = LocalServer.string(request, "brand");
        if (brand != null) {
            for (String id : brand.split(",")) {
                if (!id.trim().isEmpty()) {
                    brandIds.add(id.trim());
                }
            }
        }
        double start = number(request, "start_price", -1);
        double end = number(request, "end_price", -1);
        List<JsonObject> found = new ArrayList<JsonObject>();
        Map<String, JsonObject> brands = new LinkedHashMap<String, JsonObject>();
        for (JsonElement element : catalogue.items()) {
            JsonObject item = element.getAsJsonObject();
            JsonObject itemBrand = brandOf(catalogue, item);
            if (!matches(catalogue, item, itemBrand, q)
                    || (cat != null && !cat.equals(item.get("category").getAsString()))) {
                continue;
            }
            if (itemBrand != null && !brands.containsKey(itemBrand.get("id").getAsString())) {
                brands.put(itemBrand.get("id").getAsString(), itemBrand);
            }
            double price = item.get("price").getAsDouble();
            if ((!brandIds.isEmpty() && (itemBrand == null || !brandIds.contains(itemBrand.get("id").getAsString())))
                    || (start >= 0 && price < start) || (end >= 0 && price > end)) {
                continue;
            }
            found.add(item);
        }
        String sort = LocalServer.string(request, "sort");
        if ("d".equals(sort)) {
            found.sort(Comparator.comparingLong((JsonObject item) -> catalogue.monthSales(item.get("id").getAsLong())).reversed());
        } else if ("p".equals(sort)) {
            found.sort(Comparator.comparingDouble((JsonObject item) -> item.get("price").getAsDouble()));
        } else if ("pd".equals(sort)) {
            found.sort(Comparator.comparingDouble((JsonObject item) -> item.get("price").getAsDouble()).reversed());
        }
        long pageSize = Math.max(1, (long) number(request, "page_size", 20));
        long pageNo = Math.max(1, (long) number(request, "page_no", 1));
        JsonArray items = new JsonArray();
        for (long i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            JsonObject item = found.get((int) i);
            JsonObject answer = new JsonObject();
            answer.addProperty("item_id", item.get("id").getAsLong());
            answer.addProperty("title", LocalServer.string(item, "title"));
            answer.addProperty("price", LocalServer.string(item, "price"));
            answer.addProperty("sold", String.valueOf(catalogue.monthSales(item.get("id").getAsLong())));
            JsonArray pictures = item.getAsJsonArray("pictures");
            answer.addProperty("img", pictures != null && pictures.size() > 0 ? pictures.get(0).getAsString() : null);
            items.add(answer);
        }
        JsonArray brandList = new JsonArray();
        for (JsonObject b : brands.values()) {
            JsonObject answer = new JsonObject();
            answer.addProperty("brand_id", b.get("id").getAsLong());
            answer.addProperty("brand_name", LocalServer.string(b, "name"));
            answer.addProperty("logo", LocalServer.string(b, "logo"));
            answer.addProperty("is_selected", brandIds.contains(b.get("id").getAsString()));
            brandList.add(answer);
        }
        JsonObject result = new JsonObject();
        result.add("item", items);
        result.addProperty("total_results", found.size());
        result.add("brand_list", brandList);
        result.add("pricerange_list", priceRanges(found, start, end));
        result.add("minisites", minisites(catalogue, q));
        JsonObject data = new JsonObject();
        data.addProperty("result", result.toString());
        return data;
    }

    /** Two ranges split at the middle price of the found items, with their share in percent. */
    private static JsonArray priceRanges(List<JsonObject> found, double start, double end) {
        JsonArray ranges = new JsonArray();
        if (found.size() < 2) {
            return ranges;
        }
        List<Double> prices = new ArrayList<Double>();
        for (JsonObject item : found) {
            prices.add(item.get("price").getAsDouble());
        }
        prices.sort(null);
        double middle = Math.floor(prices.get(prices.size() / 2));
        int below = 0;
        for (double price : prices) {
            below += price < middle ? 1 : 0;
        }
        double[][] bounds = {{0, middle}, {middle, Math.ceil(prices.get(prices.size() - 1))}};
        int[] shares = {below * 100 / prices.size(), 100 - below * 100 / prices.size()};
        for (int i = 0; i < 2; i++) {
            JsonObject range = new JsonObject();
            range.addProperty("start_price", bounds[i][0]);
            range.addProperty("end_price", bounds[i][1]);
            range.addProperty("percentage", shares[i]);
            range.addProperty("is_selected", start == bounds[i][0] && end == bounds[i][1]);
            ranges.add(range);
        }
        return ranges;
    }

    /** The shops whose nick, title or brand name holds the whole query. */
    private static JsonArray minisites(Catalogue catalogue, String q) {
        JsonArray minisites = new JsonArray();
        if (q == null || q.trim().isEmpty()) {
            return minisites;
        }
        String term = q.trim().toLowerCase(Locale.ROOT);
        for (JsonElement element : catalogue.shops()) {
            JsonObject shop = element.getAsJsonObject();
            JsonObject brand = null;
            for (JsonElement b : catalogue.brands()) {
                if (b.getAsJsonObject().get("shopId").getAsLong() == shop.get("id").getAsLong()) {
                    brand = b.getAsJsonObject();
                }
            }
            if (holds(LocalServer.string(shop, "nick"), term) || holds(LocalServer.string(shop, "title"), term)
                    || (brand != null && holds(LocalServer.string(brand, "name"), term))) {
                JsonObject minisite = new JsonObject();
                minisite.addProperty("id", shop.get("id").getAsLong());
                minisite.addProperty("shop_id", shop.get("id").getAsLong());
                minisite.addProperty("shop_name", LocalServer.string(shop, "title"));
                minisite.addProperty("name", LocalServer.string(shop, "nick"));
                minisite.addProperty("desc", LocalServer.string(shop, "domain"));
                minisite.addProperty("logo", brand != null ? LocalServer.string(brand, "logo") : null);
                minisites.add(minisite);
            }
        }
        return minisites;
    }

    static JsonObject hotKeywords(Catalogue catalogue) {
        Map<String, Long> sales = new LinkedHashMap<String, Long>();
        for (JsonElement element : catalogue.items()) {
            JsonObject item = element.getAsJsonObject();
            long sold = catalogue.monthSales(item.get("id").getAsLong());
            for (JsonElement c : catalogue.categories()) {
                if (c.getAsJsonObject().get("id").getAsLong() == item.get("category").getAsLong()) {
                    sales.merge(LocalServer.string(c.getAsJsonObject(), "name"), sold, Long::sum);
                }
            }
            JsonObject brand = brandOf(catalogue, item);
            if (brand != null) {
                sales.merge(LocalServer.string(brand, "name"), sold, Long::sum);
            }
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<Map.Entry<String, Long>>(sales.entrySet());
        ranked.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> entry : ranked) {
            JsonObject keyword = new JsonObject();
            keyword.addProperty("query", entry.getKey());
            list.add(keyword);
        }
        JsonObject model = new JsonObject();
        model.add("list", list);
        JsonObject answer = new JsonObject();
        answer.add("model", model);
        return answer;
    }

    static JsonObject suggestions(Catalogue catalogue, String q) {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        String term = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        if (!term.isEmpty()) {
            for (JsonElement element : catalogue.items()) {
                JsonObject item = element.getAsJsonObject();
                JsonObject brand = brandOf(catalogue, item);
                for (JsonElement c : catalogue.categories()) {
                    String name = LocalServer.string(c.getAsJsonObject(), "name");
                    if (c.getAsJsonObject().get("id").getAsLong() == item.get("category").getAsLong() && holds(name, term)) {
                        counts.merge(name, 1, Integer::sum);
                    }
                }
                if (brand != null && holds(LocalServer.string(brand, "name"), term)) {
                    counts.merge(LocalServer.string(brand, "name"), 1, Integer::sum);
                }
                if (holds(LocalServer.string(item, "title"), term)) {
                    counts.merge(LocalServer.string(item, "title"), 1, Integer::sum);
                }
            }
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            JsonArray row = new JsonArray();
            row.add(entry.getKey());
            row.add(String.valueOf(entry.getValue()));
            result.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    /** Whether every word of q is in the item's title, category, brand or shop; a blank q matches all. */
    private static boolean matches(Catalogue catalogue, JsonObject item, JsonObject brand, String q) {
        if (q == null) {
            return true;
        }
        StringBuilder text = new StringBuilder(LocalServer.string(item, "title"));
        for (JsonElement c : catalogue.categories()) {
            if (c.getAsJsonObject().get("id").getAsLong() == item.get("category").getAsLong()) {
                text.append(' ').append(LocalServer.string(c.getAsJsonObject(), "name"));
            }
        }
        if (brand != null) {
            text.append(' ').append(LocalServer.string(brand, "name"));
        }
        JsonObject shop = catalogue.shop(item.get("shopId").getAsLong());
        if (shop != null) {
            text.append(' ').append(LocalServer.string(shop, "nick"));
        }
        String all = text.toString().toLowerCase(Locale.ROOT);
        for (String word : q.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!all.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject brandOf(Catalogue catalogue, JsonObject item) {
        for (JsonElement element : catalogue.brands()) {
            JsonObject brand = element.getAsJsonObject();
            if (brand.get("shopId").getAsLong() == item.get("shopId").getAsLong()) {
                return brand;
            }
        }
        return null;
    }

    private static boolean holds(String text, String term) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(term);
    }

    private static double number(JsonObject request, String name, double absent) {
        String value = LocalServer.string(request, name);
        try {
            return value == null ? absent : new BigDecimal(value).doubleValue();
        } catch (NumberFormatException e) {
            return absent;
        }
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
