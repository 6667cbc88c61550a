/*
 * Stand-in for the maker's servers, written for this app: the shop page APIs of the local server,
 * computed from the catalogue's shops, sellers, categories, items and rates and the favourites in
 * ServerState.
 *
 *   mtop.taobao.shopInfoService.getShopInfo 1.0     shopId | sellerNick | sellerId -> {shopDetail,
 *                                                    cat}; an unknown shop answers {ret:
 *                                                    "SHOP_NOT_EXIST"}
 *   mtop.shop.getWapShopInfo 1.0                    shopId -> the shop's card, tempClose "0"
 *   com.taobao.search.api.getShopItemList 2.0       uid (seller id), catId ("-1" = all), sort,
 *                                                    currentPage, pageSize
 *   mtop.tmall.InShopSearchService.searchShopItems  shop_id, q (in the title or category name),
 *   1.0                                              sort, page_no, page_size -> {result: JSON}
 *
 * Sorts: coefp (catalogue order), oldstarts (newest first), bid / _bid (price up / down),
 * hotsell (most sold first; sold = the catalogue's month sales).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class ShopPageApis {

    private ShopPageApis() {
    }

    static void register(final LocalServer server) {
        server.mtop("mtop.taobao.shopInfoService.getShopInfo", "1.0", (data, sid) -> shopInfo(server, data, sid));
        server.mtop("mtop.shop.getWapShopInfo", "1.0", (data, sid) -> wapShopInfo(server, data));
        server.mtop("com.taobao.search.api.getShopItemList", "2.0", (data, sid) -> itemList(server, data));
        server.mtop("mtop.tmall.InShopSearchService.searchShopItems", "1.0", (data, sid) -> search(server, data));
    }

    /** The catalogue's shop of the id; a business error for none. */
    static JsonObject shop(LocalServer server, String id) {
        JsonObject shop = null;
        try {
            shop = id != null ? server.catalogue().shop(Long.parseLong(id.trim())) : null;
        } catch (NumberFormatException e) {
            shop = null;
        }
        if (shop == null) {
            throw new LocalServer.ApiError("SHOP_NOT_EXIST", "店铺不存在");
        }
        return shop;
    }

    /** The shop of a positive shopId, else of sellerNick, else of sellerId; null for none. */
    private static JsonObject find(LocalServer server, JsonObject request) {
        String nick = LocalServer.string(request, "sellerNick");
        long shopId = number(request, "shopId");
        long sellerId = number(request, "sellerId");
        for (JsonElement element : server.catalogue().shops()) {
            JsonObject shop = element.getAsJsonObject();
            long id = shop.get("id").getAsLong();
            JsonObject seller = server.catalogue().seller(id);
            if (shopId > 0 ? id == shopId
                    : nick != null ? nick.equals(LocalServer.string(shop, "nick"))
                    : seller != null && sellerId > 0 && seller.get("sellerId").getAsLong() == sellerId) {
                return shop;
            }
        }
        return null;
    }

    private static JsonObject shopInfo(LocalServer server, JsonObject request, String sid) {
        JsonObject shop = find(server, request);
        JsonObject data = new JsonObject();
        if (shop == null) {
            data.addProperty("ret", "SHOP_NOT_EXIST");
            return data;
        }
        long shopId = shop.get("id").getAsLong();
        JsonObject seller = server.catalogue().seller(shopId);
        JsonObject detail = new JsonObject();
        detail.addProperty("id", shopId);
        detail.addProperty("sellerId", seller.get("sellerId").getAsLong());
        detail.addProperty("nick", LocalServer.string(shop, "nick"));
        detail.addProperty("title", LocalServer.string(shop, "title"));
        detail.addProperty("picUrl", LocalServer.string(seller, "picture"));
        String[] place = place(server, seller);
        detail.addProperty("prov", place[0]);
        detail.addProperty("city", place[1]);
        detail.addProperty("isMall", true);
        detail.addProperty("hideDsr", false);
        JsonObject session = sid != null ? server.state().sessions.get(sid) : null;
        detail.addProperty("isCollect", session != null && server.state().favourites.contains(
                LocalServer.string(session, "userId"), FavouriteState.SHOPS, shopId));
        detail.addProperty("collectorCount", server.state().favourites.collectors(FavouriteState.SHOPS, shopId));
        JsonObject score = new JsonObject();
        for (JsonElement element : seller.getAsJsonArray("dsr")) {
            JsonObject dsr = element.getAsJsonObject();
            String title = LocalServer.string(dsr, "title");
            String key = title.contains("描述") ? "m" : title.contains("服务") ? "s" : "c";
            score.addProperty(key.equals("m") ? "merchandisScore" : key.equals("s") ? "serviceScore" : "consignmentScore",
                    LocalServer.string(dsr, "score"));
            score.addProperty(key + "g", LocalServer.string(dsr, "highGap"));
        }
        detail.add("shopDSRScore", score);
        data.add("shopDetail", detail);

        JsonArray cats = new JsonArray();
        for (JsonElement element : server.catalogue().categories()) {
            JsonObject category = element.getAsJsonObject();
            if (!items(server, shopId, category.get("id").getAsString()).isEmpty()) {
                JsonObject cat = new JsonObject();
                cat.addProperty("id", category.get("id").getAsString());
                cat.addProperty("name", LocalServer.string(category, "name"));
                cat.add("subCats", new JsonArray());
                cats.add(cat);
            }
        }
        JsonObject cat = new JsonObject();
        cat.add("cats", cats);
        data.add("cat", cat);
        return data;
    }

    /** The seller's province and city, without the 省/市 endings ("北京", "北京" for Beijing). */
    private static String[] place(LocalServer server, JsonObject seller) {
        String areaId = LocalServer.string(seller, "areaId");
        for (JsonElement element : server.catalogue().areas()) {
            JsonObject province = element.getAsJsonObject();
            for (JsonElement city : province.getAsJsonArray("cities")) {
                if (areaId.equals(LocalServer.string(city.getAsJsonObject(), "id"))) {
                    return new String[]{LocalServer.string(province, "name").replaceAll("[省市]$", ""),
                            LocalServer.string(city.getAsJsonObject(), "name").replaceAll("市$", "")};
                }
            }
        }
        return new String[]{"", ""};
    }

    private static JsonObject wapShopInfo(LocalServer server, JsonObject request) {
        JsonObject shop = shop(server, LocalServer.string(request, "shopId"));
        long shopId = shop.get("id").getAsLong();
        JsonObject seller = server.catalogue().seller(shopId);
        String[] place = place(server, seller);
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(shopId));
        data.addProperty("nick", LocalServer.string(shop, "nick"));
        data.addProperty("title", LocalServer.string(shop, "title"));
        data.addProperty("picUrl", LocalServer.string(seller, "picture"));
        data.addProperty("prov", place[0]);
        data.addProperty("city", place[1]);
        data.addProperty("isMall", true);
        data.addProperty("productCount", items(server, shopId, "-1").size());
        data.addProperty("collectorCount", String.valueOf(server.state().favourites.collectors(FavouriteState.SHOPS, shopId)));
        data.addProperty("tempClose", "0");
        return data;
    }

    /** The shop's items of the category ("-1" = all), in catalogue order. */
    private static List<JsonObject> items(LocalServer server, long shopId, String catId) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement element : server.catalogue().items()) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("shopId").getAsLong() == shopId
                    && ("-1".equals(catId) || item.get("category").getAsString().equals(catId))) {
                items.add(item);
            }
        }
        return items;
    }

    private static long sold(LocalServer server, JsonObject item) {
        return server.catalogue().monthSales(item.get("id").getAsLong());
    }

    private static void sort(final LocalServer server, List<JsonObject> items, String sort) {
        Comparator<JsonObject> order = null;
        if ("oldstarts".equals(sort)) {
            order = Comparator.comparingLong((JsonObject item) -> item.get("id").getAsLong()).reversed();
        } else if ("bid".equals(sort) || "_bid".equals(sort)) {
            order = Comparator.comparingDouble((JsonObject item) -> item.get("price").getAsDouble());
            order = "bid".equals(sort) ? order : order.reversed();
        } else if ("hotsell".equals(sort)) {
            order = Comparator.comparingLong((JsonObject item) -> sold(server, item)).reversed();
        }
        if (order != null) {
            Collections.sort(items, order);
        }
    }

    private static JsonObject itemList(LocalServer server, JsonObject request) {
        JsonObject shop = find(server, sellerOf(request));
        if (shop == null) {
            throw new LocalServer.ApiError("SHOP_NOT_EXIST", "店铺不存在");
        }
        String catId = LocalServer.string(request, "catId");
        List<JsonObject> items = items(server, shop.get("id").getAsLong(), catId != null ? catId : "-1");
        sort(server, items, LocalServer.string(request, "sort"));
        int page = (int) Math.max(1, number(request, "currentPage"));
        int size = (int) (number(request, "pageSize") > 0 ? number(request, "pageSize") : 20);
        JsonArray array = new JsonArray();
        for (JsonObject item : DetailApis.page(items, page, size)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("auctionId", item.get("id").getAsLong());
            entry.addProperty("title", LocalServer.string(item, "title"));
            entry.addProperty("picUrl", item.getAsJsonArray("pictures").get(0).getAsString());
            entry.addProperty("salePrice", item.get("price").getAsDouble());
            entry.addProperty("reservePrice", item.get("price").getAsDouble());
            entry.addProperty("sold", sold(server, item));
            array.add(entry);
        }
        JsonObject data = new JsonObject();
        data.addProperty("shopId", shop.get("id").getAsLong());
        data.addProperty("shopTitle", LocalServer.string(shop, "title"));
        data.addProperty("currentPage", page);
        data.addProperty("pageSize", size);
        data.addProperty("currentSort", LocalServer.string(request, "sort"));
        data.addProperty("totalResults", String.valueOf(items.size()));
        data.add("itemsArray", array);
        return data;
    }

    /** getShopItemList names the shop by its seller id (uid). */
    private static JsonObject sellerOf(JsonObject request) {
        JsonObject by = new JsonObject();
        by.addProperty("sellerId", number(request, "uid"));
        return by;
    }

    private static JsonObject search(LocalServer server, JsonObject request) {
        JsonObject shop = shop(server, LocalServer.string(request, "shop_id"));
        String q = LocalServer.string(request, "q");
        String query = q != null ? q.toLowerCase(Locale.ROOT) : "";
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject item : items(server, shop.get("id").getAsLong(), "-1")) {
            String category = "";
            for (JsonElement element : server.catalogue().categories()) {
                if (element.getAsJsonObject().get("id").getAsLong() == item.get("category").getAsLong()) {
                    category = LocalServer.string(element.getAsJsonObject(), "name");
                }
            }
            if (LocalServer.string(item, "title").toLowerCase(Locale.ROOT).contains(query) || category.contains(query)) {
                found.add(item);
            }
        }
        sort(server, found, LocalServer.string(request, "sort"));
        int page = (int) Math.max(1, number(request, "page_no"));
        int size = (int) (number(request, "page_size") > 0 ? number(request, "page_size") : 20);
        JsonArray nodes = new JsonArray();
        for (JsonObject item : DetailApis.page(found, page, size)) {
            JsonObject node = new JsonObject();
            node.addProperty("item_id", item.get("id").getAsLong());
            node.addProperty("title", LocalServer.string(item, "title"));
            node.addProperty("img", item.getAsJsonArray("pictures").get(0).getAsString());
            node.addProperty("price", LocalServer.string(item, "price"));
            node.addProperty("original_price", LocalServer.string(item, "price"));
            node.addProperty("sold", String.valueOf(sold(server, item)));
            nodes.add(node);
        }
        JsonObject result = new JsonObject();
        result.addProperty("current_page", page);
        result.addProperty("key_word", q);
        result.addProperty("page_size", size);
        result.addProperty("shop_id", shop.get("id").getAsLong());
        result.addProperty("shop_title", LocalServer.string(shop, "title"));
        result.addProperty("total_page", (found.size() + size - 1) / size);
        result.addProperty("total_results", String.valueOf(found.size()));
        result.add("nodes", nodes);
        JsonObject data = new JsonObject();
        data.addProperty("result", result.toString());
        return data;
    }

    private static long number(JsonObject request, String name) {
        String value = LocalServer.string(request, name);
        try {
            return value != null ? Long.parseLong(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
