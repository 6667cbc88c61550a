/*
 * Stand-in for the maker's servers, written for this app: the home page's APIs of the local
 * server, computed from the catalogue's floors, categories, shops and items.
 *   GET {base}/http/recommend2.htm?appId=a,b,...  one entry per known app id: the floor list
 *       (FLOOR_LIST_IDS: data [{aid, template}]), a floor's data (by its aid and template), the
 *       super brand parts (brands, banners, items) and the day's deals (TEMAI: list of shops).
 *   GET {base}/http/recommend.htm?appId=&pageSize=&page=  recommended items, a page at a time,
 *       with hasMore; appId HOT_MARKET answers the hot markets (the shops).
 *   GET {base}/http/open.json?cmd=getTopics&pageSize=&page=  the day's topics, one a category.
 *   MTOP mtop.common.getTimestamp *  the server's clock: t (ms, as text).
 * Links point at the server: items {base}/item.htm?id=, shops {base}/shop.htm?shop_id=,
 * categories {base}/search.htm?cat=; pictures {base}/img/<name>.png.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

final class HomeApis {

    /** The floor-list ids of ContentBiz.APP_ID (online, other environments). */
    static final List<String> FLOOR_LIST_IDS = Arrays.asList("2014121701", "201505250");
    static final String BRANDS = "05011";
    static final String BRAND_BANNERS = "201505051520";
    static final String BRAND_ITEMS = "201506173";
    static final String TEMAI = "03590";
    static final String HOT_MARKET = "201505121439";

    private HomeApis() {
    }

    static void register(final LocalServer server) {
        server.http("recommend2.htm", query -> recommend2(server, query));
        server.http("recommend.htm", query -> recommend(server, query));
        server.http("open.json", query -> topics(server, query));
        server.mtop("mtop.common.getTimestamp", "*", (data, sid) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("t", String.valueOf(System.currentTimeMillis()));
            return answer;
        });
    }

    static JsonObject recommend2(LocalServer server, Map<String, String> query) {
        JsonObject answer = new JsonObject();
        String ids = query.get("appId");
        if (ids == null) {
            throw new IllegalArgumentException("appId missing");
        }
        for (String appId : ids.split(",")) {
            JsonObject entry = entry(server, appId.trim());
            if (entry != null) {
                answer.add(appId.trim(), entry);
            }
        }
        return answer;
    }

    /** The answer for one app id; null for an id the server does not know. */
    private static JsonObject entry(LocalServer server, String appId) {
        Catalogue catalogue = server.catalogue();
        if (FLOOR_LIST_IDS.contains(appId)) {
            return withData(catalogue.floors());
        } else if (BRANDS.equals(appId) || BRAND_BANNERS.equals(appId)) {
            JsonArray brands = new JsonArray();
            for (JsonElement shop : catalogue.shops()) {
                JsonObject brand = new JsonObject();
                String id = id(shop);
                brand.addProperty("imgUrl", image(server, "brand_" + id));
                brand.addProperty("maskUrl", image(server, "brand_mask_" + id));
                brand.addProperty("action", shopLink(server, id));
                brands.add(brand);
            }
            return withData(brands);
        } else if (BRAND_ITEMS.equals(appId)) {
            JsonArray items = new JsonArray();
            for (JsonElement element : catalogue.items()) {
                JsonObject item = element.getAsJsonObject();
                JsonObject cell = new JsonObject();
                cell.addProperty("imgUrl", picture(item));
                cell.addProperty("bigUrl", image(server, "shop_" + LocalServer.string(item, "shopId")));
                cell.addProperty("maskUrl", image(server, "brand_mask_" + LocalServer.string(item, "shopId")));
                cell.addProperty("action", itemLink(server, id(item)));
                items.add(cell);
            }
            return withData(items);
        } else if (TEMAI.equals(appId)) {
            return deals(server);
        }
        for (JsonElement element : catalogue.floors()) {
            JsonObject floor = element.getAsJsonObject();
            if (appId.equals(LocalServer.string(floor, "aid"))) {
                return floorData(server, floor);
            }
        }
        return null;
    }

    private static JsonObject floorData(LocalServer server, JsonObject floor) {
        Catalogue catalogue = server.catalogue();
        String template = String.valueOf(LocalServer.string(floor, "template"));
        JsonArray data = new JsonArray();
        JsonObject answer = withData(data);
        switch (template) {
            case "bannerfull":
                for (JsonElement shop : catalogue.shops()) {
                    JsonObject banner = new JsonObject();
                    banner.addProperty("name", LocalServer.string(shop.getAsJsonObject(), "title"));
                    banner.addProperty("title", LocalServer.string(shop.getAsJsonObject(), "title"));
                    banner.addProperty("img", image(server, "banner_" + id(shop)));
                    banner.addProperty("link", shopLink(server, id(shop)));
                    data.add(banner);
                }
                break;
            case "navigationfull":
                for (JsonElement category : catalogue.categories()) {
                    JsonObject button = new JsonObject();
                    button.addProperty("name", LocalServer.string(category.getAsJsonObject(), "name"));
                    button.addProperty("img", image(server, "category_" + id(category)));
                    button.addProperty("link", categoryLink(server, id(category)));
                    data.add(button);
                }
                break;
            case "superbrand":
                answer.addProperty("title", LocalServer.string(floor, "title"));
                answer.addProperty("subTitle", LocalServer.string(floor, "subTitle"));
                answer.addProperty("subTitleIcon", image(server, "brands"));
                answer.addProperty("action", server.baseUrl() + "/brands.htm");
                break;
            case "temai":
                // the two cheapest items stand beside the deals
                JsonArray items = catalogue.items();
                for (int n = 0; n < 2 && items.size() > 0; n++) {
                    int cheapest = 0;
                    for (int i = 1; i < items.size(); i++) {
                        if (price(items.get(i)) < price(items.get(cheapest))) {
                            cheapest = i;
                        }
                    }
                    JsonObject item = items.remove(cheapest).getAsJsonObject();
                    JsonObject cell = new JsonObject();
                    cell.addProperty("img", picture(item));
                    cell.addProperty("link", itemLink(server, id(item)));
                    data.add(cell);
                }
                break;
            case "hotmarket":
                for (JsonElement category : catalogue.categories()) {
                    data.add(market(server, LocalServer.string(category.getAsJsonObject(), "name"),
                            itemsOf(catalogue, "category", id(category)).size() + " items",
                            image(server, "category_" + id(category)), categoryLink(server, id(category))));
                }
                break;
            default:
                break;
        }
        return answer;
    }

    /** The day's deals: one a shop, with its items, ending at the server's next midnight. */
    private static JsonObject deals(LocalServer server) {
        Catalogue catalogue = server.catalogue();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long start = midnight.getTimeInMillis();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        JsonArray list = new JsonArray();
        for (JsonElement element : catalogue.shops()) {
            JsonObject shop = element.getAsJsonObject();
            JsonArray items = itemsOf(catalogue, "shopId", id(shop));
            JsonArray itemList = new JsonArray();
            double lowest = Double.MAX_VALUE;
            for (JsonElement itemElement : items) {
                JsonObject item = itemElement.getAsJsonObject();
                long stock = 0;
                for (JsonElement sku : item.getAsJsonArray("skus")) {
                    stock += sku.getAsJsonObject().get("quantity").getAsLong();
                }
                JsonObject dealItem = new JsonObject();
                dealItem.addProperty("itemId", id(item));
                dealItem.addProperty("itemTitle", LocalServer.string(item, "title"));
                dealItem.addProperty("price", price(item));
                dealItem.addProperty("stock", stock);
                dealItem.addProperty("itemPictUrl", picture(item));
                dealItem.addProperty("itemUrl", itemLink(server, id(item)));
                itemList.add(dealItem);
                lowest = Math.min(lowest, price(item));
            }
            JsonObject deal = new JsonObject();
            deal.addProperty("brandId", id(shop));
            deal.addProperty("brandName", LocalServer.string(shop, "nick"));
            deal.addProperty("brandTitle", LocalServer.string(shop, "title"));
            deal.addProperty("brandImg", image(server, "banner_" + id(shop)));
            deal.addProperty("brandLogo", image(server, "shop_" + id(shop)));
            deal.addProperty("brandUrl", shopLink(server, id(shop)));
            deal.addProperty("promotionText", items.size() == 0 ? "" : String.format("from ¥%.2f", lowest));
            deal.addProperty("startTime", start);
            deal.addProperty("endTime", midnight.getTimeInMillis());
            deal.addProperty("itemNum", items.size());
            deal.addProperty("saleOutNum", 0);
            deal.add("itemList", itemList);
            list.add(deal);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", TEMAI);
        answer.addProperty("currentDateLong", System.currentTimeMillis());
        answer.addProperty("hasMore", false);
        answer.add("list", list);
        return answer;
    }

    /** Recommended items a page at a time (page from 1); HOT_MARKET answers the shops as markets. */
    static JsonObject recommend(LocalServer server, Map<String, String> query) {
        Catalogue catalogue = server.catalogue();
        JsonArray data = new JsonArray();
        JsonObject answer = withData(data);
        if (HOT_MARKET.equals(query.get("appId"))) {
            for (JsonElement shop : catalogue.shops()) {
                data.add(market(server, LocalServer.string(shop.getAsJsonObject(), "title"),
                        itemsOf(catalogue, "shopId", id(shop)).size() + " items",
                        image(server, "shop_" + id(shop)), shopLink(server, id(shop))));
            }
            return answer;
        }
        int pageSize = number(query.get("pageSize"), 10);
        int page = number(query.get("page"), 1);
        JsonArray items = catalogue.items();
        int from = Math.max(0, (page - 1) * pageSize);
        for (int i = from; i < Math.min(items.size(), from + pageSize); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            JsonObject category = null;
            for (JsonElement element : catalogue.categories()) {
                if (id(element).equals(LocalServer.string(item, "category"))) {
                    category = element.getAsJsonObject();
                }
            }
            JsonObject shop = catalogue.shop(item.get("shopId").getAsLong());
            JsonObject cell = new JsonObject();
            cell.addProperty("type", "27");
            cell.addProperty("itemId", id(item));
            cell.addProperty("title", LocalServer.string(item, "title"));
            cell.addProperty("recReason", category != null ? LocalServer.string(category, "name") : "");
            cell.addProperty("price", LocalServer.string(item, "price"));
            cell.addProperty("imgUrl", picture(item));
            cell.addProperty("subTitle", shop != null ? LocalServer.string(shop, "title") : "");
            cell.add("tags", new JsonArray());
            cell.addProperty("action", itemLink(server, id(item)));
            data.add(cell);
        }
        answer.addProperty("hasMore", from + pageSize < items.size());
        return answer;
    }

    /** The day's topics, one a category, a page at a time. */
    static JsonObject topics(LocalServer server, Map<String, String> query) {
        if (!"getTopics".equals(query.get("cmd"))) {
            throw new IllegalArgumentException("unknown cmd " + query.get("cmd"));
        }
        JsonArray categories = server.catalogue().categories();
        int pageSize = number(query.get("pageSize"), 10);
        int from = Math.max(0, (number(query.get("page"), 1) - 1) * pageSize);
        JsonArray topics = new JsonArray();
        for (int i = from; i < Math.min(categories.size(), from + pageSize); i++) {
            JsonObject category = categories.get(i).getAsJsonObject();
            JsonObject topic = new JsonObject();
            topic.addProperty("topicContentId", id(category));
            topic.addProperty("introForPad", "Today: " + LocalServer.string(category, "name"));
            topic.addProperty("coverForPadUrl", image(server, "topic_" + id(category)));
            topics.add(topic);
        }
        JsonObject data = new JsonObject();
        data.add("topics", topics);
        data.addProperty("hasNext", from + pageSize < categories.size());
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject market(LocalServer server, String title, String subTitle, String img, String link) {
        JsonObject market = new JsonObject();
        market.addProperty("title", title);
        market.addProperty("subTitle", subTitle);
        market.addProperty("imgUrl", img);
        market.addProperty("pad-action", link);
        return market;
    }

    private static JsonArray itemsOf(Catalogue catalogue, String key, String id) {
        JsonArray items = new JsonArray();
        for (JsonElement item : catalogue.items()) {
            if (id.equals(LocalServer.string(item.getAsJsonObject(), key))) {
                items.add(item);
            }
        }
        return items;
    }

    private static JsonObject withData(JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static String id(JsonElement object) {
        return LocalServer.string(object.getAsJsonObject(), "id");
    }

    private static double price(JsonElement item) {
        return Double.parseDouble(LocalServer.string(item.getAsJsonObject(), "price"));
    }

    private static String picture(JsonObject item) {
        JsonArray pictures = item.getAsJsonArray("pictures");
        return pictures != null && pictures.size() > 0 ? pictures.get(0).getAsString() : "";
    }

    private static String image(LocalServer server, String name) {
        return server.baseUrl() + "/img/" + name + ".png";
    }

    private static String itemLink(LocalServer server, String id) {
        return server.baseUrl() + "/item.htm?id=" + id;
    }

    private static String shopLink(LocalServer server, String id) {
        return server.baseUrl() + "/shop.htm?shop_id=" + id;
    }

    private static String categoryLink(LocalServer server, String id) {
        return server.baseUrl() + "/search.htm?cat=" + id;
    }

    private static int number(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
